/*
 * Fetches complaint or repair categories with a GET request carrying one type parameter. It maps
 * the returned list into ComplainTypeInfo entries on a GetComplainTypeResult.
 */
package cn.albeza.community.logic.api.property;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.GetComplainTypeResult;
import cn.albeza.community.logic.api.property.data.model.ComplainTypeInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType;
import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class ComplainTypeRequest extends ApiRequest {

	/**
	 * 投诉/报修区分
	 */
	public String type;

	public ComplainTypeRequest(Object caller, ApiCallback callback) {
		super(caller, callback);
	}

	@Override
	protected void prepareRequest() {
		// type is sent as a query parameter, so it must be set before the request goes out.
		httpRequest.setMethod(ResponseDataType.HttpMethod.GET);
		httpRequest.addParam("type", this.type);
	}

	@Override
	protected void parseResult(CommonResult commonResult, ResultItem resultItem) {
		GetComplainTypeResult result = (GetComplainTypeResult) commonResult;
		if (!CollectionUtils.isEmpty(resultItem)) {
			// Success requires the reply's code to be exactly success. The constant sits on the
			// left, so a missing code gives false instead of a NullPointerException. An empty
			// reply leaves the result untouched.
			if ("success".equals(resultItem.getString("code"))) {
				// 成功
				List<ComplainTypeInfo> items = new ArrayList<>();
				if (!resultItem.isValueNEmpty("list")) {
					List<ResultItem> rs = resultItem.get("list");
					if (CollectionUtils.isNotEmpty(rs)) {
						for (int i = 0; i < rs.size(); i++) {
							ComplainTypeInfo info = new ComplainTypeInfo();
							ResultItem item = rs.get(i);
							// The server's id becomes typeId and its rank becomes orderNo; code
							// and name map across directly.
							info.setTypeId(item.getString("id"));
							info.setCode(item.getString("code"));
							info.setName(item.getString("name"));
							info.setOrderNo(item.getString("rank"));
							items.add(info);
						}
					}
				}
				result.data = items;
				result.isSuccess = true;
			} else {
				result.isSuccess = false;
			}
		}
	}

	@Override
	protected CommonResult createResult() {
		return new GetComplainTypeResult();
	}

	@Override
	protected String getUrl() {
		return ServerConfig.supUrl + "/wyXqComplaint/getWqXqComplaitType?";
	}

}
