/*
 * Saves a comment by sending its commenter id, owner id, type and content as a JSON body. Because
 * handleResult is left empty, success comes only from the listener's built-in code check, which
 * prepareRequest enables.
 */
package cn.albeza.community.logic.api.common;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class SaveCommentRequest extends ApiRequest<CommonResult> {

    /**
     * Must be set before exec, because buildBody reads it directly.
     */
    public CommentInfo commentInfo;

    public SaveCommentRequest(Object target, ApiCallback<CommonResult> callback) {
        super(target, callback);
    }

    private String buildBody() {
        JSONObject json = new JSONObject();
        try {
            // org.json's put removes a key whose value is null, so unset fields are left out of
            // the body.
            json.put("memberId", commentInfo.getCommentatorId());
            json.put("complaintId", commentInfo.getOwnerId());
            json.put("complaintType", commentInfo.getType());
            json.put("content", commentInfo.getContent());

            Logger.d(tag, "request body = " + json.toString());
        } catch (JSONException e) {
            // A failed put is logged, and the JSON built so far is still sent.
            Logger.e(tag, e);
        }

        return json.toString();
    }

    @Override
    protected final CommonResult createResult() {
        return new CommonResult();
    }

    /**
     * Empty override, so the base parse hooks never run and isSuccess is only what the built-in
     * check set.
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
        sb.append("/wyXqComplaint/saveMbWxComment");

        return sb.toString();
    }

}
