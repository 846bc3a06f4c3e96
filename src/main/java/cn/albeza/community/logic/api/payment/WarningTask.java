/*
 * Creates a GetWarningResult as its result object, while its request preparation and response
 * parsing are empty, so nothing is added to the request and the result stays as createResult built
 * it.
 */
package cn.albeza.community.logic.api.payment;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.payment.data.GetWarningResult;
import cn.albeza.platform.net.base.ResultItem;

public final class WarningTask extends ApiRequest {
	public WarningTask(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new GetWarningResult();
	}

	@Override
	protected void prepareRequest() {
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem data) {
	}

	@Override
	protected String getUrl() {
		return "";
	}
}
