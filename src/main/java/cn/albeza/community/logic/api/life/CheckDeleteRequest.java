/*
 * Builds a GET request that asks the OMS whether an order may be deleted, and answers through a
 * plain CommonResult. The caller fills memberNo and orderNo first. prepareRequest sends both as
 * query parameters to the path that getUrl returns.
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
 * 是否可删除订单请求
 * </p>
 */
public final class CheckDeleteRequest extends ApiRequest<CommonResult> {

	/**
	 * This field and orderNo are both read in prepareRequest, so set them before the request is
	 * prepared.
	 */
	public String memberNo;
	public String orderNo;
	
	public CheckDeleteRequest(Object tag, ApiCallback<CommonResult> callback) {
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
		
		// Both identifiers are sent, but only the order number is logged.
		httpRequest.addParam("memberNo", memberNo);
		httpRequest.addParam("orderNo", orderNo);
		Logger.d(tag, "OrderNo = " + orderNo);
	}

	@Override
	protected final String getUrl() {
		return new StringBuilder().append(ServerConfig.omsUrl)
				.append("/oms-wd/isDelete?").toString();
	}
}
