/*
 * Builds a GET request that cancels an order by its sub-order number and reports back through a
 * plain CommonResult. The caller sets orderSubNo before the request is prepared. prepareRequest
 * then sends it as the only parameter to the OMS cancel path that getUrl returns.
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.Logger;

/**
 * 
 * <p>
 * 取消订单请求
 * </p>
 */
public final class CancelOrderRequest extends ApiRequest<CommonResult> {

	/**
	 * Must be set before prepareRequest runs; it is handed to addParam exactly as stored, null
	 * included.
	 */
	public String orderSubNo;
	
	public CancelOrderRequest(Object tag, ApiCallback<CommonResult> callback) {
		super(tag, callback);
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
		httpRequest.setMethod(HttpMethod.GET);
		httpRequest.setEnableBuildinParseResult(true);
		httpRequest.addParam("orderSubNo", orderSubNo);
		Logger.d(tag, "OrderNo = " + orderSubNo);
	}

	@Override
	protected final String getUrl() {
		// The OMS base address from ServerConfig plus a fixed path ending in '?'.
		return new StringBuilder().append(ServerConfig.omsUrl)
				.append("/oms-retchg/b2c-oms-cancel-order?").toString();
	}

}
