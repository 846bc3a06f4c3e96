/*
 * Fetches one member's payment records with a GET request and merges them into a single list of
 * PayStatInfo. The request sends only memberId, so that field must be set before prepareRequest
 * runs. createResult supplies the GetPaymentStaticListResult object that parseResult later casts
 * and fills. In the response, "listObj" holds entries, and each entry holds up to seven lists
 * keyed by payment type. parseResult turns every record in those lists into a PayStatInfo that
 * carries the matching PayStatType.
 */
package cn.albeza.community.logic.api.payment;

import cn.albeza.community.common.GlobalEnums.PayStatType;
import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.PayStatInfo;
import cn.albeza.community.logic.api.payment.data.GetPaymentStaticListResult;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class PayStatListRequest extends ApiRequest {

	
	/**
	 * The only query parameter sent, so it must be assigned before the request is prepared.
	 */
	public String memberId;
	
	

	/**
	 * Both arguments go straight to ApiRequest; this class adds no state of its own beyond
	 * memberId.
	 */
	public PayStatListRequest(Object obj, ApiCallback apiCallback) {
		super(obj, apiCallback);
	}


	/**
	 * parseResult casts its result argument to GetPaymentStaticListResult, so the type returned
	 * here must stay in step with that cast.
	 */
	@Override
	protected final CommonResult createResult() {
		return new GetPaymentStaticListResult();
	}


	/**
	 * For each entry, records are appended grouped by type in the fixed order S, D, M, W, T, H, J,
	 * and all entries feed one shared list. For example, one entry with two S records and one H
	 * record yields three items: WATER, WATER, PHONE.
	 */
	@SuppressWarnings({ "unused", "unchecked" })
	@Override
	protected final void parseResult(CommonResult result, ResultItem resultItem) {
		// 读取缴费记录信息列表结果
		GetPaymentStaticListResult getPaymentStaticListResult = (GetPaymentStaticListResult) result;

		// Any non-empty response counts as success, even when it has no "listObj"; in that case
		// data is an empty list. An empty response takes the else branch, which sets error -1002
		// with the message read from that same item.
		if (CollectionUtils.isNotEmpty(resultItem)) {
			List<PayStatInfo> payStaticList = new ArrayList<PayStatInfo>();
			// An exception here is logged and stops the loop, but records added so far stay in
			// payStaticList and are still published as a success below.
			try {
				List<ResultItem> listObj = null;
				// A missing or empty "listObj" skips all parsing and leaves the list empty.
				if (!resultItem.isValueNEmpty("listObj")) {
					listObj = (List<ResultItem>) resultItem.get("listObj");
					if (CollectionUtils.isNotEmpty(listObj)) {
						for (int i = 0; i < listObj.size(); i++) {
							ResultItem resultItemWT = listObj.get(i);
							// 返回的data里面可能有7个，代表固定的7个，每个返回的内容可能为空
							List<ResultItem> listS = null;
							List<ResultItem> listD = null;
							List<ResultItem> listM = null;
							List<ResultItem> listW = null;
							List<ResultItem> listT = null;
							List<ResultItem> listH = null;
							List<ResultItem> listJ = null;

							// Each type key is optional. An absent key leaves its list null, and
							// that type's loop below is then skipped.
							if (!resultItemWT.isValueNEmpty("S")) {
								listS = (List<ResultItem>) resultItemWT.get("S");// 水费
							}
							if (!resultItemWT.isValueNEmpty("D")) {
								listD = (List<ResultItem>) resultItemWT.get("D");// 电费
							}

							if (!resultItemWT.isValueNEmpty("M")) {
								listM = (List<ResultItem>) resultItemWT.get("M");// 燃气
							}

							if (!resultItemWT.isValueNEmpty("W")) {
								listW = (List<ResultItem>) resultItemWT.get("W");// 物业
							}

							if (!resultItemWT.isValueNEmpty("T")) {
								listT = (List<ResultItem>) resultItemWT.get("T");// 停车
							}

							if (!resultItemWT.isValueNEmpty("H")) {
								listH = (List<ResultItem>) resultItemWT.get("H");// 手机
							}

							if (!resultItemWT.isValueNEmpty("J")) {
								listJ = (List<ResultItem>) resultItemWT.get("J");// 交通
							}

							// The emptiness check sits in the loop condition and is re-tested on
							// every pass, so a null list never reaches size().
							for (int j = 0; CollectionUtils.isNotEmpty(listS)
									&& j < listS.size(); j++) {
								PayStatInfo payStatInfo = new PayStatInfo();
								payStatInfo.setType(PayStatType.WATER);
								payStatInfo.setMoney(listS.get(j).getDouble("saleAmount"));
								payStatInfo.setChargingUnit(listS.get(j).getString("chargeUnit"));
								payStatInfo.setUserNumber(listS.get(j).getString("userNumber"));
								payStatInfo.setStatus(listS.get(j).getString("sdmStatus"));
								payStatInfo.setDateUpdate(listS.get(j).getString("dateCreated"));
								payStatInfo.setOrderId(listS.get(j).getString(
										"orderId"));
								payStatInfo.setConsumeCycle(listS.get(j)
										.getString("consumeCycle"));
								payStatInfo.setAddress(listS.get(j).getString("userAddress"));
								payStatInfo.setName(listS.get(j).getString("customerName"));
								payStatInfo.setPreapidFlag(listS.get(j).getString("preapidFlag"));
								payStaticList.add(payStatInfo);
							}
							// Electricity records use exactly the same field keys as the water
							// records above; only the PayStatType differs.
							for (int j = 0; CollectionUtils.isNotEmpty(listD)
									&& j < listD.size(); j++) {
								PayStatInfo payStatInfo = new PayStatInfo();
								payStatInfo.setType(PayStatType.ELECTRIC);
								payStatInfo.setMoney(listD.get(j)
										.getDouble("saleAmount"));
								payStatInfo.setChargingUnit(listD.get(j).getString("chargeUnit"));
								payStatInfo.setUserNumber(listD.get(j).getString("userNumber"));
								payStatInfo.setStatus(listD.get(j).getString("sdmStatus"));
								payStatInfo.setDateUpdate(listD.get(j).getString("dateCreated"));
								payStatInfo.setOrderId(listD.get(j).getString(
										"orderId"));
								payStatInfo.setConsumeCycle(listD.get(j)
										.getString("consumeCycle"));
								payStatInfo.setAddress(listD.get(j).getString("userAddress"));
								payStatInfo.setName(listD.get(j).getString("customerName"));
								payStatInfo.setPreapidFlag(listD.get(j).getString("preapidFlag"));
								payStaticList.add(payStatInfo);
								
							}

							// Gas records also share the water field mapping.
							for (int j = 0; CollectionUtils.isNotEmpty(listM)
									&& j < listM.size(); j++) {
								PayStatInfo payStatInfo = new PayStatInfo();
								payStatInfo.setType(PayStatType.GAS);
								payStatInfo.setMoney(listM.get(j)
										.getDouble("saleAmount"));
								payStatInfo.setChargingUnit(listM.get(j).getString("chargeUnit"));
								payStatInfo.setUserNumber(listM.get(j).getString("userNumber"));
								payStatInfo.setStatus(listM.get(j).getString("sdmStatus"));
								payStatInfo.setDateUpdate(listM.get(j).getString("dateCreated"));
								payStatInfo.setOrderId(listM.get(j).getString(
										"orderId"));
								payStatInfo.setConsumeCycle(listM.get(j)
										.getString("consumeCycle"));
								payStatInfo.setAddress(listM.get(j).getString("userAddress"));
								payStatInfo.setName(listM.get(j).getString("customerName"));
								payStatInfo.setPreapidFlag(listM.get(j).getString("preapidFlag"));
								payStaticList.add(payStatInfo);
								
							}
							// Property records read "status", "address" and "name" instead of
							// "sdmStatus", "userAddress" and "customerName", and set no user
							// number or prepaid flag.
							for (int j = 0; CollectionUtils.isNotEmpty(listW)
									&& j < listW.size(); j++) {
								PayStatInfo payStatInfo = new PayStatInfo();
								payStatInfo.setType(PayStatType.PROPERTY);
								payStatInfo.setMoney(listW.get(j).getDouble("saleAmount"));
								payStatInfo.setChargingUnit(listW.get(j).getString("chargeUnit"));
								payStatInfo.setStatus(listW.get(j).getString("status"));
								payStatInfo.setOrderId(listW.get(j).getString("orderId"));
								payStatInfo.setDateUpdate(listW.get(j).getString("dateCreated"));
								payStatInfo.setConsumeCycle(listW.get(j).getString("consumeCycle"));
								payStatInfo.setAddress(listW.get(j)
										.getString("address"));
								payStatInfo.setName(listW.get(j).getString("name"));
								payStaticList.add(payStatInfo);
								
							}
							// Parking records read status from the upper-case key "STATUS" and
							// also fill licence number, parking type and pay months.
							for (int j = 0; CollectionUtils.isNotEmpty(listT)
									&& j < listT.size(); j++) {
								PayStatInfo payStatInfo = new PayStatInfo();
								payStatInfo.setType(PayStatType.PARK);
								payStatInfo.setMoney(listT.get(j).getDouble("saleAmount"));
								payStatInfo.setChargingUnit(listT.get(j).getString("chargeUnit"));
								payStatInfo.setStatus(listT.get(j).getString("STATUS"));
								payStatInfo.setLicenseNumber(listT.get(j).getString("licenseNumber"));
								payStatInfo.setParkingType(listT.get(j).getString("parkingType"));
								payStatInfo.setOrderId(listT.get(j).getString("orderId"));
								payStatInfo.setDateUpdate(listT.get(j).getString("dateCreated"));
								payStatInfo.setConsumeCycle(listT.get(j).getString("consumeCycle"));
								payStatInfo.setAddress(listT.get(j).getString("address"));
								payStatInfo.setName(listT.get(j).getString("name"));
								payStatInfo.setPayMonths(listT.get(j).getString("payMonths"));
								payStaticList.add(payStatInfo);
								
							}
							// Phone records carry a separate paid amount besides saleAmount. They
							// read the number from "usernumber" and the date from "createTime".
							for (int j = 0; CollectionUtils.isNotEmpty(listH)
									&& j < listH.size(); j++) {
								PayStatInfo payStatInfo = new PayStatInfo();
								payStatInfo.setType(PayStatType.PHONE);
								payStatInfo.setMoney(listH.get(j).getDouble("saleAmount"));
								
								// payAmount arrives as a string. For example, "30.5" gives 30.5
								// and an empty value gives 0. A non-numeric value throws inside
								// parseDouble; it is caught here, so the record is still added,
								// just without a payment value set.
								try{
									if(StringUtils.isNotEmpty(listH.get(j).getString("payAmount")))
									{
										payStatInfo.setPayMent(Double.parseDouble(listH.get(j).getString("payAmount")));
									}else{
										payStatInfo.setPayMent(0);
									}
									
								}catch(Exception e)
								{
									e.printStackTrace();
								}
								
								payStatInfo.setStatus(listH.get(j).getString("status"));
								payStatInfo.setPhone(listH.get(j).getString("usernumber"));
								payStatInfo.setOrderId(listH.get(j).getString("orderId"));
								payStatInfo.setDateUpdate(listH.get(j).getString("createTime"));
								payStaticList.add(payStatInfo);
								
							}
							// Traffic records take their amount from "count" and the plate from
							// "carnumber", and have no charging unit or address.
							for (int j = 0; CollectionUtils.isNotEmpty(listJ)
									&& j < listJ.size(); j++) {
								PayStatInfo payStatInfo = new PayStatInfo();
								payStatInfo.setType(PayStatType.TRAFFIC);
								payStatInfo.setMoney(listJ.get(j).getDouble("count"));
								payStatInfo.setStatus(listJ.get(j).getString("status"));
								payStatInfo.setLicenseNumber(listJ.get(j).getString("carnumber"));
								payStatInfo.setOrderId(listJ.get(j).getString("orderId"));
								payStatInfo.setDateUpdate(listJ.get(j).getString("createTime"));
								payStaticList.add(payStatInfo);
								
							}

						}
					}
				}
			} catch (Exception e) {
				Logger.e(tag, e);
			}
			// Assigned after the try block, so a partial list survives an exception raised inside
			// it.
			getPaymentStaticListResult.data = payStaticList;
			getPaymentStaticListResult.isSuccess = true;
		} else {
			getPaymentStaticListResult.error = new ResultError(
					"-1002",
					resultItem.getString("message"));
			getPaymentStaticListResult.isSuccess = false;
		}
	}


	@Override
	protected final void prepareRequest() {
		httpRequest.setMethod(HttpMethod.GET);
		httpRequest.addParam("memberId", memberId);
	}


	@Override
	protected final String getUrl() {
		// String.valueOf turns a null supUrl into the text "null" rather than throwing.
		final StringBuilder url = new StringBuilder(String.valueOf(ServerConfig.supUrl));
		url.append("/bizincr1/findCount?");
		return url.toString();
	}
	
}
