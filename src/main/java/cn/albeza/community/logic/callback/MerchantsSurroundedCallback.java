/*
 * Delivers a finished nearby-merchants request to LifeServiceLogic. onReturn builds a RespInfo
 * from the result and picks one of two codes by result.isSuccess, adding result.data only on
 * success. It then sends the message through the handler. No invoker or request kind is attached,
 * and events that are not finishes are ignored.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetMerchantsSurroundedResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class MerchantsSurroundedCallback implements ApiCallback<GetMerchantsSurroundedResult> {
    final LifeServiceLogic handler;

    MerchantsSurroundedCallback(LifeServiceLogic handler) {
        this.handler = handler;
    }

    @Override
    public final void onReturn(Object invoker, ResponseEvent re, GetMerchantsSurroundedResult result) {
        if (ResponseEvent.isFinish(re)) {
            Logger.d(handler.tag, "GetMerchantsSurroundedReq = " + result);
            Message msg = new Message();
            RespInfo respInfo = LifeServiceLogic.toRespInfo(result);
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1610612786;
                // On failure the message holds just the converted result, with no data set here.
                respInfo.setData(result.data);
            } else {
                msg.what = 1610612787;
            }
            handler.sendMessage(msg);
        }
    }

}
