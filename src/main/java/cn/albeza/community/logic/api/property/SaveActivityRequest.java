/*
 * Sends an owner submission to the saveWyXqActivity endpoint as a JSON body built from the
 * ComplainInfo in complaint plus activityType. parseResult is empty, so this class writes nothing
 * into the result.
 */
package cn.albeza.community.logic.api.property;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.model.ComplainInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import org.json.JSONObject;

/**
 * 活动申请 给物业提建议 业主申报 问题投诉
 */
public final class SaveActivityRequest extends ApiRequest<CommonResult> {
    /**
     * Must be set before prepareRequest, since buildBody reads it for every body field except
     * activityType.
     */
    public ComplainInfo complaint;
    public String activityType;

    public SaveActivityRequest(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected String getUrl() {
        return new StringBuilder().append(ServerConfig.supUrl).append ("/wyXqComplaint/saveWyXqActivity").toString();
    }

    @Override
    protected void prepareRequest() {
        // Unlike the other requests here, this one switches on the request's built-in result
        // parsing while leaving parseResult empty.
        httpRequest.setEnableBuildinParseResult(true);
        //添加请求头:Content-Type: application/json
        httpRequest.addHttpHeader("Content-Type", "application/json");
        String body = buildBody();
        httpRequest.setBody(body);
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem resultItem) {

    }


    private String buildBody() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", complaint.getType());
            obj.put("activityType", activityType);
            obj.put("memberid", complaint.getUserId());
            obj.put("wyNo", complaint.getWyID());
            obj.put("xqNo", complaint.getXqID());
            obj.put("cityId", complaint.getCityId());
            obj.put("activityContent", complaint.getSummary());
            // fileId is added only when the image id string is non-empty. getImgIdList is called
            // three times in all: for this test, the put and the log.
            if (StringUtils.isNotEmpty(ImageUtils.getImgIdList(complaint.getImageInfo()))) {
                obj.put("fileId", ImageUtils.getImgIdList(complaint.getImageInfo()));
            }
            Logger.d(tag, "FileId =" + ImageUtils.getImgIdList(complaint.getImageInfo()));

        } catch (Exception e) {
            Logger.e(tag, e);
        }
        Logger.d(tag, "request body = " + obj.toString());
        return obj.toString();
    }



}
