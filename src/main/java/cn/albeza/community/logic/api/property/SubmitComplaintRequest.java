/*
 * Submits a complaint or repair order as a JSON body built from complaint plus type. On a
 * "success" code it stores the returned id as orderId in a SubmitComplainResult; any other code
 * becomes error "-1002" with the server's message.
 */
package cn.albeza.community.logic.api.property;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.SubmitComplainResult;
import cn.albeza.community.logic.api.property.data.model.ComplainInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import org.json.JSONObject;

/**
 * 提交投诉/报修
 *
 */
public final class SubmitComplaintRequest extends ApiRequest {
    /**
     * Goes out as the body's "type", separately from complaint.getType(), which is sent as
     * complaintType.
     */
    public String type;
	public ComplainInfo complaint;
	public SubmitComplaintRequest(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected CommonResult createResult() {
		return new SubmitComplainResult();
	}

	@Override
	protected String getUrl() {
		return new StringBuilder().append(ServerConfig.supUrl).append ("/wyXqComplaint/saveWyXqComplaint").toString();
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
		// The cast depends on createResult returning a SubmitComplainResult.
		SubmitComplainResult response = (SubmitComplainResult)result;

		// An empty or missing reply sets nothing, so orderId stays unset.
		if (CollectionUtils.isEmpty(resultItem)) {
			return;
		}
		
		String code = resultItem.getString("code");
		if ("success".equals(code)) {	
			// orderId is read from the top-level "id" of the reply.
			response.orderId = resultItem.getString("id");
			response.isSuccess = true;
		} else {
			ResultError error = new ResultError("-1002", resultItem.getString("message"));
			response.error = error;
			response.isSuccess = false;
		}
	}
	
	
	private String buildBody() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("memberid", complaint.getID());
			obj.put("xqNo", complaint.getXqID());
            obj.put("wyNo", complaint.getWyID());
            obj.put("complaintType", complaint.getType());
            obj.put("complaintContent", complaint.getSummary());
            obj.put("contactPerson", complaint.getReporter());
            obj.put("contactPhone", complaint.getPhone());
            // source is always the fixed string "AZ", whatever the caller supplies.
            obj.put("source", "AZ");
            obj.put("type", type);
            obj.put("contactAddress", complaint.getAddress());
            // fileId is always put, even when the image id string is empty. SaveActivityRequest,
            // by contrast, leaves fileId out when it is empty.
            obj.put("fileId", ImageUtils.getImgIdList(complaint.getImageInfo()));


			Logger.d(tag, "request body = " + obj.toString());
		} catch (Exception e) {
			// An exception is only logged, and the keys put before it are still sent.
			Logger.e(tag, e);
		}
		return obj.toString();
	}

}
