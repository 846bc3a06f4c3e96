/*
 * Reports the outcome of saveUserInfo. On the finishing response event it logs the result and
 * posts a Message through the owning UserLogic, with the toRespInfo wrapper as obj.
 */
package cn.albeza.community.logic.user;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class SaveUserInfoCallback implements ApiCallback<CommonResult> {

    final UserLogic userLogic;

    SaveUserInfoCallback(UserLogic userLogic) {
        this.userLogic = userLogic;
    }

    @Override
    public final void onReturn(Object requestId, ResponseEvent event,
                               CommonResult result) {
        if (ResponseEvent.isFinish(event)) {
            Logger.d("UserLogic", "SaveUserInfoReq = " + result);
            Message msg = new Message();
            msg.obj = UserLogic.toRespInfo(result);
            // Success is 536870926 and failure is 536870927. The UserSession copy of the user info
            // is not changed here.
            if (result.isSuccess) {
                msg.what = 536870926;
            } else {
                msg.what = 536870927;
            }
            userLogic.sendMessage(msg);
        }
    }
}
