/*
 * Posts a product comment as a JSON body to the member data service; the reply is kept as a plain
 * CommonResult, since parseResult adds nothing to it.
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
 * 发表评论
 * 
 */
public final class SaveCommentApi extends ApiRequest<CommonResult> {

	/**
	 * Must be set before prepareRequest; if it is null, the first getter throws inside buildBody's
	 * try, the error is logged and the body sent is an empty JSON object.
	 */
	public StoreCommentInfo commentInfo;

	public SaveCommentApi(Object tag, ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	@Override
	protected void parseResult(CommonResult realResult,
			ResultItem result) {

	}

	@Override
	protected void prepareRequest() {
		httpRequest.setEnableBuildinParseResult(true);
		httpRequest.addHttpHeader("Content-Type", "application/json");
		httpRequest.setBody(buildBody());
	}

	/**
	 * http请求正文
	 */
	private String buildBody() {
		// Model fields map onto server keys (commentatorId becomes memberId, productRate becomes
		// rating) and the attached images become an id list through ImageUtils. An exception stops
		// the puts at that point, so the body keeps only the keys added before it.
		JSONObject object = new JSONObject();
		try {
			object.put("productId", commentInfo.getProductId());
			object.put("memberId", commentInfo.getCommentatorId());
			object.put("rating", commentInfo.getProductRate());
			object.put("content", commentInfo.getContent());
			object.put("imgId", ImageUtils.getImgIdList(commentInfo.getImageInfo()));
			//添加订单商品关联id 
			object.put("orderItemId", commentInfo.getOrderItemId());
		} catch (Exception e) {
			Logger.e(tag, e);
		}
		Logger.d(tag, "request body = " + object.toString());

		return object.toString();
	}

	@Override
	protected String getUrl() {
		StringBuilder body = new StringBuilder();
		body.append(ServerConfig.mdmUrl);
		body.append("/memberProductComments/saveProductComments");
		return body.toString();
	}

}
