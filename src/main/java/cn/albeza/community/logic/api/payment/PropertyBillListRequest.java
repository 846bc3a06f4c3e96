/*
 * Fetches property bills for one house with a GET request built from searchInfo, and turns each
 * entry of the "wt" array into a PropertyInfo. searchInfo is read twice: once for the query
 * parameters and again while parsing, to stamp the house identity onto every bill. It must
 * therefore be set before the request runs and stay unchanged until the reply is parsed.
 */
package cn.albeza.community.logic.api.payment;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.payment.data.GetProPertyBillResult;
import cn.albeza.community.logic.api.payment.data.model.PropertyInfo;
import cn.albeza.community.logic.api.property.data.model.SearchPropertyBillInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class PropertyBillListRequest extends ApiRequest {

	
	/**
	 * Read in both prepareRequest and parseResult; if it is null, either method throws.
	 */
	public SearchPropertyBillInfo searchInfo;
	
	

	public PropertyBillListRequest(Object obj, ApiCallback apiCallback) {
		super(obj, apiCallback);
	}


	@Override
	protected final CommonResult createResult() {
		return new GetProPertyBillResult();
	}


	@SuppressWarnings("unchecked")
	@Override
	protected final void parseResult(CommonResult result, ResultItem resultItem) {
		// 读取物业账单列表结果
		GetProPertyBillResult getProPertyBillResult = (GetProPertyBillResult) result;

		// When the response is empty, this method sets neither data nor error.
		if (CollectionUtils.isNotEmpty(resultItem)) {
			String code = resultItem.getString("code");
			// Success depends on the "code" field equal to "success"; any other value becomes
			// error -1002 carrying the server's message.
			if("success".equals(code)){
				List<PropertyInfo> payList = new ArrayList<PropertyInfo>();
				
				List<ResultItem> listobj = null;
				// A success reply without "wt" still yields success with an empty list.
				if (!resultItem.isValueNEmpty("wt")) {
					listobj = (List<ResultItem>) resultItem.get("wt");
					if (CollectionUtils.isNotEmpty(listobj)) {
						for (int i = 0; i < listobj.size(); i++) {
							ResultItem resultItemWT = listobj.get(i);
							PropertyInfo payInfo = new PropertyInfo();
							payInfo.setGarbageFees(resultItemWT.getDouble("domesticWasteFee"));
							payInfo.setDischargeFees(resultItemWT.getDouble("dischargeFee"));
							payInfo.setOntologyFees(resultItemWT.getDouble("ontologyGold"));
							payInfo.setManageFees(resultItemWT.getDouble("managementFee"));
							payInfo.setPaymentItemAcount(resultItemWT.getDouble("saleAmount"));
							payInfo.setWater(resultItemWT.getDouble("water"));
							// The gas amount comes from the "coal" key.
							payInfo.setGas(resultItemWT.getDouble("coal"));
							payInfo.setElectricity(resultItemWT.getDouble("electricity"));
							payInfo.setTime(resultItemWT.getString("consumeCycle"));
							payInfo.setBillId(resultItemWT.getString("id"));
							payInfo.setOverdueFine(resultItemWT.getDouble("overdueFine"));
							payInfo.setStartDate(resultItemWT.getString("startDate"));
							payInfo.setEndDate(resultItemWT.getString("endDate"));
							payInfo.setChargeUnit(resultItemWT.getString("chargeUnit"));
							
							// These house and user fields come from the query, not from the
							// response, so every bill in one reply gets identical values.
							payInfo.setMemberInfoPid(searchInfo.getUserId());
							payInfo.setUserPhone(searchInfo.getUserPhone());
							payInfo.setXqNo(searchInfo.getXqNo());
							payInfo.setWyNo(searchInfo.getWyNo());
							payInfo.setHouseNo(searchInfo.getHouseNo());
							payInfo.setBuildNo(searchInfo.getBuildNo());
							payInfo.setUnitNo(searchInfo.getUnitNo());
							payInfo.setCityId(searchInfo.getCityId());
							
							payList.add(payInfo);
						}
					}
				}
				getProPertyBillResult.data = payList;
				getProPertyBillResult.isSuccess = true;
			}else{
				getProPertyBillResult.error = new ResultError(
						"-1002",
						resultItem.getString("message"));
				getProPertyBillResult.isSuccess = false;
			}
		}
	}


	@Override
	protected final void prepareRequest() {
		httpRequest.setMethod(HttpMethod.GET);
		httpRequest.addParam("wyNo", searchInfo.getWyNo());
		httpRequest.addParam("xqNo", searchInfo.getXqNo());
		httpRequest.addParam("buildNo", searchInfo.getBuildNo());
		httpRequest.addParam("unitNo", searchInfo.getUnitNo());
		httpRequest.addParam("houseNo", searchInfo.getHouseNo());
		// The city id is sent under the parameter name cityNo.
		httpRequest.addParam("cityNo", searchInfo.getCityId());
	}


	@Override
	protected final String getUrl() {
		final StringBuilder url = new StringBuilder(String.valueOf(ServerConfig.supUrl));
		url.append("/bizincr1/listWT?");
		return url.toString();
	}
}
