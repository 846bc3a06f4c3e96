/*
 * Resets a member's password by posting a JSON body of phone, new password and a fixed reference
 * to the mdm server. It relies on the built-in result parsing, because parseResult adds nothing.
 * buildBody is called from prepareRequest, so phone and newPassword must be set before the request
 * is prepared.
 */
package cn.albeza.community.logic.api.user;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码
 */
public final class ResetPasswordApi extends ApiRequest<CommonResult> {

	public String phone;
	public String newPassword;
	public String reference;

	public ResetPasswordApi(Object tag, ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}

	@Override
	protected final CommonResult createResult() {
		return new CommonResult();
	}

	@Override
	protected final void parseResult(CommonResult result, ResultItem resultItem) {
	}

	@Override
	protected final String getUrl() {
		return ServerConfig.mdmUrl + "/member/resetnewPassword";
	}

	/**
	 * If a put throws JSONException, the error is logged and the body built so far is still
	 * returned, so a request can go out with fields missing.
	 */
	private String buildBody() {
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("phone", phone);
			jsonBody.put("newPassword", newPassword);
			jsonBody.put("reference", "shengshijia");
		} catch (JSONException e) {
			Logger.e(tag, e);
		}
		return jsonBody.toString();
	}

	@Override
	protected final void prepareRequest() {
		httpRequest.setEnableBuildinParseResult(true);
		// The JSON content type matches the body from buildBody, unlike the form encoding used by
		// login.
		httpRequest.addHttpHeader("Content-Type", "application/json");
		httpRequest.setBody(buildBody());
	}

}
