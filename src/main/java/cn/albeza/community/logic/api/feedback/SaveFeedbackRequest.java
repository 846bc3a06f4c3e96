/*
 * Sends a feedback entry (member id, content, device type, version and app name) as a JSON body.
 * Because handleResult is empty, success comes only from the listener's built-in code check, which
 * prepareRequest enables.
 */
package cn.albeza.community.logic.api.feedback;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class SaveFeedbackRequest extends ApiRequest<CommonResult> {

    public String memberInfoId;// 用户ID
    public String content;// 意见反馈 --内容
    public String deviceType;// 设备类型
    public String versionCode;// 版本号
    public String appName;

    public SaveFeedbackRequest(Object target, ApiCallback<CommonResult> callback) {
        super(target, callback);
    }

    private String buildBody() {
        JSONObject json = new JSONObject();
        try {
            // The server keys are lower-case forms that differ from the field names: memberInfoid,
            // devicetype, versioncode and appname. A null field is dropped from the body by
            // JSONObject.put.
            json.put("memberInfoid", memberInfoId);
            json.put("content", content);
            json.put("devicetype", deviceType);
            json.put("versioncode", versionCode);
            json.put("appname", appName);

            Logger.d(tag, "request body = " + json.toString());

        } catch (JSONException e) {
            // A failed put is logged, and the body built so far is still sent.
            Logger.e(tag, e);
        }

        return json.toString();
    }

    @Override
    protected final CommonResult createResult() {
        return new CommonResult();
    }

    /**
     * Empty override, so the base parse hooks never run.
     */
    @Override
    protected final void handleResult(CommonResult result, ResultItem resultItem) {

    }

    @Override
    protected final void prepareRequest() {
        httpRequest.setEnableBuildinParseResult(true);
        httpRequest.addHttpHeader("Content-Type", "application/json");
        httpRequest.setBody(buildBody());
    }

    @Override
    protected final String getUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(ServerConfig.supUrl);
        sb.append("/input/saveFeedback");

        return sb.toString();
    }

}
