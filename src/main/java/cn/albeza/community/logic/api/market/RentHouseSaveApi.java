/*
 * Publishes a rental listing by posting a JSON body built from houseInfo to the same save endpoint
 * the flea-market form uses, keeping the response as a plain CommonResult. Unlike the flea-market
 * body, it carries transactionType and cityId and sends status as a plain string.
 */
package cn.albeza.community.logic.api.market;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.market.data.model.RentHouseRelseseInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租房当出租的保存
 */
public final class RentHouseSaveApi extends ApiRequest<CommonResult> {
    /**
     * Must be set before prepareRequest runs, because buildRequestBody reads it each time it is
     * called.
     */
    public RentHouseRelseseInfo houseInfo; // 租房当出租的信息

    public RentHouseSaveApi(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected void handleResult(CommonResult result, ResultItem responseObj) {
     
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supUrl + "/wyXqComplaint/saveWyXqActivity";
    }

    @Override
    protected void prepareRequest() {
        httpRequest.addHttpHeader("Content-Type", "application/json");
        httpRequest.setBody(buildRequestBody());
        httpRequest.setEnableBuildinParseResult(true);
        // buildRequestBody runs again here only to log the body, rebuilding the same JSON from
        // houseInfo.
        Logger.d(tag,buildRequestBody());
    }

    /**
     * 构建请求的body
     */
    private String buildRequestBody() {
        JSONObject json = new JSONObject();
        // Only JSONException is caught, so a null houseTabType throws a NullPointerException out
        // of this method and out of prepareRequest.
        try {
        	json.put("type", houseInfo.getType());
			json.put("activityType", houseInfo.getActivityType());
        	json.put("memberid", houseInfo.getId());
            json.put("wyNo", houseInfo.getWyId());
            json.put("xqNo", houseInfo.getXqId());
			// The house transaction type goes out as its getVal code.
			json.put("transactionType", houseInfo.getHouseTabType().getVal());
            json.put("title", houseInfo.getProductName());
            json.put("phone", houseInfo.getPhoneNum());
            json.put("price", houseInfo.getPrice());
            json.put("activityContent", houseInfo.getSummary());
            json.put("status", houseInfo.getStatus());
			json.put("cityId",houseInfo.getCityid());
			// fileId is added only when the joined image ids are non-empty.
			if(StringUtils.isNotEmpty(ImageUtils.getImgIdList(houseInfo.getProductimagelist()))) {
				json.put("fileId", ImageUtils.getImgIdList(houseInfo.getProductimagelist()));
			}
			Logger.d(tag,"FileId ="+ImageUtils.getImgIdList(houseInfo.getProductimagelist()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
