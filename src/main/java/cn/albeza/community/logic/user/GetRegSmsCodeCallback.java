/*
 * Completes getRegSmsVerifyCode. When the response finishes, it logs the result, builds a Message
 * whose obj is the toRespInfo wrapper, and posts it through the UserLogic passed in at
 * construction.
 */
package cn.albeza.community.logic.user;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class GetRegSmsCodeCallback implements ApiCallback<CommonResult> {

    final UserLogic userLogic;

    GetRegSmsCodeCallback(UserLogic userLogic) {
        this.userLogic = userLogic;
    }

    @Override
    public final void onReturn(Object requestId, ResponseEvent event,
                               CommonResult result) {
        if (ResponseEvent.isFinish(event)) {
            Logger.d("UserLogic", "GetRegSMSCodeResult = " + result);
            Message msg = new Message();
            msg.obj = UserLogic.toRespInfo(result);
            // The what code is 536870918 on success and 536870919 on failure; requestId plays no
            // part in choosing it.
            if (result.isSuccess) {
                msg.what = 536870918;
            } else {
                msg.what = 536870919;
            }
            userLogic.sendMessage(msg);
        }
    }
}
