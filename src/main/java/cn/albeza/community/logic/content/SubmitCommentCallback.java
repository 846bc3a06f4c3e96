/*
 * Posts the result of saving a comment to CommonLogic as a RespInfo message with a success or a
 * failure code. No data, invoker or request type is attached.
 */
package cn.albeza.community.logic.content;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class SubmitCommentCallback implements ApiCallback<CommonResult>{

	final CommonLogic logic;
	
	SubmitCommentCallback(CommonLogic logic) {
		this.logic = logic;
	}
	
	@Override
	public void onReturn(Object invoker, ResponseEvent status,
			CommonResult result) {
		// Only finish events are handled; any other status returns without sending a message.
		if (!ResponseEvent.isFinish(status)) {
			return;
		}
		Logger.d("CommonLogic", "SubmitCommentReq = " + result);

		Message msg = new Message();
		msg.obj = logic.toRespInfo(result);
		if (result.isSuccess) {
			msg.what = 268435469;
		} else {
			msg.what = 268435470;
		}
		logic.sendMessage(msg);
	}

}
