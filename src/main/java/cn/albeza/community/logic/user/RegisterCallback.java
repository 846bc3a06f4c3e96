/*
 * Reports the result of registerUser. When the response finishes, it logs the result and posts a
 * Message through the owning UserLogic, with the toRespInfo wrapper as obj.
 */
package cn.albeza.community.logic.user;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class RegisterCallback implements ApiCallback<CommonResult> {

    final UserLogic userLogic;

    RegisterCallback(UserLogic userLogic) {
        this.userLogic = userLogic;
    }

    @Override
    public final void onReturn(Object requestId, ResponseEvent event,
                               CommonResult result) {
        if (ResponseEvent.isFinish(event)) {
            Logger.d("UserLogic", "RegisterResult = " + result);
            Message msg = new Message();
            msg.obj = UserLogic.toRespInfo(result);
            // Success maps to 536870916 and failure to 536870917; no session data is stored on
            // either path.
            if (result.isSuccess) {
                msg.what = 536870916;
            } else {
                msg.what = 536870917;
            }
            userLogic.sendMessage(msg);
        }
    }
}
