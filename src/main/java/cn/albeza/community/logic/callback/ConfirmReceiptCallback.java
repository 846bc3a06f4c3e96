/*
 * Reports whether confirming receipt of an order succeeded, in the same shape as the cancel
 * callback but with its own message codes. A finish event yields a RespInfo holding the
 * constructor's invoker string and tab value, a success or failure code chosen by
 * result.isSuccess, and one sendMessage call on the handler.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums.OrderTabType;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class ConfirmReceiptCallback implements ApiCallback<CommonResult> {
    final LifeServiceLogic handler;
    private final String invoker;
    /**
     * Only its int value is sent, in intArg1, and a null here makes getVal throw.
     */
    private final OrderTabType tabType;

    ConfirmReceiptCallback(LifeServiceLogic handler, String invoker, OrderTabType tabType) {
        this.handler = handler;
        this.invoker = invoker;
        this.tabType = tabType;
    }

    @Override
    public final void onReturn(Object o, ResponseEvent re, CommonResult result) {
        if (ResponseEvent.isFinish(re)) {
            Logger.d(handler.tag, "ConfirmReceiptReq = " + result);
            Message msg = new Message();
            RespInfo respInfo = LifeServiceLogic.toRespInfo(result);
            respInfo.setInvoker(invoker);
            respInfo.setIntArg1(tabType.getVal());
            msg.obj = respInfo;
            // The two codes let the receiver tell success from failure without inspecting the
            // RespInfo.
            if (result.isSuccess) {
                msg.what = 1610612796;
            } else {
                msg.what = 1610612797;
            }
            handler.sendMessage(msg);
        }
    }
}
