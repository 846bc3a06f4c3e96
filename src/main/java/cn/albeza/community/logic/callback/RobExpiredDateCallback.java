/*
 * Posts the finished reply to a rob expiry date request to LifeServiceLogic as a Message. It takes
 * no request type or invoker, so the receiver has only the message code and the data to go on.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetRobExpiredDateResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

//获取抢购截止日期
final class RobExpiredDateCallback implements ApiCallback<GetRobExpiredDateResult> {
    final LifeServiceLogic owner;

    RobExpiredDateCallback(LifeServiceLogic logic) {
        owner = logic;
    }

    @Override
    public final void onReturn(Object invoker, ProtocolType.ResponseEvent event, GetRobExpiredDateResult response) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d(owner.tag, "getEndDate = " + response);
            Message msg = new Message();
            // A bare RespInfo is used instead of LifeServiceLogic.toRespInfo, so no fields from
            // the response are copied except data on success.
            RespInfo respInfo = new RespInfo();
            msg.obj = respInfo;
            if (response.isSuccess) {
                msg.what = 1610612753;
                respInfo.setData(response.data);              
            } else {
                msg.what = 1610612754;
            }
            owner.sendMessage(msg);
        }
    }
}
