/*
 * Queries traffic fines for one vehicle with a GET request on plate number, car code and driver
 * number taken from queryInfo. Each entry of the "list" array becomes a TicketOnlineComfirmInfo.
 * The response supplies the fine details, and queryInfo adds the car and user fields. Success
 * depends on whether the "list" key is present, not on a code field. Any exception during parsing
 * turns into error -1002.
 */
package cn.albeza.community.logic.api.payment;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.payment.data.GetTicketBillListResult;
import cn.albeza.community.logic.api.payment.data.model.TicketOnlineComfirmInfo;
import cn.albeza.community.logic.api.payment.data.model.TicketQueryInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class TicketBillListRequest extends ApiRequest {

	
	/**
	 * Read when building parameters and again for every parsed fine, so it must be set first and
	 * kept until parsing ends.
	 */
	public TicketQueryInfo queryInfo;
	
	

	public TicketBillListRequest(Object obj, ApiCallback apiCallback) {
		super(obj, apiCallback);
	}


	@Override
	protected final CommonResult createResult() {
		return new GetTicketBillListResult();
	}


	@SuppressWarnings("unchecked")
	@Override
	protected final void parseResult(CommonResult result, ResultItem resultItem) {
		// 读取交通罚单列表结果
		GetTicketBillListResult getTicketOnlineComfirmResult = (GetTicketBillListResult) result;
		// The whole parse is wrapped here. data is assigned only after the loop, so an exception
		// discards every fine parsed so far.
		try{

			if (!CollectionUtils.isEmpty(resultItem)) {
				// Presence of the key alone means success. An empty "list" value still yields
				// success with an empty list.
				if(resultItem.contianKey("list") == true){
					List<TicketOnlineComfirmInfo> ticketList = new ArrayList<TicketOnlineComfirmInfo>();
					List<ResultItem> listobj = null;
					if (!resultItem.isValueNEmpty("list")) {
						listobj = (List<ResultItem>) resultItem.get("list");
						if (CollectionUtils.isNotEmpty(listobj)) {
							for (int i = 0; i < listobj.size(); i++) {
								ResultItem resultItemWT = listobj.get(i);
								TicketOnlineComfirmInfo ticketOnlineComfirmInfo = new TicketOnlineComfirmInfo();
								ticketOnlineComfirmInfo.setTime(resultItemWT.getString("Time"));
								ticketOnlineComfirmInfo.setArchive(resultItemWT.getString("Archive"));
								ticketOnlineComfirmInfo.setLocation(resultItemWT.getString("Location"));
								ticketOnlineComfirmInfo.setReason(resultItemWT.getString("Reason"));
								ticketOnlineComfirmInfo.setDegree(resultItemWT.getString("Degree"));
								// Amounts are read as doubles. The "Poundage" value is stored as
								// the degree poundage.
								ticketOnlineComfirmInfo.setCount(resultItemWT.getDouble("count"));
								
								ticketOnlineComfirmInfo.setSecondaryUniqueCode(resultItemWT.getString("SecondaryUniqueCode"));
								ticketOnlineComfirmInfo.setCode(resultItemWT.getString("Code"));
								ticketOnlineComfirmInfo.setDegreePoundage(resultItemWT.getDouble("Poundage"));
								ticketOnlineComfirmInfo.setCanProcess(resultItemWT.getString("CanProcess"));
								
								// Car and user identity are copied from the query, so every fine
								// in one reply carries the same values.
								ticketOnlineComfirmInfo.setCarcode(queryInfo.getCarcode());
								ticketOnlineComfirmInfo.setCarnumber(queryInfo.getCarnumber());
								ticketOnlineComfirmInfo.setCardrivenumber(queryInfo.getCardrivenumber());
								
								ticketOnlineComfirmInfo.setUserPhone(queryInfo.getUserPhone());
								
								ticketOnlineComfirmInfo.setMenberId(queryInfo.getMenberId());
								ticketOnlineComfirmInfo.setComapyanyId(queryInfo.getComapyanyId());
								ticketOnlineComfirmInfo.setCityId(queryInfo.getCityId());
								ticketOnlineComfirmInfo.setXqId(queryInfo.getXqId());
								
								ticketList.add(ticketOnlineComfirmInfo);
							}
						}
					}
					getTicketOnlineComfirmResult.data = ticketList;
					getTicketOnlineComfirmResult.isSuccess = true;
				}else{
					getTicketOnlineComfirmResult.error = new ResultError(
							"-1002",
							resultItem.getString("message"));
					getTicketOnlineComfirmResult.isSuccess = false;
				}
			}
		}catch(Exception e){
			// The error path reads "message" from the same response item.
			getTicketOnlineComfirmResult.error = new ResultError(
					"-1002",
					resultItem.getString("message"));
			getTicketOnlineComfirmResult.isSuccess = false;
		}
	}


	@Override
	protected final void prepareRequest() {
		httpRequest.setMethod(HttpMethod.GET);
		httpRequest.addParam("carnumber", queryInfo.getCarnumber());
		httpRequest.addParam("carcode", queryInfo.getCarcode());
		httpRequest.addParam("cardrivenumber", queryInfo.getCardrivenumber());
	}


	@Override
	protected final String getUrl() {
		final StringBuilder url = new StringBuilder(String.valueOf(ServerConfig.supUrl));
		// This path sits under /bizincr/, while the other requests in this package use /bizincr1/.
		url.append("/bizincr/listjtfkFromThird?");
		return url.toString();
	}
}
