package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

/**
 * Sends the outcome of submitting a store comment to LifeServiceLogic once the request finishes.
 * The RespInfo from toRespInfo is the whole message object, and result.isSuccess chooses the
 * success or failure code. Events that are not finishes send nothing.
 */
final class SubmitStoreCommentCallback implements ApiCallback<CommonResult> {
    final LifeServiceLogic handler;

    SubmitStoreCommentCallback(LifeServiceLogic handler) {
        this.handler = handler;
    }

    @Override
    public final void onReturn(Object invoker, ResponseEvent re, CommonResult result) {
        if (ResponseEvent.isFinish(re)) {
            Logger.d(handler.tag, "SubmitStoreCommentInfoReq = " + result);
            Message msg = new Message();
            msg.obj = LifeServiceLogic.toRespInfo(result);
            // The result must be non-null at finish, because its isSuccess flag is read to pick
            // the code.
            if (result.isSuccess) {
                msg.what = 1610612790;
            } else {
                msg.what = 1610612791;
            }
            handler.sendMessage(msg);
        }
    }

}
