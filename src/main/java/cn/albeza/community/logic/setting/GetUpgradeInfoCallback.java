/*
 * Converts the finished upgrade-info response into a Message for SettingLogic, stamping the
 * RespInfo with the ReqSendType given when the request was made so the receiver can tell which
 * kind of request produced it; upgrade data is attached only on success.
 */
package cn.albeza.community.logic.setting;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums.ReqSendType;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.upgrade.data.GetUpgradeInfoResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

/**
 * 获取最新版本信息
 * 
 */
class GetUpgradeInfoCallback implements ApiCallback<GetUpgradeInfoResult> {
	final SettingLogic logic;
	private final ReqSendType reqSendType;

	GetUpgradeInfoCallback(SettingLogic logic, ReqSendType reqSendType) {
		this.logic = logic;
		this.reqSendType = reqSendType;
	}

	@Override
	public void onReturn(Object invoker, ResponseEvent event,
			GetUpgradeInfoResult result) {
		if (ResponseEvent.isFinish(event)) {
			Logger.d("SettingLogic", "GetUpgradeInfoReq = " + result);
			Message message = new Message();
			RespInfo respInfo = SettingLogic.toRespInfo(result);
			// Set before the branch, so both success and failure messages carry the send type.
			respInfo.setReqSendType(reqSendType);
			message.obj = respInfo;

			if (result.isSuccess) {
				message.what = -1879048191;
				respInfo.setData(result.data);
			} else {
				message.what = -1879048190;
			}
			logic.sendMessage(message);
		}
	}

}
