/*
 * Reports the outcome of the member SMS code request sent by getOpenSmsVerifyCode. On the
 * finishing response event it logs the result and posts a Message through the owning UserLogic,
 * and it ignores every other event.
 */
package cn.albeza.community.logic.user;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class GetOpenSmsCodeCallback implements ApiCallback<CommonResult> {

    final UserLogic userLogic;

    GetOpenSmsCodeCallback(UserLogic userLogic) {
        this.userLogic = userLogic;
    }

    @Override
    public final void onReturn(Object requestId, ResponseEvent event,
                               CommonResult result) {
        if (ResponseEvent.isFinish(event)) {
            Logger.d("UserLogic", "GetOpenSmsCodeReq = " + result);
            Message msg = new Message();
            msg.obj = UserLogic.toRespInfo(result);
            // Success is posted as 536870934 and failure as 536870935, each with the toRespInfo
            // wrapper as obj.
            if (result.isSuccess) {
                msg.what = 536870934;
            } else {
                msg.what = 536870935;
            }
            userLogic.sendMessage(msg);
        }
    }
}
