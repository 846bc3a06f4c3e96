/*
 * Looks up the end date of a group buy. prepareRequest sends a fixed bundleGroupId as a GET
 * parameter to the pdmUrl endpoint. parseResult then stores the "endDate" string from the
 * response's "entity" object in a GetRobExpiredDateResult.
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.GetRobExpiredDateResult;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;

/**
 * 结束日期查询（抢团购使用）
 *
 */
public final class RobExpiredDateApi extends ApiRequest {

	public RobExpiredDateApi(Object tag, ApiCallback apiCallback) {
        super(tag, apiCallback);
    }

    @Override
    protected final CommonResult createResult() {
        return new GetRobExpiredDateResult();
    }

	@Override
	protected final void parseResult(CommonResult result, ResultItem root) {
		GetRobExpiredDateResult retResult = (GetRobExpiredDateResult) result;
		if (CollectionUtils.isEmpty(root)) {
			return;
		}
		// Success requires code to equal "success". Any other code, including a missing one,
		// produces error "-1002" with the server's message.
		if ("success".equals(root.getString("code"))) {
			ResultItem expiredDate = (ResultItem) root.get("entity");
			// A success response without an entity still counts as successful but leaves data
			// unset.
			if(expiredDate!=null){
				retResult.data = expiredDate.getString("endDate");
			}
			retResult.isSuccess = true;
		}else{
			retResult.error = new ResultError("-1002", root.getString("message"));
			retResult.isSuccess = false;
		}
	}
	
	@Override
	protected final void prepareRequest() {
		httpRequest.setMethod(HttpMethod.GET);
		// 拼团ID
		httpRequest.addParam("bundleGroupId", "127");
	}

	@Override
	protected final String getUrl() {
		return new StringBuilder(String.valueOf(ServerConfig.pdmUrl)).append("/bundle/getEndDate?").toString();
	}

}
