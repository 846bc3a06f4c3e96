/*
 * Finishes login. On the final response event it logs the LoginResult, wraps it with toRespInfo
 * into a Message and posts it through the owning UserLogic; if the login succeeded, it also saves
 * the returned UserInfo in UserSession.
 */
package cn.albeza.community.logic.user;

import android.os.Message;

import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.user.data.LoginResult;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class LoginCallback implements ApiCallback<LoginResult> {

    final UserLogic userLogic;

    LoginCallback(UserLogic userLogic) {
        this.userLogic = userLogic;
    }

    @Override
    public final void onReturn(Object requestId, ResponseEvent event,
                               LoginResult result) {
        if (ResponseEvent.isFinish(event)) {
            Logger.d("UserLogic", "LoginResult = " + result);
            Message msg = new Message();
            msg.obj = UserLogic.toRespInfo(result);
            if (result.isSuccess) {
                msg.what = 536870914;
                // Saving happens before the 536870914 message is posted. The 536870915 failure
                // path leaves the session as it was.
                UserInfo userInfo = result.data;
                UserSession.getInstance().saveUserInfo(userInfo);
            } else {
                msg.what = 536870915;
            }
            userLogic.sendMessage(msg);
        }
    }
}
