/*
 * Sends an order review to the member-data service as a JSON body built by hand with org.json.
 * buildBody copies the order-level ratings from orderEvaInfo. It adds one object per non-null
 * goods review and attaches image ids only for images that already have a cloud id. prepareRequest
 * sets the body and the JSON content type, and the reply is a plain CommonResult.
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.order.OrderEvaInfo;
import cn.albeza.community.logic.api.life.data.model.order.OrderGoodsEvaInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * <p>
 * 保存订单评价请求
 * </p>
 */
public final class SaveOrderCommentRequest extends ApiRequest<CommonResult> {

	/**
	 * Read by buildBody during prepareRequest, so it must be set first. If it is null, the first
	 * get throws, the catch below swallows it, and the body becomes an empty JSON object.
	 */
	public OrderEvaInfo orderEvaInfo;

	public SaveOrderCommentRequest(Object tag,
			ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}

	private String buildBody() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("userId", orderEvaInfo.getUserId());
			jo.put("storeId", orderEvaInfo.getStoreId());
			// The local wyId field is sent under the server name "companyId"; the same mapping
			// recurs for each goods entry.
			jo.put("companyId", orderEvaInfo.getWyId());

			// Goods, service and logistics ratings map to the server's conformity, attitude and
			// speed fields.
			jo.put("conformityDegree", orderEvaInfo.getGoodsRate());
			jo.put("serviceAttitude", orderEvaInfo.getServiceRate());
			jo.put("deliverySpeed", orderEvaInfo.getLogisticsRate());
			
			JSONArray jaGoods = new JSONArray();
			if (CollectionUtils.isNotEmpty(orderEvaInfo.getGoodsEvaList())) {
				for (OrderGoodsEvaInfo goodsInfo : orderEvaInfo.getGoodsEvaList()) {
					// Null entries in the goods list are skipped, so the array can be shorter than
					// the list.
					if (goodsInfo != null) {
						JSONObject joGoodsInfo = new JSONObject();
						joGoodsInfo.put("productId", goodsInfo.getProductId());
						joGoodsInfo.put("companyId", goodsInfo.getWyId());
						joGoodsInfo.put("memberId", goodsInfo.getUserId());
						joGoodsInfo.put("merchantId", goodsInfo.getStoreId());
						// The order number is sent as "orderItemId" for each product review.
						joGoodsInfo.put("orderItemId", goodsInfo.getOrderNo());
						joGoodsInfo.put("rating", goodsInfo.getRate());
						joGoodsInfo.put("content", goodsInfo.getComment());
						if (CollectionUtils.isNotEmpty(goodsInfo.getImgList())) {
							List<ImageInfo> uploadImgList = new ArrayList<ImageInfo>();
							for (ImageInfo imageInfo : goodsInfo.getImgList()) {
								// Only images with a non-empty cloud id are sent. Of three images
								// with one lacking an id, two ids are attached.
								if (!StringUtils.isNEmpty(imageInfo.getCloudId())) {
									uploadImgList.add(imageInfo);
								}
							}
							// "imgId" is left out entirely when no image qualifies, rather than
							// sent as an empty list.
							if (CollectionUtils.isNotEmpty(uploadImgList)) {
								joGoodsInfo.put("imgId", ImageUtils.getImgIdList(uploadImgList));
							}
						}
						jaGoods.put(joGoodsInfo);
					}
				}
			}
			// Added even when there are no goods reviews, giving an empty array.
			jo.put("memberProductComment", jaGoods);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Logger.d(tag, "req body: " + jo.toString());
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
		httpRequest.setEnableBuildinParseResult(true);
		httpRequest.addHttpHeader("Content-Type", "application/json");
		httpRequest.setBody(buildBody());
	}

	@Override
	protected final String getUrl() {
		return new StringBuilder().append(ServerConfig.mdmUrl)
				.append("/memberProductComments/saveOrderProductComments")
				.toString();
	}

}
