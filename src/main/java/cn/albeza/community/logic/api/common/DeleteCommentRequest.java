/*
 * Sends a GET that deletes one comment by its id. Because handleResult is left empty, success is
 * decided only by the listener's built-in code check, which prepareRequest enables.
 */
package cn.albeza.community.logic.api.common;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType;

public final class DeleteCommentRequest extends ApiRequest<CommonResult> {

    public String commentId;

    public DeleteCommentRequest(Object target, ApiCallback<CommonResult> callback) {
        super(target, callback);
    }

    @Override
    protected final CommonResult createResult() {
        return new CommonResult();
    }

    /**
     * Empty override, so the base parseResult and parseResponse hooks never run for this request.
     */
    @Override
    protected final void handleResult(CommonResult result, ResultItem resultItem) {
    }

    @Override
    protected final void prepareRequest() {
        httpRequest.setEnableBuildinParseResult(true);
        httpRequest.setMethod(ResponseDataType.HttpMethod.GET);
        // commentId must be set before exec, since it is read when the params are built.
        httpRequest.addParam("id", commentId);
    }

    @Override
    protected final String getUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(ServerConfig.supUrl);
        sb.append("/wyXqComplaint/delComment?");
        return sb.toString();
    }
}
