/*
 * Posts a member's editable profile as JSON to the sup server's updateMemberBase endpoint.
 * prepareRequest builds the body from userInfo, so that field must be set before the request is
 * prepared, or buildBody throws a NullPointerException. The response is handled only by the HTTP
 * layer's built-in parsing.
 */
package cn.albeza.community.logic.api.user;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户信息
 * 
 */
public final class UpdateMemberBaseApi extends ApiRequest<CommonResult> {

	/**
	 * Source of every field in the request body. It is read once, when prepareRequest runs.
	 */
	public UserInfo userInfo;

	public UpdateMemberBaseApi(Object tag, ApiCallback<CommonResult> callback) {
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
		return ServerConfig.supUrl + "/wyXqComplaint/updateMemberBase";
	}

	private String buildBody() {
		JSONObject jsonBody = new JSONObject();
		try {
			jsonBody.put("memberId", userInfo.getUserId());
			jsonBody.put("nickName", userInfo.getNickName());
			jsonBody.put("realName", userInfo.getUserName());
			jsonBody.put("phone", userInfo.getPhone());
			ImageInfo headImgInfo = userInfo.getHeadImgInfo();
			// The avatar is sent only when the head image has a non-empty cloud id. Otherwise no
			// "fileId" key appears in the body.
			if (headImgInfo != null && StringUtils.isNotEmpty(headImgInfo.getCloudId())) {
				jsonBody.put("fileId", headImgInfo.getCloudId());
			}
			// Logs the full body, phone number included, at debug level.
			Logger.d(tag, "request body = " + jsonBody.toString());
		} catch (JSONException e) {
			// Any JSONException is logged, and the partly filled body is still sent.
			Logger.e(tag, e);
		}
		return jsonBody.toString();
	}

	@Override
	protected final void prepareRequest() {
		httpRequest.setEnableBuildinParseResult(true);
		httpRequest.addHttpHeader("Content-Type", "application/json");
		httpRequest.setBody(buildBody());
	}

}
