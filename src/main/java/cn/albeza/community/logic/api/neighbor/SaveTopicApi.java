/*
 * Saves a new topic by copying the fields of topicInfo into a JSON object and posting it to the
 * save-activity endpoint. topicInfo must be set before prepareRequest, which builds the body;
 * parseResult leaves the CommonResult as created.
 */
package cn.albeza.community.logic.api.neighbor;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.neighbor.data.model.NewTopicInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/************************************************
 * Description：保存话题接口
 ***********************************************/

public final class SaveTopicApi extends ApiRequest<CommonResult> {

	public NewTopicInfo topicInfo;

	public SaveTopicApi(Object context, ApiCallback<CommonResult> callback) {
		super(context, callback);
	}

	/**
	 * Maps topicInfo getters onto the server's key names, for example getPropertyId to wyNo and
	 * getBiotopeId to xqNo. Under org.json's put a null value drops its key, and on JSONException
	 * the stack trace is printed and the partial object is returned.
	 */
	private String buildBody() {
		JSONObject json = new JSONObject();
		try {
			json.put("wyNo", topicInfo.getPropertyId());
			json.put("xqNo", topicInfo.getBiotopeId());
			json.put("activityType", topicInfo.getType());
			json.put("title", topicInfo.getTitle());
			json.put("activityContent", topicInfo.getContent());
			json.put("memberid", topicInfo.getMemberid());
			json.put("status", topicInfo.getStatus());
			json.put("type", topicInfo.getActivitytype());
			json.put("transactionType", topicInfo.getTransactionType());
			json.put("price", topicInfo.getPrice());
			json.put("cityId",topicInfo.getCityid());
			// fileId is written only when the image id string from ImageUtils is non-empty, so a
			// topic without images sends no fileId key.
			if (StringUtils.isNotEmpty(ImageUtils.getImgIdList(topicInfo.getImageInfo())))
				json.put("fileId", ImageUtils.getImgIdList(topicInfo.getImageInfo()));
			Logger.d(tag, "FileId =" + ImageUtils.getImgIdList(topicInfo.getImageInfo()));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	@Override
	protected final String getUrl() {
		return ServerConfig.supUrl + "/wyXqComplaint/saveWyXqActivity";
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
		httpRequest.addHttpHeader("Content-Type", "application/json");
		httpRequest.setBody(buildBody());
		httpRequest.setEnableBuildinParseResult(true);
		// Calls buildBody a second time just for this log line, so the body is built twice from
		// the same topicInfo.
		Logger.d(tag, buildBody());
	}

}
