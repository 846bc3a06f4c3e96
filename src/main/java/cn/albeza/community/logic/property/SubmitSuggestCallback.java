/*
 * Posts the finished suggestion-submission reply to PropertyLogic, using 1342177317 on success and
 * 1342177318 on failure. The result is a plain CommonResult, and no data or invoker is attached.
 */
package cn.albeza.community.logic.property;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class SubmitSuggestCallback implements ApiCallback<CommonResult> {
    final PropertyLogic logic;

    SubmitSuggestCallback(PropertyLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object invoker, ResponseEvent event, CommonResult result) {
    if (ResponseEvent.isFinish(event)) {
        Logger.d("PropertyLogic", "SubmitComplainResult = " + result);
        Message msg = new Message();
        // The converted RespInfo goes straight into msg.obj, because nothing else is set on it.
        msg.obj = PropertyLogic.toRespInfo(result);
        if (result.isSuccess) {
            msg.what = 1342177317;
        } else {
            msg.what = 1342177318;
        }
        logic.sendMessage(msg);
    }
}
}
