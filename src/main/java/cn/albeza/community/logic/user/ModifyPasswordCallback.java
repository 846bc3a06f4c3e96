/*
 * Turns the finished password change response from modifyPassword into a Message posted through
 * the owning UserLogic, with obj set from toRespInfo.
 */
package cn.albeza.community.logic.user;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class ModifyPasswordCallback implements ApiCallback<CommonResult> {

    final UserLogic userLogic;

    ModifyPasswordCallback(UserLogic userLogic) {
        this.userLogic = userLogic;
    }

    @Override
    public final void onReturn(Object requestId, ResponseEvent event,
                               CommonResult result) {
        if (ResponseEvent.isFinish(event)) {
            Logger.d("UserLogic", "ModifyPasswordResult = " + result);
            Message msg = new Message();
            msg.obj = UserLogic.toRespInfo(result);
            // The what code is 536870922 when isSuccess is true and 536870923 otherwise. Responses
            // that are not finished produce no message.
            if (result.isSuccess) {
                msg.what = 536870922;
            } else {
                msg.what = 536870923;
            }
            userLogic.sendMessage(msg);
        }
    }
}
