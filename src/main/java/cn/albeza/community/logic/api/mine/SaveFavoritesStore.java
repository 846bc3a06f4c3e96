/*
 * Sends a member's follow or unfollow of a store to the mdm server as a JSON body with storeId,
 * memberId and an isDeleted flag. prepareRequest enables the built-in code/message parsing, sets
 * the JSON content type and attaches the body from buildRequestBody. handleResult reads nothing
 * more.
 */
package cn.albeza.community.logic.api.mine;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加/删除 关注的商户
 */
public final class SaveFavoritesStore extends ApiRequest<CommonResult> {
    /**
     * 商户id
     */
    public String storeId;
    /**
     * 会员ID
     */
    public String memberId;
    /**
     * 是否删除
     */
    public int deleted;

    public SaveFavoritesStore(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected String getUrl() {
        return ServerConfig.mdmUrl + "/favoritesStore/saveFavoritesStore";
    }

    @Override
    protected void prepareRequest() {
        // 1.enable buildin json/code/message parser
        httpRequest.setEnableBuildinParseResult(true);
        // 2.build request param.
        httpRequest.addHttpHeader("Content-Type", "application/json");
        String requestBody = buildRequestBody();
        httpRequest.setBody(requestBody);
    }

    @Override
    protected void handleResult(CommonResult result, ResultItem jsonData) {
    }

    /**
     * 构建请求参数
     */
    private String buildRequestBody() {
        JSONObject object = new JSONObject();
        try {
            object.put("storeId", storeId);
            object.put("memberId", memberId);
            // deleted is sent as its decimal string, so 1 becomes "1" and 0 becomes "0"; the JSON
            // value is a string, not a number.
            object.put("isDeleted", String.valueOf(deleted));
            Logger.i(tag, "request body = " + object.toString());
        } catch (JSONException e) {
            // On a JSONException the error is logged, and the keys already added are still
            // returned as the body.
            Logger.e(tag, e);
        }
        return object.toString();
    }
}
