/*
 * Loads the city list by posting a fixed JSON body and maps each reply entry to a CityInfo inside
 * a GetXqCityListResult. Unlike the other list requests here, it takes no input fields and accepts
 * the success code in any letter case.
 */
package cn.albeza.community.logic.api.property;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.GetXqCityListResult;
import cn.albeza.community.logic.api.property.data.model.CityInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 城市列表
 *
 */
public final class CityListRequest extends ApiRequest {

	public CityListRequest(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new GetXqCityListResult();
	}

	@Override
	protected String getUrl() {
		return new StringBuilder().append(ServerConfig.supUrl).append("/wyXqComplaint/findByCity").toString();
	}

	@Override
	protected void prepareRequest() {
		//添加请求头:Content-Type: application/json
		httpRequest.addHttpHeader("Content-Type", "application/json");
		String body = buildBody();
		httpRequest.setBody(body);
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem resultItem) {
		// The cast depends on createResult returning a GetXqCityListResult.
		GetXqCityListResult response = (GetXqCityListResult)result;

		if (CollectionUtils.isEmpty(resultItem)) {
			return;
		}

		String flag = resultItem.getString("code");
		// equalsIgnoreCase lets "SUCCESS" or "Success" count as success. A null code falls to the
		// error branch with code "-1002".
		if ("success".equalsIgnoreCase(flag) == true) {
			List<CityInfo> infoList = new ArrayList<CityInfo>();
			// A missing or empty list still yields success with an empty data list.
			if (!resultItem.isValueNEmpty("list")) {
				List<ResultItem> list = resultItem.getItems("list");
				if (CollectionUtils.isNotEmpty(list)) {
					for (int i = 0; i < list.size(); i++) {
						ResultItem item = list.get(i);
						CityInfo info = new CityInfo();
						// Server keys differ from the model: areaname becomes name, spell becomes
						// pinyin, and id becomes the city code.
						info.setName(item.getString("areaname"));
						info.setPinyin(item.getString("spell"));
						info.setCode(item.getString("id"));
						// Only "Y" or "y" marks a city as hot. Any other value, including a
						// missing one, gives false.
						info.setHot("Y".equalsIgnoreCase(item.getString("hot")));
						infoList.add(info);
					}
				}
			}
			response.data = infoList;
			response.isSuccess = true;
		} else {
			ResultError error = new ResultError("-1002", resultItem.getString("message"));
			response.error = error;
			response.isSuccess = false;
		}
	}

	private String buildBody() {
		JSONObject obj = new JSONObject();
		try {
			// The id goes out as the string "0", not as a number.
			obj.put("cityid", "0");
		} catch (Exception e) {
			Logger.e(tag, e);
		}
		return obj.toString();
	}
}
