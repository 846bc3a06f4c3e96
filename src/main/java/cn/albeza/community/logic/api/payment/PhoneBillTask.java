/*
 * Builds the JSON body for a mobile top-up order and reads back a payment transaction number.
 * After payCompany and phoneBill are set, prepareRequest sends the body from buildPhoneBillRequest
 * to the saveMobileChar endpoint. parseResult stores either the returned thirdBizIncrOrderId as
 * the tn or a -1002 error in the GetTnResult from createResult.
 */
package cn.albeza.community.logic.api.payment;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.order.CommonTnInfo;
import cn.albeza.community.logic.api.payment.data.model.PhoneBillInfo;
import cn.albeza.community.logic.api.property.data.GetTnResult;
import cn.albeza.community.logic.model.PayCompany;
import cn.albeza.community.logic.pay.WxPayHelper;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneBillTask extends ApiRequest {
	public PayCompany payCompany;
	public PhoneBillInfo phoneBill;
	public String userPhone;

	public PhoneBillTask(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new GetTnResult();
	}

	@Override
	protected void prepareRequest() {
		httpRequest.addHttpHeader("Content-Type", "application/json");
		httpRequest.setBody(buildPhoneBillRequest());
		httpRequest.setEnableBuildinParseResult(true);
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem data) {
		GetTnResult tnResult = (GetTnResult) result;
        // Empty data leaves the result untouched; otherwise only the exact code "success" counts
        // as success, and any other code becomes a -1002 failure carrying the server's message.
        if (!CollectionUtils.isEmpty(data)) {
            if ("success".equals(data.getString("code"))) {
                CommonTnInfo tnInfo = new CommonTnInfo();
                tnInfo.setPayTn(data.getString("thirdBizIncrOrderId"));
                tnResult.tnInfo = tnInfo;
                tnResult.isSuccess = true;
            } else {
                tnResult.error = new ResultError("-1002", data.getString("message"));
                tnResult.isSuccess = false;
            }
        }
	}

	private String buildPhoneBillRequest() {
		JSONObject json = new JSONObject();
		// Only JSONException is caught here, so a null phoneBill or payCompany throws a
		// NullPointerException out of prepareRequest instead of sending a body.
		try {
			json.put("memberInfoPid", phoneBill.getMemberInfoPid());
			json.put("usernumber", phoneBill.getUsernumber());
			// saleAmount and total_fee carry the same value: the sale amount passed through
			// WxPayHelper.calPayMoney with the company's pay method.
			json.put("saleAmount", WxPayHelper.calPayMoney(phoneBill.getSaleAmount(), payCompany.getPayMethod()));
			json.put("userToken", phoneBill.getUserPhone());
			json.put("wyNo", phoneBill.getComapyanyId());
			json.put("orderSource", "APP");
			// 添加这些第三方支付需要的字段
			json.put("attach", ServerConfig.wxPayEnv.name());
			json.put("trade_type", "APP");
			json.put("spbill_create_ip", "8.8.8.8");
			json.put("body", "话费充值");
			json.put("total_fee", WxPayHelper.calPayMoney(phoneBill.getSaleAmount(), payCompany.getPayMethod()));
			json.put("payType", payCompany.getPayMethod());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The full body is logged at debug level before it is returned.
		Logger.d(tag, "SendPhoneBillReq: " + json.toString());
		return json.toString();
	}

	@Override
	protected String getUrl() {
		// Endpoint path appended to ServerConfig.supUrl.
		return ServerConfig.supUrl+"/bizincr/saveMobileChar";
	}

}
