/*
 * Turns the reply to a token refresh request into an Android Message. Only the finishing response
 * event is handled: the result is logged, wrapped in a RespInfo that keeps the invoker, and posted
 * through UserLogic.sendMessage with a code telling success from failure.
 */
package cn.albeza.community.logic.user;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.user.data.RefreshTokenResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class RefreshTokenCallback implements ApiCallback<RefreshTokenResult> {

    final UserLogic userLogic;

    RefreshTokenCallback(UserLogic userLogic) {
        this.userLogic = userLogic;
    }

    @Override
    public final void onReturn(Object invoker, ResponseEvent event,
                               RefreshTokenResult result) {
        if (ResponseEvent.isFinish(event)) {
            Logger.d("UserLogic", "RefreshTokenResult = " + result);
            Message msg = new Message();
            RespInfo respInfo = UserLogic.toRespInfo(result);
            // Keeps the invoker so the receiver can match the message to the request that asked.
            respInfo.setInvoker(invoker);
            msg.obj = respInfo;
            if (result.isSuccess) {
                // This code and 536870938 are the ones TokenHandlerCallback routes to TokenMgr's
                // success and failure handlers.
                msg.what = 536870937;
                respInfo.setData(result.data);
            } else {
                msg.what = 536870938;
            }
            userLogic.sendMessage(msg);
        }
    }
}
