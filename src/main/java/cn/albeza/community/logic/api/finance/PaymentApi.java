/*
 * Pays an order from the wallet. qbPayInfo supplies the member id, pay password, amount and order
 * number, which are sent as a JSON body to mycard/payment. The reply becomes a plain CommonResult;
 * the enableBuildinParseResult flag is set and nothing extra is parsed here.
 */
package cn.albeza.community.logic.api.finance;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.finance.data.model.QbPayInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;

import org.json.JSONObject;

/**
 * 钱包支付
 */
public final class PaymentApi extends ApiRequest<CommonResult> {
	public QbPayInfo qbPayInfo;

	public PaymentApi(Object tag, ApiCallback<CommonResult> listener) {
		super(tag, listener);
	}

	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	@Override
	protected void prepareRequest() {
		httpRequest.addHttpHeader("Content-Type", "application/json");
		httpRequest.setBody(buildBody());
		httpRequest.setEnableBuildinParseResult(true);
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem resultItem) {
	}

	@Override
	protected String getUrl() {
		return ServerConfig.mdmUrl + "/mycard/payment";
	}
	
	private String buildBody() {
		JSONObject jBody = new JSONObject();
		try {
			jBody.put("memberId", qbPayInfo.getMemberId());
			// The key spellings are payPassWord with a capital W and payOrderNo, which takes the
			// value of getTn.
			jBody.put("payPassWord", qbPayInfo.getPayPwd());
			jBody.put("amount", qbPayInfo.getPayMoney());
			jBody.put("payOrderNo", qbPayInfo.getTn());
		} catch (Exception e) {
			Logger.e(tag, e);
		}
		return jBody.toString();
	}
}
