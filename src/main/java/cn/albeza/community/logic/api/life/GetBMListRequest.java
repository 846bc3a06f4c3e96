/*
 * Supplies GetBMListResult as the result holder for a buy-and-sell list request. Its request,
 * parse and URL hooks hold no logic of their own, and getUrl returns null.
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.GetBMListResult;
import cn.albeza.platform.net.base.ResultItem;

/**
 * <p>
 * 买卖列表请求
 * </p>
 */
public final class GetBMListRequest extends ApiRequest {

	/**
	 * Public query input; none of the methods shown here read it.
	 */
	public QueryInfo queryInfo;

	public GetBMListRequest(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected final CommonResult createResult() {
		return new GetBMListResult();
	}

	@Override
	protected final void parseResult(CommonResult result, ResultItem item) {
	}

	@Override
	protected final void prepareRequest() {
	}

	@Override
	protected final String getUrl() {
		return null;
	}
}
