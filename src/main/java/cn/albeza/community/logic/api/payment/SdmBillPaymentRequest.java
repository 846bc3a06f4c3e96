/*
 * Submits one utility bill payment. It sends a JSON body built from billDetail and payCompany to
 * the saveSdm path, then reads back an order id. prepareRequest builds that body, so billDetail
 * and payCompany must be set first. On a "success" code, parseResult stores the returned order id
 * in a CommonTnInfo as the pay TN; other codes become error -1002.
 */
package cn.albeza.community.logic.api.payment;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.order.CommonTnInfo;
import cn.albeza.community.logic.api.payment.data.model.BillDetailInfo;
import cn.albeza.community.logic.api.property.data.GetTnResult;
import cn.albeza.community.logic.model.PayCompany;
import cn.albeza.community.logic.pay.WxPayHelper;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.CollectionUtils;

import org.json.JSONObject;

public final class SdmBillPaymentRequest extends ApiRequest {

	/**
	 * Source of almost every body field; it must be non-null before prepareRequest.
	 */
	public BillDetailInfo  billDetail;

	public String extraInfo;

	/**
	 * Supplies the pay method, which both the amount calculation and "payType" depend on.
	 */
	public PayCompany payCompany;

	public SdmBillPaymentRequest(Object obj, ApiCallback apiCallback) {
		super(obj, apiCallback);
	}

	/**
	 * Any exception while filling the object is caught, and whatever was put before it is still
	 * sent. For example, a null payCompany fails at "payAmount", leaving only the first four
	 * fields in the body.
	 */
	private String buildRequestBody() {
		JSONObject json = new JSONObject();
		try {
			json.put("sdmType", billDetail.getType());
			json.put("thirdIncrementCompany", billDetail.getBillId());
			json.put("memberInfoPid", billDetail.getMemberId());
			json.put("userNumber", billDetail.getUserNum());
			// The amount comes from WxPayHelper.calPayMoney using the bill payment and the pay
			// method. The same computation is repeated for "total_fee", so both fields carry equal
			// values.
			json.put("payAmount", WxPayHelper.calPayMoney(billDetail.getPayment(), payCompany.getPayMethod()));
			json.put("userToken", billDetail.getUserPhone());
			json.put("orderSource", "APP");
			json.put("wyNo", billDetail.getComapyanyId());
			json.put("xqNo", billDetail.getComminityId());
			json.put("areaNo", billDetail.getCityId());
			json.put("houseNo", billDetail.getHouseNo());
			json.put("buildingNo", billDetail.getBuildingNo());
			json.put("preapidFlag", billDetail.getPrepaidFlag());
			json.put("chargeUnit", billDetail.getChargingUnit());
			json.put("contNo", billDetail.getContNo());
			json.put("contentNo", billDetail.getContentNo());
			// Sends the enum constant name of the configured WeChat Pay environment.
			json.put("attach", ServerConfig.wxPayEnv.name());
			json.put("trade_type", "APP");
			json.put("spbill_create_ip", "8.8.8.8");
			/* 交易描述 */
			json.put("body", "生活缴费");
			json.put("total_fee", WxPayHelper.calPayMoney(billDetail.getPayment(), payCompany.getPayMethod()));
			json.put("payType", payCompany.getPayMethod());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logger.d(tag, "GetSdmBillPaymentReq: " + json.toString());
		return json.toString();
	}

	@Override
	protected final CommonResult createResult() {
		return new GetTnResult();
	}

	/**
	 * An empty response leaves the result untouched by this method.
	 */
	@Override
	protected final void parseResult(CommonResult result, ResultItem resultItem) {
		GetTnResult getTnResult = (GetTnResult) result;
		if (!CollectionUtils.isEmpty(resultItem)) {
			String code = resultItem.getString("code");
			if ("success".equals(code)) {
				CommonTnInfo tnInfo = new CommonTnInfo();
				// The order id returned under "thirdBizIncrOrderId" is what the caller receives as
				// the pay TN.
				tnInfo.setPayTn(resultItem.getString("thirdBizIncrOrderId"));
				getTnResult.tnInfo = tnInfo;
				getTnResult.isSuccess = true;
			} else {
				getTnResult.error = new ResultError("-1002",
						resultItem.getString("message"));
				getTnResult.isSuccess = false;
			}
		}
	}

	@Override
	protected final void prepareRequest() {
		// Declares JSON so the body from buildRequestBody is read as such; no HTTP method is set
		// here.
		httpRequest.addHttpHeader("Content-Type", "application/json");
		httpRequest.setBody(buildRequestBody());
	}

	@Override
	protected final String getUrl() {
		final StringBuilder url = new StringBuilder(String.valueOf(ServerConfig.supUrl));
		url.append("/bizincr1/saveSdm");
		return url.toString();
	}
}
