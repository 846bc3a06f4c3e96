/*
 * Turns the finished community government list reply into a Message for PropertyLogic. The
 * RespInfo is tagged with the invoker that onReturn receives and with the DataReqType captured
 * when PropertyLogic.getCommunityGovernmentlist built this callback. Success posts 1342177315 with
 * the result data attached; failure posts 1342177316 with no data.
 */
package cn.albeza.community.logic.property;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.GetCommunityGovernmentResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class CommunityGovernmentCallback implements ApiCallback<GetCommunityGovernmentResult> {

    final PropertyLogic logic;
    /**
     * Captured when the request is made and copied onto each reply, since onReturn receives no
     * request type of its own.
     */
    private final DataReqType reqDataType;


    CommunityGovernmentCallback(PropertyLogic logic, DataReqType reqDataType) {
        this.logic = logic;
        this.reqDataType = reqDataType;
    }

    @Override
    public void onReturn(Object invoker, ResponseEvent event, GetCommunityGovernmentResult result) {
        // Events that are not finished produce no message.
        if (ResponseEvent.isFinish(event)) {
            Logger.d("PropertyLogic", "getCommunityGovernmentlist = " + result);
            Message msg = new Message();
            RespInfo respInfo = PropertyLogic.toRespInfo(result);
            respInfo.setInvoker(invoker);
            respInfo.setReqDataType(reqDataType);
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1342177315;
                respInfo.setData(result.data);
            } else {
                msg.what = 1342177316;
            }
            logic.sendMessage(msg);
        }
    }
}
