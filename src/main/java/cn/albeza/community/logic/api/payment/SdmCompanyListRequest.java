/*
 * Lists the charging units available for one utility type in one city, using a GET request driven
 * by queryInfo. Each entry of the "list" array becomes a SdmCompanyInfo holding only an id and a
 * name. A "code" of "success" decides success; any other code yields error -1002 with the server
 * message.
 */
package cn.albeza.community.logic.api.payment;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.payment.data.GetSdmCompanyResult;
import cn.albeza.community.logic.api.payment.data.model.SdmCompanyInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class SdmCompanyListRequest extends ApiRequest {

	/**
	 * Provides the utility type and city id for the query; it must be set before prepareRequest.
	 */
	public SdmCompanyInfo queryInfo;

	public SdmCompanyListRequest(Object obj, ApiCallback apiCallback) {
		super(obj, apiCallback);
	}

	@Override
	protected final CommonResult createResult() {
		return new GetSdmCompanyResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void parseResult(CommonResult result, ResultItem resultItem) {
		GetSdmCompanyResult getSdmCompanyResult = (GetSdmCompanyResult) result;
		// For an empty response this method sets neither data nor error.
		if (!CollectionUtils.isEmpty(resultItem)) {
			String code = resultItem.getString("code");
			if ("success".equals(code)) {
				List<SdmCompanyInfo> sdmCompanyList = new ArrayList<SdmCompanyInfo>();
				List<ResultItem> listobj = null;
				// A success reply without "list" yields success with an empty list.
				if (!resultItem.isValueNEmpty("list")) {
					listobj = (List<ResultItem>) resultItem.get("list");
					if (CollectionUtils.isNotEmpty(listobj)) {
						for (int i = 0; i < listobj.size(); i++) {
							ResultItem resultItemWT = listobj.get(i);
							SdmCompanyInfo sdmCompanyInfo = new SdmCompanyInfo();
							// Id and name come from the keys "BizIncrSdmTestid" and
							// "BizIncrSdmTestname"; no other fields are kept.
							sdmCompanyInfo.setSdmCompanyId(resultItemWT.getString("BizIncrSdmTestid"));
							sdmCompanyInfo.setSdmCompanyName(resultItemWT.getString("BizIncrSdmTestname"));
							sdmCompanyList.add(sdmCompanyInfo);
						}
					}
				}
				getSdmCompanyResult.data = sdmCompanyList;
				getSdmCompanyResult.isSuccess = true;
			} else {
				getSdmCompanyResult.error = new ResultError("-1002",
						resultItem.getString("message"));
				getSdmCompanyResult.isSuccess = false;
			}
		}
	}

	@Override
	protected final void prepareRequest() {
		// 启用自带解析结果模块
		httpRequest.setEnableBuildinParseResult(true);
		httpRequest.setMethod(HttpMethod.GET);
		httpRequest.addParam("sdmType", queryInfo.getSdmType());
		// The city id is sent under the name areaCity.
		httpRequest.addParam("areaCity", queryInfo.getCityId());
	}

	@Override
	protected final String getUrl() {
		final StringBuilder url = new StringBuilder(String.valueOf(ServerConfig.supUrl));
		url.append("/bizincr1/listSdmUnit?");
		return url.toString();
	}
}
