/*
 * Registers a new account by phone, posting the account name, password, SMS code and referrer
 * phone as form parameters together with fixed registration type, reference and channel values.
 * The response carries no data, so the outcome comes only from the built-in result check that
 * prepareRequest enables.
 */
package cn.albeza.community.logic.api.user;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ResultItem;

public final class RegisterApi extends ApiRequest<CommonResult> {

	// not sent with the request
	public String reservedFirst;
	/**
	 * Like reservedFirst, this field is never added to the request.
	 */
	public String reservedSecond;
	public String accountName;
	public String password;
	public String verCode;
	public String recomPhone;

	public RegisterApi(Object tag, ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}

	@Override
	protected final CommonResult createResult() {
		return new CommonResult();
	}

	@Override
	protected final void parseResult(CommonResult commonResult, ResultItem resultItem) {
		// no response data
	}

	@Override
	protected final void prepareRequest() {
		this.httpRequest.setEnableBuildinParseResult(true);
		this.httpRequest.addHttpHeader("Content-Type", "application/x-www-form-urlencoded");
		this.httpRequest.addParam("accountName", this.accountName);
		this.httpRequest.addParam("password", this.password);
		// The registration type, reference and channel are constants, so only the four public
		// fields change from call to call.
		this.httpRequest.addParam("registerType", "mobilePhone");
		this.httpRequest.addParam("verCode", this.verCode);
		this.httpRequest.addParam("recomPhone", this.recomPhone);
		this.httpRequest.addParam("reference", "shengshijia");
		this.httpRequest.addParam("channel", "android");
	}

	@Override
	protected final String getUrl() {
		return ServerConfig.mdmUrl + "/member/register?";
	}
}
