/*
 * Fetches one page of the member's wallet transaction records with a GET carrying memberId,
 * pageNumber and pageSize, then turns the response's list into CashInfo entries in a
 * GetCashListResult. Each entry gets its amount, a trade type mapped through
 * WalletTradeType.enumOf, a day string and a month label taken from dateCreated. Both memberId and
 * queryInfo must be set before the request is prepared.
 */
package cn.albeza.community.logic.api.finance;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.finance.data.GetCashListResult;
import cn.albeza.community.logic.api.finance.data.model.CashInfo;
import cn.albeza.community.utils.DateUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询模拟钱包的交易明细
 */
public final class CashListApi extends ApiRequest {
	public QueryInfo queryInfo;
	public String memberId;
	
	public CashListApi(Object tag, ApiCallback listener) {
		super(tag, listener);
	}

	@Override
	protected CommonResult createResult() {
		return new GetCashListResult();
	}
	
	@Override
	protected void prepareRequest() {
		httpRequest.setMethod(HttpMethod.GET);
		httpRequest.addParam("memberId", memberId);
		// Only the paging fields are sent; orderBy, orderType and keyMap of queryInfo are not
		// used.
		httpRequest.addParam("pageNumber", queryInfo.getPageNumber());
		httpRequest.addParam("pageSize", queryInfo.getPageSize());
	}
	
	@Override
	protected void parseResult(CommonResult result, ResultItem resultItem) {
		GetCashListResult res = (GetCashListResult) result;
		// A null or empty response returns early and leaves the result as createResult made it.
		if (!CollectionUtils.isNotEmpty(resultItem))
			return;
		// A missing list key marks failure, while a list key that is present but empty gives
		// success with an empty data list.
		if (resultItem.contianKey("list")) {
			List<CashInfo> cashInfoList = new ArrayList<>();
			if (!resultItem.isValueNEmpty("list")) {
				List<ResultItem> list = (List<ResultItem>) resultItem.get("list");
				ResultItem item;
				if (CollectionUtils.isNotEmpty(list)) {
					for (int i = 0; i < list.size(); i++) {
						CashInfo cashInfo = new CashInfo();
						item = list.get(i);
						cashInfo.setParValue(item.getDouble("businessAmount"));
						cashInfo.setTradeType(GlobalEnums.WalletTradeType.enumOf(item.getString("businessType")));
						// dateCreated in yyyy-MM-dd HH:mm:ss form is cut to its day, and that day
						// string is then reformatted to the yyyy年MM月 label, so all records of one
						// month share the same label.
						String dateStr = DateUtils.convertDate2String("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", item.getString("dateCreated"));
						cashInfo.setDateTime(dateStr);
						cashInfo.setMonth(DateUtils.convertDate2String("yyyy-MM-dd", "yyyy年MM月", dateStr));
						cashInfoList.add(cashInfo);
					}
				}
			}
			res.data = cashInfoList;
			res.isSuccess = true;
		} else {
			res.isSuccess = false;
		}
	}
	
	@Override
	protected String getUrl() {
		return ServerConfig.mdmUrl + "/mycard/getMyCardList?";
	}
	
}
