/*
 * Sends the member's name, ID card number, phone, member id and SMS code to
 * mycard/checkResetPayPsd, and the outcome is a plain CommonResult. The body is built from
 * cashInfo when the request is prepared, and this class's parseResult reads nothing from the
 * response.
 */
package cn.albeza.community.logic.api.finance;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.finance.data.model.CashInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;

import org.json.JSONObject;

/**
 * 校验更改支付密码信息
 */
public final class CheckResetPayPsdApi extends ApiRequest<CommonResult> {
	public CashInfo cashInfo;
	
	public CheckResetPayPsdApi(Object tag, ApiCallback<CommonResult> listener) {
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
		return ServerConfig.mdmUrl + "/mycard/checkResetPayPsd";
	}
	
	private String buildBody() {
		JSONObject jBody = new JSONObject();
		try {
			// Android's JSONObject.put removes a key whose value is null, so unset cashInfo fields
			// are left out of the body; a null cashInfo throws, is caught and logged, and yields
			// an empty object.
			jBody.put("memberId", cashInfo.getMemberId());
			jBody.put("name", cashInfo.getName());
			jBody.put("cardNo", cashInfo.getIdCardNum());
			jBody.put("phone", cashInfo.getPhoneNum());
			jBody.put("code", cashInfo.getSmsCode());
		} catch (Exception e) {
			Logger.e(tag, e);
		}
		return jBody.toString();
	}
	
}
