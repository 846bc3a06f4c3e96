/*
 * Issues setting-related network requests: each request method builds an API request bound to a
 * callback, copies its arguments into the request's fields, starts it with exec and returns the
 * request id, while the callback later turns the response into a message sent back through this
 * logic.
 */
package cn.albeza.community.logic.setting;

import android.content.Context;

import cn.albeza.community.common.GlobalEnums.ReqSendType;
import cn.albeza.community.logic.api.feedback.SaveFeedbackRequest;
import cn.albeza.community.logic.api.upgrade.UpgradeInfoApi;
import cn.albeza.community.logic.basic.BaseLogic;

public final class SettingLogic extends BaseLogic implements SettingService {
	public SettingLogic(Context context) {
		super(context);
	}

	@Override
	public void getAppCacheSize() {

	}

	@Override
	public void cleanAppCache() {

	}

	@Override
	public String submitFeedback(String memberInfoId, String content,
								 String deviceType, String versionCode, String iderId) {
		// The callback gets this instance, so its response message is delivered through the same
		// logic that sent the request.
		SaveFeedbackRequest req = new SaveFeedbackRequest(this,
				new SubmitFeedbackCallback(this));
		req.memberInfoId = memberInfoId;
		req.content = content;
		req.deviceType = deviceType;
		req.versionCode = versionCode;
		// The iderId argument is stored in the request's appName field.
		req.appName = iderId;
		req.exec();
		return req.getRequestId();
	}

	@Override
	public String getAppUpgradeInfo(ReqSendType reqSendType,
			String currentVersionCode,String appName,String versionSource) {
		// The ReqSendType is not a request field; it travels only inside the callback, which later
		// copies it into the RespInfo.
		UpgradeInfoApi req = new UpgradeInfoApi(this, new GetUpgradeInfoCallback(this, reqSendType));
		req.currentVersionCode = currentVersionCode;
		req.appName = appName;
		req.versionSource = versionSource;
		req.exec();
		return req.getRequestId();
		
	}
}
