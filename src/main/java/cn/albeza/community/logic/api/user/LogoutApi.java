/*
 * Sends a logout request that carries the user name and returns a plain CommonResult. The built-in
 * parsing of the HTTP layer is turned on, and parseResult adds nothing to it.
 */
package cn.albeza.community.logic.api.user;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ResultItem;

/**
 * 登出
 *
 */
public final class LogoutApi extends ApiRequest<CommonResult> {

    public String userName;

    public LogoutApi(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }

    @Override
    protected final CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected final void parseResult(CommonResult result, ResultItem resultItem) {
    }

    @Override
    protected final String getUrl() {
        // A relative path, not prefixed with any ServerConfig base URL.
        return "/auth/logout";
    }

    @Override
    protected final void prepareRequest() {
        // Turns on the HTTP layer's built-in result parsing, so the empty parseResult here is all
        // the custom handling there is.
        httpRequest.setEnableBuildinParseResult(true);
        httpRequest.addParam("userName", userName);
    }

}
