/*
 * Request that does nothing: it builds a bare CommonResult, adds no parameters, leaves the result
 * untouched when parsing and returns an empty string as its URL.
 */
package cn.albeza.community.logic.api.payment;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ResultItem;

/**
 * 空的支付请求
 */
public final class EmptyPaymentRequest extends ApiRequest<CommonResult> {
    public EmptyPaymentRequest(Object target,ApiCallback<CommonResult> apiCallback) {
        super(target, apiCallback);
    }
    @Override
    protected final CommonResult createResult() {
        return new CommonResult();
    }
    @Override
    protected final void parseResult(CommonResult result, ResultItem resultItem) {
    }
    @Override
    protected final void prepareRequest() {
    }
    @Override
    protected final String getUrl() {
        return "";
    }
}
