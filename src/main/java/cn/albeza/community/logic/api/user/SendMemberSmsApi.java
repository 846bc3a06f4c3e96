/*
 * Asks the member service to send an SMS code to a phone for a given business type, and also
 * passes the member id. It uses the same endpoint as SendPhoneSmsApi and differs only by that
 * extra memberId parameter. The result has no data; built-in parsing decides success.
 */
package cn.albeza.community.logic.api.user;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ResultItem;

public final class SendMemberSmsApi extends ApiRequest<CommonResult> {
	/**
	 * The only parameter that sets this request apart from SendPhoneSmsApi.
	 */
	public String memberId;
	public String mobilePhone;
	public String businessType;

	public SendMemberSmsApi(Object tag, ApiCallback<CommonResult> callback) {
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
		// Without built-in parsing, the empty parseResult would leave the result unset.
		this.httpRequest.setEnableBuildinParseResult(true);
		this.httpRequest.addHttpHeader("Content-Type", "application/x-www-form-urlencoded");
		this.httpRequest.addParam("memberId", this.memberId);
		this.httpRequest.addParam("mobilePhone", this.mobilePhone);
		this.httpRequest.addParam("businessType", this.businessType);
		this.httpRequest.addParam("reference", "shengshijia");
	}

	@Override
	protected final String getUrl() {
		return ServerConfig.mdmUrl + "/member/sendMsgByPhone?";
	}
}
