/*
 * Fetches one store's details with a GET request carrying storeId and memberId, and maps the
 * returned entity into a MerchantInfo held by GetStorteDetailResult. createResult supplies that
 * result, prepareRequest sets the method and parameters from the two public fields, getUrl joins
 * ServerConfig.pdmUrl with a fixed path, and parseResult fills data, isSuccess and error.
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.GetStorteDetailResult;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;

public final class StoreDetailApi extends ApiRequest {

	/**
	 * Both ids are read in prepareRequest, so they must be set before it runs.
	 */
	public String storeId;
	public String memberId;

	public StoreDetailApi(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new GetStorteDetailResult();
	}

	@Override
	protected void parseResult(CommonResult commonResult, ResultItem result) {
		GetStorteDetailResult detailResult = (GetStorteDetailResult) commonResult;
		// An empty reply leaves the result untouched, and a success reply whose entity is empty
		// sets neither data nor isSuccess here.
		if (CollectionUtils.isNotEmpty(result)) {
			if ("success".equals(result.getString("code"))) {
				// Any exception while reading the entity, such as entity not being a ResultItem,
				// marks the result failed without setting an error.
				try {
					ResultItem item = (ResultItem) result.get("entity");
					if (CollectionUtils.isNotEmpty(item)) {
						MerchantInfo info = new MerchantInfo();
						info.setId(item.getString("id"));
						info.setName(item.getString("name"));
						// 店铺综合评分
						info.setEvaRate(item.getFloat("score"));
						info.setBusinessHours(item.getString("businessHours"));
						// 营业开始时间
						info.setUpdateDatetime(item
								.getString("storeStartDate"));
						// 营业结束时间
						info.setFinishDatetime(item.getString("storeEndDate"));
						// Coordinates and the licence image are read only when isValueNEmpty
						// returns false for their key; otherwise those MerchantInfo fields keep
						// their defaults.
						if (!item.isValueNEmpty("latitude")) {
							// 纬度
							info.setLatitude(item.getDouble("latitude"));
						}
						if (!item.isValueNEmpty("longitude")) {
							// 经度
							info.setLongitude(item.getDouble("longitude"));
						}

						info.setAddress(item.getString("storeAddress"));
						info.setRzStatus(item.getString("rzStatus"));

						// Server keys differ from the model names here: bizArea becomes
						// businessType, and further down status becomes favoriteState.
						info.setBusinessType(item.getString("bizArea"));
						// 店铺图片
						info.setImageInfo(new ImageInfo(item.getString("img")));

						info.setPhoneNumber(item.getString("phone"));
						// 商品符合度
						info.setProductRate(item.getFloat("conformityDegree"));
						// 配送速度
						info.setSpeedRate(item.getFloat("deliverySpeed"));
						// 服务态度
						info.setServiceRate(item.getFloat("serviceAttitude"));
						// 收藏状态
						info.setFavoriteState(item.getString("status"));
						if (!item.isValueNEmpty("yyzzImg")) {
							// 营业执照
							info.setLicenseImg(new ImageInfo(item
									.getString("yyzzImg")));
						}

						detailResult.data = info;
						detailResult.isSuccess = true;
					}
				} catch (Exception e) {
					detailResult.isSuccess = false;
				}
			} else {
				// Any code other than exactly "success" yields error code "-1002" carrying the
				// server message.
				detailResult.error = new ResultError("-1002",
						result.getString("message"));
				detailResult.isSuccess = false;
			}
		}

	}

	@Override
	protected void prepareRequest() {
		httpRequest.setMethod(HttpMethod.GET);
		httpRequest.addParam("storeId", storeId);
		httpRequest.addParam("memberId", memberId);
	}

	@Override
	protected String getUrl() {
		StringBuilder body = new StringBuilder();
		body.append(ServerConfig.pdmUrl);
		body.append("/category/StoreId?");
		return body.toString();
	}

}
