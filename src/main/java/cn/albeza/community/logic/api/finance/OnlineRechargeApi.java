/*
 * Starts a wallet top-up. The body carries memberId, the amount from cashInfo.getParValue as
 * total_fee, and fixed fields for trade_type, attach and body, and is sent to
 * mycard/onlineRecharge. On a code of success the response id becomes the pay tn of a CommonTnInfo
 * in a GetTnResult; any other code stores the server message as an error.
 */
package cn.albeza.community.logic.api.finance;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.finance.data.model.CashInfo;
import cn.albeza.community.logic.api.life.data.model.order.CommonTnInfo;
import cn.albeza.community.logic.api.property.data.GetTnResult;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import org.json.JSONObject;

/**
 * 钱包充值
 */
public final class OnlineRechargeApi extends ApiRequest {
	public CashInfo cashInfo;

	public OnlineRechargeApi(Object tag, ApiCallback listener) {
		super(tag, listener);
	}

	@Override
	protected CommonResult createResult() {
		return new GetTnResult();
	}

	@Override
	protected void prepareRequest() {
		httpRequest.addHttpHeader("Content-Type", "application/json");
		httpRequest.setBody(buildBody());
		// buildBody runs a second time here only to log the same body text.
		Logger.d(tag, buildBody());
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem resultItem) {
		GetTnResult res = (GetTnResult) result;
		if (!CollectionUtils.isNotEmpty(resultItem))
			return;
		if ("success".equals(resultItem.getString("code"))) {
			CommonTnInfo tnInfo = new CommonTnInfo();
			tnInfo.setPayTn(resultItem.getString("id"));
			res.tnInfo = tnInfo;
			res.isSuccess = true;
		} else {
			// The error code -1002 is a fixed value set here, paired with the response's message
			// text.
			res.error = new ResultError("-1002", resultItem.getString("message"));
			res.isSuccess = false;
		}
	}

	@Override
	protected String getUrl() {
		return ServerConfig.mdmUrl + "/mycard/onlineRecharge";
	}
	
	private String buildBody() {
		JSONObject jBody = new JSONObject();
		try {
			jBody.put("memberId", cashInfo.getMemberId());
			// attach carries the name of ServerConfig.wxPayEnv, and trade_type is always APP.
			jBody.put("attach", ServerConfig.wxPayEnv.name());
			jBody.put("trade_type", "APP");
			jBody.put("body", "钱包充值");
			jBody.put("total_fee", cashInfo.getParValue());
		} catch (Exception e) {
			Logger.e(tag, e);
		}
		return jBody.toString();
	}
}
