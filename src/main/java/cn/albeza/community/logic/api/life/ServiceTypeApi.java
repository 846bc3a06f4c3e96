/*
 * Fetches the service types a store offers. The caller sets storeId, and prepareRequest sends it
 * as a GET parameter to the supUrl endpoint. parseResult maps each element of the response's
 * "list" into a ServiceInfo inside a GetServiceResult.
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.GetServiceResult;
import cn.albeza.community.logic.api.life.data.model.ServiceInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * ClassName: ServiceTypeApi <br/>
 * Function: 查询商家的服务类型列表.
 */
public final class ServiceTypeApi extends ApiRequest {

	/**
	 * Must be set before the request is prepared, since it is sent as the storeId query parameter.
	 */
	public String storeId;

	public ServiceTypeApi(Object tag, ApiCallback apiCallback) {
        super(tag, apiCallback);
    }

    @Override
    protected final CommonResult createResult() {
        return new GetServiceResult();
    }

	@Override
	protected final void parseResult(CommonResult result, ResultItem root) {
		GetServiceResult retResult = (GetServiceResult) result;
		if (CollectionUtils.isEmpty(root)) {
			return;
		}
		// Success is decided by code equal to "success" rather than by the presence of the list
		// key. Other codes give error "-1002" with the server's message.
		if ("success".equals(root.getString("code"))) {
			List<ServiceInfo> data = new ArrayList<ServiceInfo>();
			// A success response whose list is empty or missing still succeeds, with an empty data
			// list.
			if(!root.isValueNEmpty("list")){
				List<ResultItem> list = (List<ResultItem>) root.get("list");
				if (CollectionUtils.isNotEmpty(list)) {
					for (int i = 0; i < list.size(); i++) {
						ResultItem resultItem = list.get(i);
						ServiceInfo service = new ServiceInfo();
						// The response uses the lower-case key "storeid", and cost is read as a
						// string, so money is kept as text.
						service.setStoreId(resultItem.getString("storeid"));
						service.setMoney(resultItem.getString("cost"));
						service.setType(resultItem.getString("serverName"));
						service.setTypeId(resultItem.getString("id"));
						data.add(service);
					}
				}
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
		httpRequest.setMethod(HttpMethod.GET);
	    httpRequest.addHttpHeader("Content-Type", "application/json");
	    httpRequest.addParam("storeId", storeId);
	}

	@Override
	protected final String getUrl() {
		return new StringBuilder(String.valueOf(ServerConfig.supUrl))
				.append("/propAdvert/getStoreType?").toString();
	}
}
