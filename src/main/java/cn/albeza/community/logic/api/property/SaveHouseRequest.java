/*
 * Posts a small JSON body holding xqNo and memberId to the saveHouse endpoint. parseResult is
 * empty, so this class never fills the CommonResult from createResult.
 */
package cn.albeza.community.logic.api.property;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;

import org.json.JSONObject;

public final class SaveHouseRequest extends ApiRequest<CommonResult> {

    /**
     * Both fields must be set before sending; they are read only when prepareRequest builds the
     * body.
     */
    public String memberId;
    public String xqNo;

    public SaveHouseRequest(Object caller, ApiCallback<CommonResult> callback) {
        super(caller, callback);
    }

    /**
     * If put throws, the exception is logged and the object built so far is returned. The body may
     * then lack keys, but it is still JSON text.
     */
    private String buildRequestBody() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("xqNo", xqNo);
            jo.put("memberId", memberId);
            Logger.i(tag, "request body = " + jo.toString());
        } catch (Exception e) {
            Logger.e(tag, e);
        }
        return jo.toString();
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

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supUrl + "/wyXqComplaint/saveHouse";
    }


}
