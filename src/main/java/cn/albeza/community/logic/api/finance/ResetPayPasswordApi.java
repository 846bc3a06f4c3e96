/*
 * Sets a new pay password without sending the old one. memberId and payPassword, both set by the
 * caller, are sent as a JSON body to mycard/resetPayPsd, and the reply is a plain CommonResult.
 * This class's parseResult reads nothing from the response.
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
 * 重置支付密码
 */
public final class ResetPayPasswordApi extends ApiRequest<CommonResult> {
	public String memberId;
	public String payPassword;
	
	public ResetPayPasswordApi(Object tag, ApiCallback<CommonResult> listener) {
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
		return ServerConfig.mdmUrl + "/mycard/resetPayPsd";
	}
	
	private String buildBody() {
		JSONObject jBody = new JSONObject();
		// A put failure is caught and logged, and whatever keys were added are still sent; a null
		// field is simply left out.
		try {
			jBody.put("memberId", memberId);
			jBody.put("payPassword", payPassword);
		} catch (Exception e) {
			Logger.e(tag, e);
		}
		return jBody.toString();
	}
	
}
