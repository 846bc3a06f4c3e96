/*
 * Turns the finished reply to a buying-spree list request into an Android Message and posts it to
 * the owning LifeServiceLogic through sendMessage. The RespInfo carries the invoker passed to
 * onReturn and the DataReqType given at construction, so the receiver can match the reply to its
 * caller and kind of load. The message code tells success from failure.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetBuyingSpreeListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

//获取抢购券list请求
final class BuyingSpreeCallback implements ApiCallback<GetBuyingSpreeListResult> {
    final LifeServiceLogic owner;
    private final DataReqType reqDataType;

    BuyingSpreeCallback(LifeServiceLogic logic, DataReqType reqDataType) {
        owner = logic;
        this.reqDataType = reqDataType;
    }

    @Override
    public final void onReturn(Object invoker, ProtocolType.ResponseEvent event, GetBuyingSpreeListResult response) {
        // Events that are not a finish are dropped, and no message is posted for them.
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d(owner.tag, "getBuyingSpreeList = " + response);
            Message msg = new Message();
            RespInfo respInfo = LifeServiceLogic.toRespInfo(response);
            respInfo.setInvoker(invoker);
            respInfo.setReqDataType(reqDataType);
            
            msg.obj = respInfo;
            // On success the payload is attached and the success code is used; on failure the
            // RespInfo goes out without data, under the failure code.
            if (response.isSuccess) {
                msg.what = 1610612751;
                respInfo.setData(response.data);              
            } else {
                msg.what = 1610612752;
            }
            owner.sendMessage(msg);
        }
    }
}
