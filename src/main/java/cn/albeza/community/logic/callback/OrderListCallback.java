/*
 * Carries a finished order-list request back to LifeServiceLogic as a message. onReturn copies
 * three values onto the RespInfo: the invoker passed to it, the DataReqType stored at
 * construction, and the tab's int value in intArg1. It then adds result.data and the success code
 * when isSuccess holds, or the failure code otherwise, and sends the message. Events that are not
 * finishes are dropped.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.OrderTabType;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetOrderListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class OrderListCallback implements ApiCallback<GetOrderListResult> {
    final LifeServiceLogic handler;
    private final DataReqType reqDataType;
    /**
     * A null value here makes onReturn throw at getVal before any message is sent.
     */
    private final OrderTabType tabType;

    OrderListCallback(LifeServiceLogic handler, DataReqType reqDataType, OrderTabType tabType) {
        this.handler = handler;
        this.reqDataType = reqDataType;
        this.tabType = tabType;
    }

    @Override
    public final void onReturn(Object invoker, ResponseEvent re, GetOrderListResult result) {
        if (ResponseEvent.isFinish(re)) {
            Logger.d(handler.tag, "GetOrderListReq = " + result);
            Message msg = new Message();
            RespInfo respInfo = LifeServiceLogic.toRespInfo(result);
            respInfo.setInvoker(invoker);
            respInfo.setReqDataType(reqDataType);
            // With the tab value and request kind attached, the receiver can route the list to the
            // correct tab and request.
            respInfo.setIntArg1(tabType.getVal());
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1610612788;
                respInfo.setData(result.data);
            } else {
                msg.what = 1610612789;
            }
            handler.sendMessage(msg);
        }
    }

}
