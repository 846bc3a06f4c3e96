/*
 * Activates the member's card. The caller sets cashInfo, then the ApiRequest hooks build a JSON
 * body from it, target the mycard/activateMyCard path under ServerConfig.mdmUrl and create an
 * OpenCashResult. The request sets the enableBuildinParseResult flag, and this class's parseResult
 * adds nothing.
 */
package cn.albeza.community.logic.api.finance;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.finance.data.OpenCashResult;
import cn.albeza.community.logic.api.finance.data.model.CashInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;

import org.json.JSONObject;

/**
 * 绑定卡片信息
 */
public final class ActivateCardApi extends ApiRequest {
	/**
	 * Read by buildBody when the request is prepared; if it is null, the resulting
	 * NullPointerException is caught and logged inside buildBody, and an empty JSON object is sent
	 * as the body.
	 */
	public CashInfo cashInfo;
	
	public ActivateCardApi(Object tag, ApiCallback listener) {
		super(tag, listener);
	}

	@Override
	protected CommonResult createResult() {
		return new OpenCashResult();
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
		return ServerConfig.mdmUrl + "/mycard/activateMyCard";
	}
	
	private String buildBody() {
		JSONObject jBody = new JSONObject();
		try {
			jBody.put("memberId", cashInfo.getMemberId());
			jBody.put("name", cashInfo.getName());
			jBody.put("cardNo", cashInfo.getIdCardNum());
			jBody.put("phone", cashInfo.getPhoneNum());
			jBody.put("code", cashInfo.getSmsCode());
			jBody.put("payPassword", cashInfo.getPayPass());
		} catch (Exception e) {
			Logger.e(tag, e);
		}
		return jBody.toString();
	}
}
