/*
 * Checks an SMS code for a mobile number and SMS type against the support service with a GET
 * request. Success or failure of the check is known only from the built-in response parse, because
 * parseResult reads nothing.
 */
package cn.albeza.community.logic.api.user;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

public final class SmsCheckApi extends ApiRequest<CommonResult> {
	public String mobile;
	public String smsType;
	/**
	 * Sent under the parameter name "code", not "verifyCode".
	 */
	public String verifyCode;

	public SmsCheckApi(Object tag, ApiCallback<CommonResult> callback) {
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
		// Built-in parsing must be on, since it is the only thing that sets this request's
		// outcome.
		this.httpRequest.setEnableBuildinParseResult(true);
		this.httpRequest.setMethod(HttpMethod.GET);
		this.httpRequest.addParam("mobile", this.mobile);
		this.httpRequest.addParam("smsType", this.smsType);
		this.httpRequest.addParam("code", this.verifyCode);
		this.httpRequest.addParam("reference", "shengshijia");
	}

	@Override
	protected final String getUrl() {
		return ServerConfig.supUrl + "/sms/sendSmsCheck?";
	}
}
