/*
 * Request that sends an old user token and receives a new token record. prepareRequest copies
 * reqInfo and its DeviceAppInfo into HTTP parameters, and getUrl points at the refreshToken path
 * under ServerConfig.mdmUrl. parseResult turns the returned data object into a TokenInfo stored on
 * result.data. reqInfo must be assigned before the request is prepared.
 */
package cn.albeza.community.logic.api.user;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.common.data.model.DeviceAppInfo;
import cn.albeza.community.logic.api.user.data.RefreshTokenResult;
import cn.albeza.community.logic.api.user.data.model.RefreshTokenReqInfo;
import cn.albeza.community.logic.api.user.data.model.TokenInfo;
import cn.albeza.platform.net.base.ResultItem;

/**
 * 刷新用户token
 */
public final class RefreshTokenApi extends ApiRequest<RefreshTokenResult> {

	public RefreshTokenReqInfo reqInfo;

	public RefreshTokenApi(Object tag, ApiCallback<RefreshTokenResult> callback) {
		super(tag, callback);
	}

	@Override
	protected final RefreshTokenResult createResult() {
		return new RefreshTokenResult();
	}

	@Override
	protected final void parseResult(RefreshTokenResult result, ResultItem resultItem) {
		// result.data stays null unless isSuccess is true and isValueNEmpty("data") returns false.
		if (result.isSuccess && !resultItem.isValueNEmpty("data")) {
			ResultItem data = resultItem.get("data");
			TokenInfo tokenInfo = new TokenInfo();
			tokenInfo.setUserId(data.getString("userId"));
			tokenInfo.setUserToken(data.getString("userToken"));
			// The expiry is read with getLong, while its datetime form is read as a string; both
			// are stored side by side.
			tokenInfo.setUserTokenExpire(data.getLong("userTokenExpire"));
			tokenInfo.setUserTokenExpireDatetime(data.getString("userTokenExpireDatetime"));
			result.data = tokenInfo;
		}
	}

	@Override
	protected final void prepareRequest() {
		this.httpRequest.setEnableBuildinParseResult(true);
		this.httpRequest.addParam("userId", reqInfo.getUserId());
		this.httpRequest.addParam("oldToken", reqInfo.getOldToken());
		this.httpRequest.addParam("key", reqInfo.getKey());
		// Dereferenced without a check, so a null reqInfo or a null device info throws
		// NullPointerException here.
		DeviceAppInfo deviceInfo = reqInfo.getDeviceInfo();
		this.httpRequest.addParam("phone", deviceInfo.getPhone());
		this.httpRequest.addParam("deviceModel", deviceInfo.getDeviceModel());
		this.httpRequest.addParam("osVersion", deviceInfo.getOsVersion());
		this.httpRequest.addParam("appVersionName", deviceInfo.getAppVersionName());
		this.httpRequest.addParam("appVersionCode", String.valueOf(deviceInfo.getAppVersionCode()));
		// A constant value sent on every refresh, regardless of reqInfo.
		this.httpRequest.addParam("reference", "shengshijia");
	}

	@Override
	protected final String getUrl() {
		return ServerConfig.mdmUrl + "/member/refreshToken?";
	}
}
