/*
 * Reads the member's bound card account with a GET carrying memberId, and maps the mycardBean
 * object of the reply into one CashInfo inside a GetCashDetailResult. Only a code of success
 * counts; any other code yields a fixed -1002 error with the server's message.
 */
package cn.albeza.community.logic.api.finance;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.finance.data.GetCashDetailResult;
import cn.albeza.community.logic.api.finance.data.model.CashInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;

/**
 * 查询绑定的账户信息
 */
public final class QueryMycardApi extends ApiRequest {
	public String memberId;
	
	public QueryMycardApi(Object tag, ApiCallback listener) {
		super(tag, listener);
	}

	@Override
	protected CommonResult createResult() {
		return new GetCashDetailResult();
	}
	
	@Override
	protected void prepareRequest() {
		httpRequest.setMethod(HttpMethod.GET);
		httpRequest.addParam("memberId", memberId);
	}
	
	@Override
	protected void parseResult(CommonResult result, ResultItem resultItem) {
		GetCashDetailResult res = (GetCashDetailResult) result;
		if (!CollectionUtils.isNotEmpty(resultItem))
			return;
		if ("success".equals(resultItem.getString("code"))) {
			// data stays null, with isSuccess still true, when mycardBean is absent, empty or not
			// an item.
			CashInfo cashInfo = null;
			if (!resultItem.isValueNEmpty("mycardBean")) {
				ResultItem item = (ResultItem) resultItem.get("mycardBean");
				if (item != null) {
					cashInfo = new CashInfo();
					// Only amount, name, idNumber and isFreeze are copied; amount goes into
					// parValue and idNumber into idCardNum.
					cashInfo.setParValue(item.getDouble("amount"));
					cashInfo.setName(item.getString("name"));
					cashInfo.setIdCardNum(item.getString("idNumber"));
					cashInfo.setFreeze(item.getBoolean("isFreeze"));
				}
			}
			res.data = cashInfo;
			res.isSuccess = true;
		} else {
			res.error = new ResultError("-1002", resultItem.getString("message"));
			res.isSuccess = false;
		}
	}
	
	@Override
	protected String getUrl() {
		return ServerConfig.mdmUrl + "/mycard/queryMycard?";
	}
	
}
