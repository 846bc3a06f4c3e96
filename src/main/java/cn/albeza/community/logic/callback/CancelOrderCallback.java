/*
 * Reports the outcome of an order cancellation to LifeServiceLogic. On a finish event, onReturn
 * wraps the result in a RespInfo that carries the invoker string and the tab's int value. It picks
 * one of two message codes by result.isSuccess and sends the message through the handler. Other
 * events are dropped.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums.OrderTabType;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class CancelOrderCallback implements ApiCallback<CommonResult> {
    final LifeServiceLogic handler;
    /**
     * Caller identity given at construction, copied to the response unchanged.
     */
    private final String invoker;
    private final OrderTabType tabType;

    CancelOrderCallback(LifeServiceLogic handler, String invoker, OrderTabType tabType) {
        this.handler = handler;
        this.invoker = invoker;
        this.tabType = tabType;
    }

    @Override
    public final void onReturn(Object o, ResponseEvent re, CommonResult result) {
        if (ResponseEvent.isFinish(re)) {
            Logger.d(handler.tag, "CancelOrderReq = " + result);
            Message msg = new Message();
            RespInfo respInfo = LifeServiceLogic.toRespInfo(result);
            respInfo.setInvoker(invoker);
            // The tab is passed as its int value in intArg1, so tabType must be non-null or getVal
            // throws.
            respInfo.setIntArg1(tabType.getVal());
            msg.obj = respInfo;
            // The result must be non-null here, because isSuccess is read before the message is
            // sent.
            if (result.isSuccess) {
                msg.what = 1610612792;
            } else {
                msg.what = 1610612793;
            }
            handler.sendMessage(msg);
        }
    }
}
