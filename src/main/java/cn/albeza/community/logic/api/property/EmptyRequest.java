/*
 * Does nothing by itself: it adds no parameters or body, parses nothing and returns an empty URL.
 * Its plain CommonResult therefore comes back exactly as createResult built it.
 */
package cn.albeza.community.logic.api.property;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ResultItem;

/**
 * 空的请求
 */
public final class EmptyRequest extends ApiRequest<CommonResult> {
    public EmptyRequest(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected void prepareRequest() {
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem jsonObj) {
    }

    @Override
    protected String getUrl() {
        return "";
    }
}
