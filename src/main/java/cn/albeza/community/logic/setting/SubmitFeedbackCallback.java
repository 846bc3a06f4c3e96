/*
 * Turns the finished feedback-submission response into a Message for SettingLogic, using one what
 * code for success and another for failure, with the converted RespInfo as its payload in both
 * cases.
 */
package cn.albeza.community.logic.setting;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

/**
 * 提交反馈意见的响应
 */
class SubmitFeedbackCallback implements ApiCallback<CommonResult> {
	final SettingLogic logic;

	SubmitFeedbackCallback(SettingLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onReturn(Object invoker, ResponseEvent event,
			CommonResult result) {
		// Progress or other non-finish events produce no message.
		if (ResponseEvent.isFinish(event)) {
			Logger.d("SettingLogic", "SubmitFeedbackInfoReq = " + result);
			Message message = new Message();
			message.obj = SettingLogic.toRespInfo(result);
			if(result.isSuccess)
				message.what = 1879048221;
			else
				message.what = 1879048222;
			logic.sendMessage(message);
		}
	}

}
