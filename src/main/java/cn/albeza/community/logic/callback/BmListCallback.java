/*
 * Turns a finished service-list request into a message for LifeServiceLogic. onReturn builds a
 * RespInfo from the result, tags it with the DataReqType given at construction, attaches a list of
 * ServiceInfo entries and posts it through the handler's sendMessage. Events for which
 * ResponseEvent.isFinish is false produce no message.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetBMListResult;
import cn.albeza.community.logic.api.life.data.model.ServiceInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;

final class BmListCallback implements ApiCallback<GetBMListResult> {
    /**
     * Supplies the log tag and receives the finished message, as in every callback here.
     */
    final LifeServiceLogic handler;
    private final DataReqType reqDataType;

    BmListCallback(LifeServiceLogic handler, DataReqType reqDataType) {
        this.handler = handler;
        this.reqDataType = reqDataType;
    }

    @Override
    public final void onReturn(Object o, ResponseEvent re, GetBMListResult result) {
        if (ResponseEvent.isFinish(re)) {
            Logger.d(handler.tag, "CancelOrderReq = " + result);
            Message msg = new Message();
            RespInfo respInfo = LifeServiceLogic.toRespInfo(result);
            // Copies the caller's request kind onto the response so it reaches the receiver with
            // the message.
            respInfo.setReqDataType(reqDataType);
            msg.obj = respInfo;
            // Always answers with ten placeholder entries, whatever the result holds
            List<ServiceInfo> serviceList = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                serviceList.add(new ServiceInfo());
            }
            // This code does not depend on result.isSuccess, unlike the other callbacks here.
            msg.what = 1610612798;
            respInfo.setData(serviceList);
            handler.sendMessage(msg);
            return;
        }
    }
}
