/*
 * Turns the finished managerial-report list reply into a Message for PropertyLogic. The RespInfo
 * is tagged with the onReturn invoker and with the DataReqType fixed by
 * PropertyLogic.getManagerialReportslist. Success posts 1342177313 with data attached; failure
 * posts 1342177314.
 */
package cn.albeza.community.logic.property;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.GetManagerialReportsResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class ManagerialReportsCallback implements ApiCallback<GetManagerialReportsResult> {

    final PropertyLogic logic;
    /**
     * Set once per request and copied onto the RespInfo, because the reply itself does not carry
     * it.
     */
    private final DataReqType reqDataType;


    ManagerialReportsCallback(PropertyLogic logic, DataReqType reqDataType) {
        this.logic = logic;
        this.reqDataType = reqDataType;
    }

    @Override
    public void onReturn(Object invoker, ResponseEvent event, GetManagerialReportsResult result) {
        if (ResponseEvent.isFinish(event)) {
            Logger.d("PropertyLogic", "getManagerialReportslist = " + result);
            Message msg = new Message();
            RespInfo respInfo = PropertyLogic.toRespInfo(result);
            // Here the invoker is the onReturn argument, not a stored value.
            respInfo.setInvoker(invoker);
            respInfo.setReqDataType(reqDataType);
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1342177313;
                respInfo.setData(result.data);
            } else {
                msg.what = 1342177314;
            }
            logic.sendMessage(msg);
        }
    }
}
