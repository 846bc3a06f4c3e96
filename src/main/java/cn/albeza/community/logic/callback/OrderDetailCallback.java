/*
 * Reports a finished order-detail request to LifeServiceLogic. The result type is
 * GetOrderListResult, and its data becomes the payload only when isSuccess holds. The RespInfo
 * also records the invoker object passed to onReturn, and the message code tells success from
 * failure.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetOrderListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class OrderDetailCallback implements ApiCallback<GetOrderListResult> {
    final LifeServiceLogic handler;

    OrderDetailCallback(LifeServiceLogic handler) {
        this.handler = handler;
    }

    @Override
    public final void onReturn(Object invoker, ResponseEvent re, GetOrderListResult result) {
        if (ResponseEvent.isFinish(re)) {
            Logger.d(handler.tag, "getOrderDetail = " + result);
            Message msg = new Message();
            RespInfo respInfo = LifeServiceLogic.toRespInfo(result);
            // The onReturn argument is echoed so the receiver can match the reply to its caller.
            respInfo.setInvoker(invoker);
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1610612800;
                respInfo.setData(result.data);
            } else {
                msg.what = 1610612801;
            }
            handler.sendMessage(msg);
        }
    }

}
