/*
 * Loads the current flash-sale batch and turns it into a CountDownGoodsListInfo. prepareRequest
 * posts queryInfo as JSON. parseResult uses only the first element of the reply's "list": its
 * "endDate" becomes the countdown time, and its nested "list" becomes GoodsInfo entries. A missing
 * "list" key marks failure; an empty one marks success with null data.
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.GetBuyingSpreeListResult;
import cn.albeza.community.logic.api.life.data.model.CountDownGoodsListInfo;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * 抢购接口
 * </p>
 */
public final class GetBuyingSpreeListRequest extends ApiRequest {
	
	/**
	 * Serialised as the JSON body in prepareRequest, so it must be set before the request is
	 * prepared.
	 */
	public QueryInfo queryInfo;

	public GetBuyingSpreeListRequest(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected final CommonResult createResult() {
		return new GetBuyingSpreeListResult();
	}

	@Override
	protected final void parseResult(CommonResult result, ResultItem item) {
		// The cast holds because createResult returns a GetBuyingSpreeListResult.
		GetBuyingSpreeListResult res = (GetBuyingSpreeListResult) result;

		// An empty item skips every branch, so neither isSuccess nor data is written.
		if (!CollectionUtils.isEmpty(item)) {
			if (item.contianKey("list")) {
				if (!item.isValueNEmpty("list")) {
					List<ResultItem> dataList = item.get("list");
					if (CollectionUtils.isNotEmpty(dataList)) {
						CountDownGoodsListInfo countDownGoodsListInfo = new CountDownGoodsListInfo();
						// Only the first batch is read; a reply with two batches ignores the
						// second, including its end date.
						countDownGoodsListInfo.setCountDownTime(dataList.get(0).getString("endDate"));
						ArrayList<GoodsInfo> goodsInfoList = new ArrayList<GoodsInfo>();
						// Any exception while reading goods ends the loop early but keeps the
						// goods already added. If the third of five entries throws, the list holds
						// two goods.
						try {
							List<ResultItem> itemList = dataList.get(0).get("list");
							if (CollectionUtils.isNotEmpty(itemList)) {
								for (int i = 0; i < itemList.size(); i++) {
									ResultItem resultItem = itemList.get(i);
									GoodsInfo goodsInfo = new GoodsInfo();
									goodsInfo.setId(resultItem.getString("id"));
									goodsInfo.setName(resultItem.getString("name"));
									goodsInfo.setMerchantId(resultItem.getString("storeId"));
									goodsInfo.setMerchantName(resultItem.getString("storeName"));
									// The sold count comes from "num" and the original price from
									// "market_price".
									goodsInfo.setSaledNum(resultItem.getInt("num"));
									goodsInfo.setOriginPrice(resultItem.getDouble("market_price"));
									goodsInfo.setPrice(resultItem.getDouble("price"));
									goodsInfo.setImageInfo(new ImageInfo(resultItem.getString("img")));
									// fullMoney: 包邮条件
									if (!resultItem.isValueNEmpty("fullMoney")) {
										goodsInfo.setTotalMoneyForFreight(
												resultItem.getDouble("fullMoney"));
									}
									// notFullMoney: 邮费
									if (!resultItem.isValueNEmpty("notFullMoney")) {
										goodsInfo.setFreight(resultItem.getDouble("notFullMoney"));
									}
									// The raw "marketStatus" string goes through
									// GoodsValidteStatus.enumOf to get the validity status.
									goodsInfo.setValidateStatus(GlobalEnums.GoodsValidteStatus.enumOf(resultItem.getString("marketStatus")));
									goodsInfoList.add(goodsInfo);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Set even after an exception, so the result can carry a partial or empty
						// goods list.
						countDownGoodsListInfo.setGoodsInfoList(goodsInfoList);
						res.data = countDownGoodsListInfo;
					} else {
						res.data = null;
					}
				} else {
					res.data = null;
				}
				// Success is set for both a filled and an empty "list"; only a missing key counts
				// as failure.
				res.isSuccess = true;
			} else {
				res.isSuccess = false;
			}
		}
	}

	@Override
	protected final void prepareRequest() {
		httpRequest.addHttpHeader("Content-Type", "application/json");
		// No HTTP method is set here, unlike the GET requests in this package.
		httpRequest.setBody(JSON.toJSONString(queryInfo));
	}

	@Override
	protected final String getUrl() {
		return new StringBuilder().append(ServerConfig.pdmUrl)
				.append("/bundle/findBuyingListPager")
				.toString();
	}
}
