/*
 * Changes the pay password: memberId, oldPayPassword and payPassword, all set by the caller,
 * become a JSON body sent to mycard/editPayPassword. The reply is taken as a plain CommonResult,
 * with no extra parsing here.
 */
package cn.albeza.community.logic.api.finance;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;

import org.json.JSONObject;

/**
 * 修改支付密码
 */
public final class EditPayPasswordApi extends ApiRequest<CommonResult> {
	public String memberId;
	public String oldPayPassword;
	public String payPassword;
	
	public EditPayPasswordApi(Object tag, ApiCallback<CommonResult> listener) {
		super(tag, listener);
	}

	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	@Override
	protected void prepareRequest() {
		httpRequest.setEnableBuildinParseResult(true);
		httpRequest.addHttpHeader("Content-Type", "application/json");
		httpRequest.setBody(buildBody());
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem resultItem) {
	}

	@Override
	protected String getUrl() {
		return ServerConfig.mdmUrl + "/mycard/editPayPassword";
	}
	
	private String buildBody() {
		JSONObject jBody = new JSONObject();
		try {
			jBody.put("memberId", memberId);
			// The keys differ in case: the old password goes under oldpayPassword, the new one
			// under payPassword.
			jBody.put("oldpayPassword", oldPayPassword);
			jBody.put("payPassword", payPassword);
		} catch (Exception e) {
			// Put failures are logged, and the keys added so far are still sent.
			Logger.e(tag, e);
		}
		return jBody.toString();
	}
	
}
