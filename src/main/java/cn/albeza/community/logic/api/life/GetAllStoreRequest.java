/*
 * Fetches every store matching a query and turns the reply into a list of MerchantInfo.
 * prepareRequest serialises queryInfo to JSON as the body. parseResult then reads the "list"
 * array, building one MerchantInfo per entry, with optional distance and service entries.
 * GetAllStoreListResult carries the list and the success flag.
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.GetAllStoreListResult;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.api.life.data.model.ServiceInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * 获取所有店铺信息
 * </p>
 */
public final class GetAllStoreRequest extends ApiRequest {

	/**
	 * Serialised by fastjson in prepareRequest, so the caller must set it first; any field it
	 * exposes goes into the body.
	 */
	public QueryInfo queryInfo;

	public GetAllStoreRequest(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected final CommonResult createResult() {
		return new GetAllStoreListResult();
	}

	@Override
	protected final void parseResult(CommonResult result, ResultItem item) {
		// The cast holds because createResult returns a GetAllStoreListResult.
		GetAllStoreListResult res = (GetAllStoreListResult) result;
		// An empty item leaves the result untouched, so neither isSuccess nor data is set on that
		// path.
		if (CollectionUtils.isNotEmpty(item)) {
			// A reply without a "list" key counts as a failure and leaves data unset.
			if (!item.contianKey("list")) {
				res.isSuccess = false;
			} else {
				List<MerchantInfo> list = new ArrayList<MerchantInfo>();
				// A "list" key whose value is empty still succeeds, but with an empty list rather
				// than null.
				if (!item.isValueNEmpty("list")) {
					List<ResultItem> rawList = item.get("list");
					if (CollectionUtils.isNotEmpty(rawList)) {
						for (int i = 0; i < rawList.size(); i++) {
							ResultItem resultItem = rawList.get(i);
							MerchantInfo info = new MerchantInfo();
							// Each raw entry becomes one MerchantInfo, so three entries give a
							// list of size three in the same order.
							info.setId(resultItem.getString("id"));

							info.setName(resultItem.getString("name"));
							info.setImageInfo(new ImageInfo(resultItem
									.getString("img")));
							info.setPhoneNumber(resultItem
									.getString("phone"));

							// The store score comes from the "score" key as a float; "optionCode"
							// becomes the type.
							info.setEvaRate(resultItem.getFloat("score"));
							info.setType(resultItem.getString("optionCode"));
							info.setRzStatus(resultItem.getString("rzStatus"));
							info.setAddress(resultItem.getString("storeAddress"));
							// distance is set only when present, so entries without it keep
							// MerchantInfo's own default.
							if (!resultItem.isValueNEmpty("distance")) {
								info.setDistance(resultItem
										.getDouble("distance"));
							}
							// Services need the key to be present and non-empty. An empty array
							// skips setServiceInfo, so the store keeps whatever service list it
							// had.
							if (resultItem.contianKey("tmdmService") && !resultItem.isValueNEmpty("tmdmService")) {
								List<ResultItem> serviceList = resultItem.get("tmdmService");
								List<ServiceInfo> services = new ArrayList<ServiceInfo>();
								if (CollectionUtils.isNotEmpty(serviceList)) {
									for (int j = 0; j < serviceList.size(); j++) {
										ResultItem sResultItem = serviceList.get(j);
										ServiceInfo serviceInfo = new ServiceInfo();
										// Key names differ from the setters: "storeid" is the
										// store, "cost" the money, "name" the type and "id" the
										// type id.
										serviceInfo.setStoreId(sResultItem.getString("storeid"));
										serviceInfo.setMoney(sResultItem.getString("cost"));
										serviceInfo.setType(sResultItem.getString("name"));
										serviceInfo.setTypeId(sResultItem.getString("id"));
										services.add(serviceInfo);
									}
									info.setServiceInfo(services);
								}
							}
							list.add(info);
						}
					}
				}
				// Reached whenever the "list" key exists, so success is reported even when no
				// store was parsed.
				res.data = list;
				res.isSuccess = true;
			}
		}
	}

	@Override
	protected final void prepareRequest() {
		httpRequest.setEnableBuildinParseJson(true);

		httpRequest.addHttpHeader("Content-Type", "application/json");
		// queryInfo is serialised twice, once for the body and once for the log line below, so
		// both show the same JSON.
		httpRequest.setBody(JSON.toJSONString(queryInfo));

		Logger.d(tag, "request body = " + JSON.toJSONString(queryInfo));
	}

	@Override
	protected final String getUrl() {
		return new StringBuilder().append(ServerConfig.pdmUrl)
				.append("/category/findStoreAll").toString();
	}
}
