/*
 * Reports whether submitting an order evaluation succeeded, through one message sent to
 * LifeServiceLogic. Only finish events are handled. The converted result goes straight into
 * msg.obj with nothing else attached, and result.isSuccess picks between two message codes.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class SubmitOrderEvaCallback implements ApiCallback<CommonResult> {
    final LifeServiceLogic handler;

    SubmitOrderEvaCallback(LifeServiceLogic handler) {
        this.handler = handler;
    }

    @Override
    public final void onReturn(Object invoker, ResponseEvent re, CommonResult result) {
        if (ResponseEvent.isFinish(re)) {
            Logger.d(handler.tag, "submitOrderEvaInfo = " + result);
            Message msg = new Message();
            // No invoker, request kind or data is added, so the receiver gets only what toRespInfo
            // produced.
            msg.obj = LifeServiceLogic.toRespInfo(result);
            if (result.isSuccess) {
                msg.what = 1610612802;
            } else {
                msg.what = 1610612803;
            }
            handler.sendMessage(msg);
        }
    }

}
