/*
 * Handles the finished member info request from getUserInfo. It logs the result and posts a
 * Message through the owning UserLogic; on success it also saves the returned UserInfo into the
 * UserSession singleton.
 */
package cn.albeza.community.logic.user;

import android.os.Message;

import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.user.data.GetUserInfoResult;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class GetUserInfoCallback implements ApiCallback<GetUserInfoResult> {

    final UserLogic userLogic;

    GetUserInfoCallback(UserLogic userLogic) {
        this.userLogic = userLogic;
    }

    @Override
    public final void onReturn(Object requestId, ResponseEvent event,
                               GetUserInfoResult result) {
        if (ResponseEvent.isFinish(event)) {
            Logger.d("UserLogic", "GetUserInfoReq = " + result);
            Message msg = new Message();
            msg.obj = UserLogic.toRespInfo(result);
            if (result.isSuccess) {
                msg.what = 536870928;
                // saveUserInfo is called before sendMessage, so the save has already run by the
                // time a listener handles 536870928. On failure (536870929) the session is not
                // written.
                UserInfo userInfo = result.data;
                UserSession.getInstance().saveUserInfo(userInfo);
            } else {
                msg.what = 536870929;
            }
            userLogic.sendMessage(msg);
        }
    }
}
