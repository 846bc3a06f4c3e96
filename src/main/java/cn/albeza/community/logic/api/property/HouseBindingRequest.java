/*
 * Binds a member to a house by posting a JSON body built from boundInfo. The body carries the
 * fixed smstype BinDingUser and the SMS code. parseResult is empty, so this class never fills the
 * CommonResult returned by createResult.
 */
package cn.albeza.community.logic.api.property;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodBoundInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;

import org.json.JSONObject;

/**
 * 绑定小区
 */
public final class HouseBindingRequest extends ApiRequest<CommonResult> {

	/**
	 * Must be set before sending, because buildRequestBody reads every value from it.
	 */
	public NeighborhoodBoundInfo boundInfo;

	public HouseBindingRequest(Object caller, ApiCallback<CommonResult> callback) {
		super(caller, callback);
	}

	@Override
	protected void prepareRequest() {
		httpRequest.setEnableBuildinParseResult(true);
		httpRequest.addHttpHeader("Content-Type", "application/json");
		httpRequest.setBody(buildRequestBody());
	}

	@Override
	protected void parseResult(CommonResult commonResult, ResultItem resultItem) {

	}

	/**
	 * Any exception, including one from a null boundInfo, is logged, and the keys put so far are
	 * still returned. A failure therefore yields a partial or empty JSON object rather than an
	 * error.
	 */
	private String buildRequestBody() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("memberId", boundInfo.getMemberId());
			jo.put("xqNo", boundInfo.getID());
			jo.put("id", boundInfo.getBeanId());
			jo.put("floorNumber", boundInfo.getFloorNumber());
			jo.put("unitNumber", boundInfo.getUnitNumber());
			jo.put("roomNumber", boundInfo.getRoomNumber());
			jo.put("identity", boundInfo.getIdentity());
			jo.put("userName", boundInfo.getUserName());
			jo.put("userPhone", boundInfo.getUserPhone());
			jo.put("code", boundInfo.getSMSCode());
			jo.put("smstype", "BinDingUser");
			// the SMS code is masked in the logged copy
			JSONObject logged = new JSONObject(jo.toString());
			logged.put("code", "***");
			Logger.d(tag, "request body = " + logged.toString());
		} catch (Exception e) {
			Logger.e(tag, e);
		}
		return jo.toString();
	}

	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	@Override
	protected String getUrl() {
		return ServerConfig.supUrl + "/wyXqComplaint/saveMbHouseBinding";
	}
}
