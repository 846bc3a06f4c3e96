/*
 * Submits a shop order as a JSON body to the order service and turns the reply into a payment
 * serial number, an internal batch number and one entry per sub-order. prepareRequest serialises
 * orderInfo with fastjson, getUrl joins ServerConfig.omsUrl with a fixed path, createResult
 * supplies a GetShopTnResult, and parseResult fills that object's data, isSuccess and error from
 * the reply.
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.order.ShopOrderInfo;
import cn.albeza.community.logic.api.life.data.model.order.ShopOrderTnInfo;
import cn.albeza.community.logic.api.life.data.model.order.SubShopOrderTnInfo;
import cn.albeza.community.logic.api.property.data.GetShopTnResult;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单，获取支付流水号
 * 
 */
public final class ReceiveOrderApi extends ApiRequest {

	/**
	 * Must be set before prepareRequest runs, because it is serialised as the whole request body.
	 */
	public ShopOrderInfo orderInfo;

	public ReceiveOrderApi(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new GetShopTnResult();
	}

	@Override
	protected void parseResult(CommonResult commonResult, ResultItem result) {
		GetShopTnResult tnResult = (GetShopTnResult) commonResult;

		// An empty reply leaves the result untouched; only a code of exactly "success" counts as
		// success, so a missing or differently cased code goes to the error branch.
		if (CollectionUtils.isNotEmpty(result)) {
			if ("success".equals(result.getString("code"))) {

				ShopOrderTnInfo orderTnInfo = new ShopOrderTnInfo();
				// 支付流水号
				orderTnInfo.setPayTn(result.getString("wxOrderNo"));

				// 内部批次号
				orderTnInfo.setInnerTn(result.getString("batchNum"));

				List<ResultItem> items = result.getItems("orderBean");
				// When orderBean is absent or empty the sub-order list is never set; otherwise,
				// for example, two elements in the reply give two SubShopOrderTnInfo entries in
				// the same order.
				if (CollectionUtils.isNotEmpty(items)) {

					List<SubShopOrderTnInfo> list = new ArrayList<SubShopOrderTnInfo>();
					for (ResultItem item : items) {

						SubShopOrderTnInfo subInfo = new SubShopOrderTnInfo();
						// 子订单号
						subInfo.setSubTn(item.getString("orderNo"));

						// 实付金额
						subInfo.setMoney(item.getDouble("totalPayAmount"));
						list.add(subInfo);
					}

					orderTnInfo.setSubOrderList(list);
				}

				tnResult.data = orderTnInfo;
				tnResult.isSuccess = true;
			} else {
				// The fixed code "-1002" is paired with the server's own message text.
				tnResult.error = new ResultError("-1002",
						result.getString("message"));
				tnResult.isSuccess = false;
			}
		}

	}

	@Override
	protected void prepareRequest() {
		// 提交订单信息给服务器
		httpRequest.addHttpHeader("Content-Type", "application/json");
		httpRequest.setBody(JSON.toJSONString(orderInfo));
	}

	@Override
	protected String getUrl() {
		StringBuilder url = new StringBuilder();
		url.append(ServerConfig.omsUrl);
		url.append("/btcoms/b2-oms-receive-order");
		return url.toString();
	}
}
