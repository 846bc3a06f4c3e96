/*
 * Builds a JSON array request for property-fee bills, one object per PropertyInfo, and reads back
 * a single payment transaction number for the whole batch. payCompany and properties must be set
 * before prepareRequest. buildPropertyRequest converts each fee with the pay method, and formatFee
 * replaces non-positive itemised fees with a marker string. parseResult fills the GetTnResult from
 * createResult with either the tn or a -1002 error.
 */
package cn.albeza.community.logic.api.payment;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.order.CommonTnInfo;
import cn.albeza.community.logic.api.payment.data.model.PropertyInfo;
import cn.albeza.community.logic.api.property.data.GetTnResult;
import cn.albeza.community.logic.model.PayCompany;
import cn.albeza.community.logic.pay.WxPayHelper;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付物业费生成TN请求
 * 
 */
public final class PropertyFeeTnTask extends ApiRequest {
	public PayCompany payCompany;
	/**
	 * Each element becomes one JSON object in the request array; an empty list sends "[]".
	 */
	public List<PropertyInfo> properties;
	public String extra;

	public PropertyFeeTnTask(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new GetTnResult();
	}

	@Override
	protected void prepareRequest() {
		 httpRequest.addHttpHeader("Content-Type", "application/json");
		 httpRequest.setBody(buildPropertyRequest());
		 httpRequest.setEnableBuildinParseResult(true);
	}
	
	// 金额不大于0时以"<null>"上送
	private static String formatFee(double fee) {
		return fee <= 0.0 ? "<null>" : String.valueOf(fee);
	}

	private String buildPropertyRequest() {
		JSONArray array = new JSONArray();
		// Exception is caught, so a failure partway through keeps only the properties already
		// added, because array.put runs last in each pass; a null list yields "[]".
		try {
			for (PropertyInfo property : properties) {
				JSONObject json = new JSONObject();
				// saleAmount and total_fee use the same converted amount and, unlike the itemised
				// fees below, are not passed through formatFee, so a zero is sent as a number.
				json.put("saleAmount", WxPayHelper.calPayMoney(property.getPaymentItemAcount(), payCompany.getPayMethod()));
				json.put("infoId", property.getBillId());
				json.put("memberInfoPid", property.getMemberInfoPid());
				json.put("orderSource", "APP"); // 订单来源(APP)
				json.put("endDate", property.getEndDate());
				json.put("domesticWasteFee", formatFee(WxPayHelper.calPayMoney(property.getGarbageFees(),
						payCompany.getPayMethod()))); // 生活垃圾处理费
				json.put("ontologyGold", formatFee(WxPayHelper.calPayMoney(property.getOntologyFees(), payCompany.getPayMethod()))); // 本体基金
				json.put("dischargeFee", formatFee(WxPayHelper.calPayMoney(property.getDischargeFees(), payCompany.getPayMethod()))); // 排污费
				json.put("managementFee", formatFee(WxPayHelper.calPayMoney(property.getManageFees(), payCompany.getPayMethod()))); // 管理费
				json.put("water", formatFee(WxPayHelper.calPayMoney(property.getWater(), payCompany.getPayMethod()))); // 水费
				json.put("electricity", formatFee(WxPayHelper.calPayMoney(property.getElectricity(), payCompany.getPayMethod()))); // 电费
				json.put("coal", formatFee(WxPayHelper.calPayMoney(property.getGas(), payCompany.getPayMethod()))); // 燃气费
				json.put("overdueFine", formatFee(WxPayHelper.calPayMoney(property.getOverdueFine(), payCompany.getPayMethod()))); // 滞纳金
				json.put("xqNo", property.getXqNo()); // 小区编号
				json.put("wyNo", property.getWyNo()); // 物业编号
				json.put("buildNo", property.getBuildNo()); // 大楼号
				json.put("unitNo", property.getUnitNo()); // 单元号
				json.put("houseNo", property.getHouseNo()); // 户号
				json.put("cityNo", property.getCityId()); // 城市编号
				// 添加这些第三方支付需要的字段
				json.put("attach", ServerConfig.wxPayEnv.name());
				json.put("trade_type", "APP");
				json.put("spbill_create_ip", "8.8.8.8");
				json.put("body", "物业费");
				json.put("total_fee", WxPayHelper.calPayMoney(property.getPaymentItemAcount(), payCompany.getPayMethod()));
				json.put("payType", payCompany.getPayMethod());
				array.put(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The whole array is logged at debug level before it becomes the body.
		Logger.d(tag, "request body = " + array.toString());
		return array.toString();
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem data) {
		GetTnResult tnResult = (GetTnResult) result;
        // Empty data leaves the result as created; any code other than "success" becomes a failure
        // with the server's message.
        if (CollectionUtils.isNotEmpty(data)) {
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

	@Override
	protected String getUrl() {
		// Endpoint path appended to ServerConfig.supUrl.
		return ServerConfig.supUrl+"/bizincr1/saveWT";
	}

}
