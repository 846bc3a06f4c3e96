/*
 * Posts a QueryInfo as JSON and maps each returned neighborhood into a NeighborhoodInfo stored on
 * a GetCityXqListResult. Each NeighborhoodInfo carries ids, a name, an address and a
 * PermissionInfo with five boolean feature flags. Success depends only on whether the reply has a
 * list key.
 */
package cn.albeza.community.logic.api.property;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.GetCityXqListResult;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.model.PermissionInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public final class NeighborhoodListRequest extends ApiRequest {

	/**
	 * Set this before sending; prepareRequest serializes it with fastjson.
	 */
	public QueryInfo queryInfo;

	public NeighborhoodListRequest(Object caller, ApiCallback callback) {
		super(caller, callback);
	}

	@Override
	protected void prepareRequest() {
		httpRequest.addHttpHeader("Content-Type", "application/json");
		httpRequest.setBody(JSON.toJSONString(queryInfo));
		// The query is serialized a second time just for this log line.
		Logger.d(tag, "request body = " + JSON.toJSONString(queryInfo));
	}

	@Override
	protected void parseResult(CommonResult commonResult, ResultItem resultItem) {
		GetCityXqListResult nhr = (GetCityXqListResult) commonResult;

		// An empty reply leaves the result untouched. A reply without a list key sets isSuccess to
		// false. A reply with a list key succeeds even when the list is empty.
		if (!CollectionUtils.isEmpty(resultItem)) {
			if (resultItem.contianKey("list")) {
				// 成功
				List<NeighborhoodInfo> items = new ArrayList<>();
				if (!resultItem.isValueNEmpty("list")) {
					List<ResultItem> itemIn = resultItem.get("list");
					if (!CollectionUtils.isEmpty(itemIn)) {
						for (int i = 0; i < itemIn.size(); i++) {
							ResultItem item = itemIn.get(i);
							NeighborhoodInfo info = new NeighborhoodInfo();
							info.setId(item.getString("id"));
							info.setComapyanyId(item.getString("comapyanyId"));
							info.setCityId(item.getString("cityId"));
							info.setAreaid(item.getString("areaid"));
							info.setCommunityName(item.getString("communityName"));
							info.setCommunityAddress(item.getString("communityAddress"));
							// Each item gets its own PermissionInfo, so no two neighborhoods share
							// flag state. The server keys map as follows: propertyConst to
							// property, parkingFees to park, complaints to complain and repair to
							// maintenance.
							PermissionInfo per = new PermissionInfo();
							per.setCanViewProperty(item.getBoolean("propertyConst"));
							per.setCanViewPark(item.getBoolean("parkingFees"));
							per.setCanViewPass(item.getBoolean("pass"));
							per.setCanViewComplain(item.getBoolean("complaints"));
							per.setCanViewMaintenance(item.getBoolean("repair"));
							info.setPermissionInfo(per);
							items.add(info);
						}
					}
				}
				// On success data is always assigned, so callers see an empty list rather than
				// null when no neighborhoods come back.
				nhr.data = items;
				nhr.isSuccess = true;
			} else {
				nhr.isSuccess = false;
			}

		}

	}

	@Override
	protected CommonResult createResult() {
		return new GetCityXqListResult();
	}

	@Override
	protected String getUrl() {
		return ServerConfig.supUrl + "/wyXqComplaint/findByXq";
	}
}
