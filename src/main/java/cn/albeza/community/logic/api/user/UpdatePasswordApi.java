/*
 * Changes a member's password by posting the member id, old and new passwords and verifyName as
 * form parameters, together with a fixed reference and a fixed salt. There is no response data, so
 * the built-in result check alone reports whether the change succeeded.
 */
package cn.albeza.community.logic.api.user;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ResultItem;

public final class UpdatePasswordApi extends ApiRequest<CommonResult> {

	public String memberId;
	// not sent with the request
	public String reserved;
	public String oldPassword;
	public String newPassword;
	/**
	 * Sent as the verifyName parameter; the value is passed through exactly as set.
	 */
	public String verifyName;

	public UpdatePasswordApi(Object tag, ApiCallback<CommonResult> callback) {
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
		this.httpRequest.addHttpHeader("Content-Type", "application/x-www-form-urlencoded");
		this.httpRequest.setEnableBuildinParseResult(true);
		this.httpRequest.addParam("memberId", this.memberId);
		this.httpRequest.addParam("oldPassword", this.oldPassword);
		this.httpRequest.addParam("newPassword", this.newPassword);
		this.httpRequest.addParam("reference", "shengshijia");
		// The salt is always the constant "123", whatever the member or password values are.
		this.httpRequest.addParam("salt", "123");
		this.httpRequest.addParam("verifyName", this.verifyName);
	}

	@Override
	protected final String getUrl() {
		return ServerConfig.mdmUrl + "/member/updatePassword?";
	}
}
