/*
 * Handles the response to the SMS code check request. Once the request finishes, it logs the
 * result, wraps it with UserLogic.toRespInfo into a Message and posts it through the owning
 * UserLogic.
 */
package cn.albeza.community.logic.user;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class CheckSmsCodeCallback implements ApiCallback<CommonResult> {

    final UserLogic userLogic;

    CheckSmsCodeCallback(UserLogic userLogic) {
        this.userLogic = userLogic;
    }

    @Override
    public final void onReturn(Object requestId, ResponseEvent event,
                               CommonResult result) {
        if (ResponseEvent.isFinish(event)) {
            Logger.d("UserLogic", "CheckSmsCodeReq = " + result);
            Message msg = new Message();
            msg.obj = UserLogic.toRespInfo(result);
            // isSuccess picks the what code: 536870930 for success or 536870931 for failure.
            // Listeners tell the outcome apart by this code, while obj is set the same way on both
            // paths.
            if (result.isSuccess) {
                msg.what = 536870930;
            } else {
                msg.what = 536870931;
            }
            userLogic.sendMessage(msg);
        }
    }
}
