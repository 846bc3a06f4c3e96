/*
 * Reports the logout request's outcome. Once the response finishes, it logs the result and posts a
 * Message through the owning UserLogic, with what 536870920 on success or 536870921 on failure. It
 * does not touch UserSession.
 */
package cn.albeza.community.logic.user;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class LogoutCallback implements ApiCallback<CommonResult> {

    final UserLogic userLogic;

    LogoutCallback(UserLogic userLogic) {
        this.userLogic = userLogic;
    }

    @Override
    public final void onReturn(Object requestId, ResponseEvent event,
                               CommonResult result) {
        // Other events are skipped, so no message is posted until the request finishes.
        if (ResponseEvent.isFinish(event)) {
            Logger.d("UserLogic", "logoutResult = " + result);
            Message msg = new Message();
            msg.obj = UserLogic.toRespInfo(result);
            if (result.isSuccess) {
                msg.what = 536870920;
            } else {
                msg.what = 536870921;
            }
            userLogic.sendMessage(msg);
        }
    }
}
