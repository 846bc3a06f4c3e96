/*
 * Sends a store review to the member-data service as a JSON body built with org.json. buildBody
 * reads storeCommentInfo field by field, including ratings and image ids via ImageUtils.
 * prepareRequest sets that body with a JSON content type, and the result is a plain CommonResult.
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.StoreCommentInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;

import org.json.JSONObject;

/**
 * 
 * <p>
 * 保存门店评价请求
 * </p>
 */
public final class SaveStoreCommentRequest extends ApiRequest<CommonResult> {

	/**
	 * Read by buildBody during prepareRequest, so it must be set first. If it is null, the
	 * exception is logged and the body sent is an empty JSON object.
	 */
	public StoreCommentInfo storeCommentInfo;

	public SaveStoreCommentRequest(Object tag,
			ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}

	private String buildBody() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("storeId", storeCommentInfo.getStoreId());
			jo.put("userId", storeCommentInfo.getUserId());
			jo.put("serverId", storeCommentInfo.getServerId());
			jo.put("conformityDegree", storeCommentInfo.getProductRate()); // 商品评分
			jo.put("serviceAttitude", storeCommentInfo.getServiceRate()); // 服务评分
			jo.put("deliverySpeed", storeCommentInfo.getSpeedRate()); // 送货速度评分
			// The "score" field is filled from the same product rating as "conformityDegree"
			// above.
			jo.put("score", storeCommentInfo.getProductRate()); // 总评分
			jo.put("storeType", storeCommentInfo.getStoreType());
			jo.put("description", storeCommentInfo.getDescription());
			// The image ids come from ImageUtils.getImgIdList applied to the comment's image info.
			jo.put("imgId", ImageUtils.getImgIdList(storeCommentInfo.getImageInfo()));
		} catch (Exception e) {
			Logger.e(tag, e);
		}

		Logger.d(tag, "request body = " + jo.toString());
		return jo.toString();
	}

	@Override
	protected final CommonResult createResult() {
		return new CommonResult();
	}

	@Override
	protected final void parseResult(CommonResult result, ResultItem item) {
	}

	@Override
	protected final void prepareRequest() {
		// Built-in result parsing is switched on because parseResult below is empty.
		httpRequest.setEnableBuildinParseResult(true);
		httpRequest.addHttpHeader("Content-Type", "application/json");
		httpRequest.setBody(buildBody());
	}

	@Override
	protected final String getUrl() {
		return new StringBuilder().append(ServerConfig.mdmUrl)
				.append("/memberProductComments/saveStoreComments").toString();
	}

}
