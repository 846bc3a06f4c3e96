/*
 * Fetches one online-shop product's detail by GET, with productId and memberId as query
 * parameters, and turns the JSON answer into a GoodsInfo held in a GetOnlineShopGoodDetailResult.
 * createResult supplies the result object that parseResult fills from the parsed ResultItem tree.
 * prepareRequest and getUrl describe the request.
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.GetOnlineShopGoodDetailResult;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;

import java.util.List;

/**
 * 商品详情接口
 *
 */
public final class OnlineGoodsDetailApi extends ApiRequest {

	// 商品id
	public String productId;
	// 用户id
	public String memberId;
	
	public OnlineGoodsDetailApi(Object tag, ApiCallback apiCallback) {
        super(tag, apiCallback);
    }

    @Override
    protected final CommonResult createResult() {
        return new GetOnlineShopGoodDetailResult();
    }

	@Override
	protected final void parseResult(CommonResult result, ResultItem root) {
		GetOnlineShopGoodDetailResult retResult = (GetOnlineShopGoodDetailResult) result;
		// An empty root returns at once, so isSuccess keeps whatever value the new result object
		// started with.
		if (CollectionUtils.isEmpty(root)) {
			return;
		}
		// The code field must be exactly "success"; any other value, or a missing code, marks the
		// result failed.
		if ("success".equals(root.getString("code"))) {
			if(!root.isValueNEmpty("entity")){
				ResultItem goodDetal = (ResultItem) root.get("entity");
				if (goodDetal!=null) {
					
					// Missing text fields come through as null from getString, and missing numbers
					// as 0 from getDouble and getInt; for example, a price sent as the string
					// "12.5" becomes 12.5, and an absent market_price becomes 0.
					GoodsInfo data = new GoodsInfo();
					data.setId(goodDetal.getString("id"));
					data.setName(goodDetal.getString("name"));
					data.setMerchantId(goodDetal.getString("storeId"));
					
					data.setMerchantName(goodDetal.getString("storeName"));
					
					data.setMerchantAddress(goodDetal.getString("address"));
					
					data.setOriginPrice(goodDetal.getDouble("market_price"));// 市场价
					data.setPrice(goodDetal.getDouble("price"));// 售价
					
					if(!goodDetal.isValueNEmpty("img")){
						data.setImageInfo(new ImageInfo(goodDetal.getString("img")));
					}
					if(!goodDetal.isValueNEmpty("listImg")){
						// The cast does not check the element type; the entries go to
						// ImageUtils.getImgInfoList to build the gallery images.
						List<String> imgs = (List<String>) goodDetal.get("listImg");
						data.setImgelist(ImageUtils.getImgInfoList(imgs));
					}
					data.setSpec(goodDetal.getString("standard"));// 规格
					
					data.setOrigin(goodDetal.getString("madein"));// 产地
					
					data.setStatus(goodDetal.getString("status"));
					
					data.setStockNum(goodDetal.getInt("stock"));// 库存
					
					data.setSaledNum(goodDetal.getInt("num"));// 已售数量
					
					data.setHtmlSummary(goodDetal.getString("details"));// 描述
					
					data.setRzStatus(goodDetal.getString("atStatus"));
				
					data.setUpdateDatetime(goodDetal.getString("storeStartDate"));
					
					data.setFinishDatetime(goodDetal.getString("storeEndDate"));
					// Freight values are set only when the server sends them, so an absent
					// fullMoney or notFullMoney leaves GoodsInfo's own value instead of writing 0.
					if(!goodDetal.isValueNEmpty("fullMoney")){
						data.setTotalMoneyForFreight(goodDetal.getDouble("fullMoney"));//金额满多少可以包邮
					}
					if(!goodDetal.isValueNEmpty("notFullMoney")){
						data.setFreight(goodDetal.getDouble("notFullMoney")); //运费
					}
					// enumOf maps the marketStatus text to the validate-status enum.
					data.setValidateStatus(GlobalEnums.GoodsValidteStatus.enumOf(goodDetal.getString("marketStatus")));
					retResult.data = data;
					retResult.isSuccess = true;
				}else{
					retResult.isSuccess = false;
				}
			}
			retResult.isSuccess = true;
			
		}else {
			retResult.isSuccess = false;
		}
	
	}

	@Override
	protected final void prepareRequest() {
		httpRequest.setMethod(HttpMethod.GET);
		httpRequest.addParam("productId", productId);
		httpRequest.addParam("memberId", memberId);
	}

	@Override
	protected final String getUrl() {
		// String.valueOf turns a null pdmUrl into the text "null" instead of throwing.
		return new StringBuilder(String.valueOf(ServerConfig.pdmUrl)).append("/category/findProductID?").toString();
	}

}
