/*
 * Requests the detail list of one neighbourhood, sending neighborhoodId as its only parameter. The
 * result object comes from createResult, and parseResult copies nothing into it.
 */
package cn.albeza.community.logic.api.neighbor;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.neighbor.data.GetNeighborDetailListResult;
import cn.albeza.platform.net.base.ResultItem;

/************************************************
 * Description：查询小区详情列表
 ***********************************************/

public final class NeighborDetailListApi extends ApiRequest {

	/**
	 * Added as the neighborhoodId request parameter in prepareRequest, so set it before the
	 * request is prepared.
	 */
	public String neighborhoodId;

	public NeighborDetailListApi(Object context, ApiCallback callback) {
		super(context, callback);
	}

	@Override
	protected final String getUrl() {
		return "";
	}

	@Override
	protected final CommonResult createResult() {
		return new GetNeighborDetailListResult();
	}

	@Override
	protected final void parseResult(CommonResult result, ResultItem data) {

	}

	@Override
	protected final void prepareRequest() {

		httpRequest.addParam("neighborhoodId", neighborhoodId);

	}

}
