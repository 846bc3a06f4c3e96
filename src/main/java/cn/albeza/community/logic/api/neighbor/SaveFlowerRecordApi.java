/*
 * Records a flower for a topic by posting memberid, complaintType and activityId as a JSON object
 * to the flower-record endpoint. The caller sets the fields, buildBody turns them into the body
 * during prepareRequest, and parseResult adds nothing to the plain CommonResult.
 */
package cn.albeza.community.logic.api.neighbor;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/************************************************
 * Description：保存点赞
 ***********************************************/

public final class SaveFlowerRecordApi extends ApiRequest<CommonResult> {

	public String memberId;// 当前用户(接口id)
	public String complaintType;
	public String activityId;// 话题id

	public SaveFlowerRecordApi(Object context, ApiCallback<CommonResult> callback) {
		super(context, callback);
	}

	/**
	 * With org.json, putting a null value removes the key, so any field left null is omitted from
	 * the body. If a put throws, the error is logged and the keys added so far are still returned.
	 */
	private String buildBody() {
		JSONObject json = new JSONObject();
		try {
			json.put("memberid", memberId);
			json.put("complaintType", complaintType);
			json.put("activityId", activityId);
			Logger.d(tag, "request body = " + json.toString());
		} catch (JSONException e) {
			Logger.e(tag, e);
		}
		return json.toString();
	}

	@Override
	protected final String getUrl() {
		return ServerConfig.supUrl + "/wyXqComplaint/saveFlowerRecord";
	}

	@Override
	protected final CommonResult createResult() {
		return new CommonResult();
	}

	@Override
	protected final void parseResult(CommonResult result, ResultItem data) {
	}

	@Override
	protected final void prepareRequest() {
		httpRequest.setEnableBuildinParseResult(true);
		httpRequest.addHttpHeader("Content-Type", "application/json");
		httpRequest.setBody(buildBody());
	};

}
