/*
 * Completes resetPassword by logging the finished response and then posting it as a Message
 * through the owning UserLogic.
 */
package cn.albeza.community.logic.user;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class ResetPasswordCallback implements ApiCallback<CommonResult> {

    final UserLogic userLogic;

    ResetPasswordCallback(UserLogic userLogic) {
        this.userLogic = userLogic;
    }

    @Override
    public final void onReturn(Object requestId, ResponseEvent event,
                               CommonResult result) {
        if (ResponseEvent.isFinish(event)) {
            Logger.d("UserLogic", "resetPasswordResult = " + result);
            Message msg = new Message();
            msg.obj = UserLogic.toRespInfo(result);
            // isSuccess selects 536870924 for success or 536870925 for failure. obj holds the
            // toRespInfo wrapper either way, and events other than the finish event are ignored.
            if (result.isSuccess) {
                msg.what = 536870924;
            } else {
                msg.what = 536870925;
            }
            userLogic.sendMessage(msg);
        }
    }
}
