/*
 * Submits a shop order for payment. The caller's orderInfo is posted as a JSON body to the omsUrl
 * payment endpoint. On success the response becomes a ShopOrderTnInfo holding the payment number,
 * the batch number and one entry per sub-order with its order number and amount. orderInfo must be
 * set before the request is prepared.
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
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public final class ShopOrderPaymentApi extends ApiRequest {

	public ShopOrderInfo orderInfo;
	
	public ShopOrderPaymentApi(Object tag, ApiCallback apiCallback) {
        super(tag, apiCallback);
    }

    @Override
    protected final CommonResult createResult() {
        return new GetShopTnResult();
    }
    
    @Override
	protected final void parseResult(CommonResult result, ResultItem root) {
    	GetShopTnResult retResult = (GetShopTnResult) result;
		if (CollectionUtils.isEmpty(root)) {
			return;
		}
		// Any code other than "success" gives error "-1002" with the server's message and no data.
		if ("success".equals(root.getString("code"))) {
			ShopOrderTnInfo data = new ShopOrderTnInfo();
			// wxOrderNo becomes the payment number and batchNum the internal number.
			data.setPayTn(root.getString("wxOrderNo"));
			data.setInnerTn(root.getString("batchNum"));
			List<ResultItem> subTns = root.getItems("orderBean");
			// When orderBean is missing or empty, setSubOrderList is never called, so the
			// sub-order list keeps whatever ShopOrderTnInfo starts with.
			if(CollectionUtils.isNotEmpty(subTns)){
				List<SubShopOrderTnInfo> list = new ArrayList<SubShopOrderTnInfo>();
				for(ResultItem subTn: subTns){
					SubShopOrderTnInfo ptn = new SubShopOrderTnInfo();
					ptn.setSubTn(subTn.getString("orderNo"));
					ptn.setMoney(subTn.getDouble("totalPayAmount"));
					list.add(ptn);
				}
				data.setSubOrderList(list);
			}
			retResult.data = data;
			retResult.isSuccess = true;
		} else {
			retResult.error = new ResultError("-1002", root.getString("message"));
			retResult.isSuccess = false;
		}
	}
    
	@Override
    protected final void prepareRequest() {
		httpRequest.addHttpHeader("Content-Type", "application/json");
	    // Serialized once for the body and again for the debug log line below.
	    httpRequest.setBody(JSON.toJSONString(orderInfo));
	    Logger.d(tag, "request body = " + JSON.toJSONString(orderInfo));
	}
	
	@Override
	protected final String getUrl() {
		// prepareRequest sets no HTTP method, so this request uses the default method of
		// httpRequest.
		return new StringBuilder(String.valueOf(ServerConfig.omsUrl)).append("/btcoms/appPayment").toString();
	}
}
