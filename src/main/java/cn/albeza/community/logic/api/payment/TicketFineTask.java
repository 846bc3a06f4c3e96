/*
 * Builds a JSON array request for traffic-fine tickets, one object per TicketOnlineComfirmInfo,
 * and reads back one payment transaction number. payCompany and tickets must be set before
 * prepareRequest, which logs the body from buildTicketRequest and then sets it. parseResult stores
 * the returned thirdBizIncrOrderId, or a -1002 error with the server message, in the GetTnResult
 * from createResult.
 */
package cn.albeza.community.logic.api.payment;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.order.CommonTnInfo;
import cn.albeza.community.logic.api.payment.data.model.TicketOnlineComfirmInfo;
import cn.albeza.community.logic.api.property.data.GetTnResult;
import cn.albeza.community.logic.model.PayCompany;
import cn.albeza.community.logic.pay.WxPayHelper;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TicketFineTask extends ApiRequest {
	public PayCompany payCompany;
	public List<TicketOnlineComfirmInfo> tickets;
	public String extra;

	public TicketFineTask(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new GetTnResult();
	}

	@Override
	protected void prepareRequest() {
        httpRequest.addHttpHeader("Content-Type", "application/json");
        // buildTicketRequest runs twice here, once for the log and once for the body, so each call
        // walks the whole list and builds a fresh array.
        Logger.d(tag, "body: " + buildTicketRequest());
        httpRequest.setBody(buildTicketRequest());
        httpRequest.setEnableBuildinParseResult(true);
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem data) {
		GetTnResult tnResult = (GetTnResult) result;
        // Empty data leaves the result untouched; only the exact code "success" counts as success.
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

	private String buildTicketRequest() {
		JSONArray array = new JSONArray();
		// Only JSONException is caught, so a null tickets list or payCompany throws a
		// NullPointerException out of prepareRequest; an empty list sends "[]".
		try {
			for (TicketOnlineComfirmInfo ticket : tickets) {
				JSONObject json = new JSONObject();
				json.put("time", ticket.getTime());
				json.put("archive", ticket.getArchive());
				json.put("carcode", ticket.getCarcode());
				json.put("cardrivenumber", ticket.getCardrivenumber());
				json.put("carnumber", ticket.getCarnumber());
				// count and total_fee both hold the getCount() value passed through
				// WxPayHelper.calPayMoney, while poundage converts the degree poundage the same
				// way.
				json.put("count", WxPayHelper.calPayMoney(ticket.getCount(), payCompany.getPayMethod()));
				json.put("code", ticket.getCode());
				json.put("degree", ticket.getDegree());
				json.put("poundage", WxPayHelper.calPayMoney(ticket.getDegreePoundage(), payCompany.getPayMethod()));
				json.put("location", ticket.getLocation());
				json.put("reason", ticket.getReason());
				json.put("memberInfoPid", ticket.getMenberId());
				// sn and merchantName are fixed strings, the same for every ticket whatever it
				// holds.
				json.put("sn", "000000");
				json.put("userToken", ticket.getUserPhone());
				json.put("secondaryuniquecode", ticket.getSecondaryUniqueCode());
				json.put("wyNo", ticket.getComapyanyId());
				json.put("cityId", ticket.getCityId());
				json.put("xqNo", ticket.getXqId());
				json.put("merchantName", "交通罚款费");
				json.put("orderSource", "APP");
				// 添加这些第三方支付需要的字段
				json.put("attach", ServerConfig.wxPayEnv.name());
				json.put("trade_type", "APP");
				json.put("openid", "");
				json.put("spbill_create_ip", "8.8.8.8");
				json.put("body", "交通罚款");
				json.put("total_fee", WxPayHelper.calPayMoney(ticket.getCount(), payCompany.getPayMethod()));
				json.put("payType", payCompany.getPayMethod());
				array.put(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array.toString();
	}

	@Override
	protected String getUrl() {
		// Endpoint path appended to ServerConfig.supUrl.
		return ServerConfig.supUrl+"/bizincr/save";
	}

}
