/*
 * Builds the JSON body for a parking-fee order and turns the server's reply into a payment
 * transaction number. A caller fills payCompany and parkBill first. prepareRequest sends the body
 * from buildParkingRequest to the saveCar endpoint named by getUrl. parseResult then writes either
 * the transaction number or an error into the GetTnResult that createResult supplies.
 */
package cn.albeza.community.logic.api.payment;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.order.CommonTnInfo;
import cn.albeza.community.logic.api.payment.data.model.ParkBillInfo;
import cn.albeza.community.logic.api.property.data.GetTnResult;
import cn.albeza.community.logic.model.PayCompany;
import cn.albeza.community.logic.pay.WxPayHelper;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import org.json.JSONObject;

/**
 * 支付停车费生成TN请求
 * 
 */
public final class ParkingFeeTnTask extends ApiRequest{
	/**
	 * Read by buildParkingRequest for the pay method that scales every amount and is also sent as
	 * payType, so set it and parkBill before the request is prepared.
	 */
	public PayCompany payCompany;
	public ParkBillInfo parkBill;
	public String extra;

	public ParkingFeeTnTask(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new GetTnResult();
	}

	@Override
	protected void prepareRequest() {
        httpRequest.addHttpHeader("Content-Type", "application/json");
        httpRequest.setBody(buildParkingRequest());
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem data) {
		GetTnResult tnResult = (GetTnResult) result;
		// With empty data neither branch runs, so the result keeps the state createResult gave it.
		if (CollectionUtils.isNotEmpty(data)) {
            // Any code other than the exact string "success", including a missing one, is treated
            // as failure.
            if ("success".equals(data.getString("code"))) {
                CommonTnInfo tnInfo = new CommonTnInfo();
                tnInfo.setPayTn(data.getString("thirdBizIncrOrderId"));
                tnResult.tnInfo = tnInfo;
                tnResult.isSuccess = true;
            } else {
                // Failure always uses code -1002 with the server's message text.
                tnResult.error = new ResultError("-1002", data.getString("message"));
                tnResult.isSuccess = false;
            }
        }
	}
	private String buildParkingRequest() {
		JSONObject json = new JSONObject();
		// Because Exception is caught, a null parkBill or payCompany does not escape: the stack
		// trace is printed and whatever keys were already put are still sent, for example "{}"
		// when parkBill is null.
		try {
			json.put("licenseNumber", parkBill.getCarNum());
			json.put("memberInfoPid", parkBill.getMemberId());
			json.put("mouths", parkBill.getMonth());
			json.put("parkingType", parkBill.getCarportType());
			// monthlyFee converts the bill's price, while total_fee below converts the bill's
			// payment, both through WxPayHelper.calPayMoney with the same pay method.
			json.put("monthlyFee", WxPayHelper.calPayMoney(parkBill.getPrice(), payCompany.getPayMethod()));
			json.put("wyNo", parkBill.getComapyanyId());
			json.put("orderSource", "APP");
			json.put("infoNo", parkBill.getInfoId());
			json.put("xqNo", parkBill.getXqNo());
			json.put("wyNo", parkBill.getWyNo());
			json.put("cityNo", parkBill.getCityId());

			json.put("attach", ServerConfig.wxPayEnv.name());
			json.put("trade_type", "APP");
			json.put("spbill_create_ip", "8.8.8.8");
			json.put("body", "停车费");
			json.put("total_fee", WxPayHelper.calPayMoney(parkBill.getPayment(), payCompany.getPayMethod()));
			json.put("payType", payCompany.getPayMethod());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.d(tag, "GetTnForParkReq: " + json.toString());
		return json.toString();
	}

	@Override
	protected String getUrl() {
		return ServerConfig.supUrl+"/bizincr1/saveCar";
	}
	
	
}
