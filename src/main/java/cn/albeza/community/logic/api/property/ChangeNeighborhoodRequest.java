/*
 * Switches a member's bound residential area by posting a JSON body of memberId and the
 * neighborhood's id. On success it writes the returned bindingId back into the same
 * NeighborhoodInfo object the caller passed in. Both fields must be set before prepareRequest
 * runs, because buildBody and parseResult both read neighborhood.
 */
package cn.albeza.community.logic.api.property;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.common.ServerConfig;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;

import org.json.JSONObject;

/**
 * 切换绑定
 * 
 */
public final class ChangeNeighborhoodRequest extends ApiRequest<CommonResult> {
	
	public String memberId;
	public NeighborhoodInfo neighborhood;
	
	public ChangeNeighborhoodRequest(Object tag, ApiCallback<CommonResult> callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new CommonResult();
	}

	@Override
	protected String getUrl() {
		return new StringBuilder().append(ServerConfig.supUrl).append ("/wyXqComplaint/changexq").toString();
	}

	@Override
	protected void prepareRequest() {
		//添加请求头:Content-Type: application/json
		httpRequest.addHttpHeader("Content-Type", "application/json");
		String body = buildBody();
		httpRequest.setBody(body);
	}

	@Override
	protected void parseResult(CommonResult result, ResultItem resultItem) {
		// A null reply returns without touching isSuccess or error.
		if (resultItem == null) {
			return;
		}
		
		String code = resultItem.getString("code");
		if ("success".equals(code)) {	
			result.isSuccess = true;
			if (!resultItem.isValueNEmpty("member")) {
				// Only the nested member's bindingId is read, and it reaches the caller through
				// its own neighborhood reference, not through the CommonResult.
				ResultItem memberItem = (ResultItem)resultItem.get("member");
				if (memberItem != null) {
					neighborhood.setBeanId(memberItem.getString("bindingId"));
				}
			}
		} else {
			ResultError error = new ResultError("-1002", resultItem.getString("message"));
			result.error = error;
			result.isSuccess = false;
		}
	}
	
	
	private String buildBody() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("memberId", memberId);
			obj.put("xqId", neighborhood.getId());
			
			Logger.d(tag, "request body = " + obj.toString());
		} catch (Exception e) {
			Logger.e(tag, e);
		}
		return obj.toString();
	}

}
