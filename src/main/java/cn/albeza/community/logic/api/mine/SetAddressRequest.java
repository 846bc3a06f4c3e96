/*
 * Sends a GET to the setAddress path under ServerConfig.mdmUrl with addressId as its only query
 * parameter. The result is a plain CommonResult that parseResponse leaves untouched. addressId
 * must be set before the request is prepared.
 */
package cn.albeza.community.logic.api.mine;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType;

public final class SetAddressRequest extends ApiRequest<CommonResult> {
    public String addressId;

    public SetAddressRequest(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }


    @Override
    protected final CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected final void parseResponse(CommonResult result, ResultItem resultItem) {

    }

    @Override
    protected final void prepareRequest() {
        httpRequest.setMethod(ResponseDataType.HttpMethod.GET);
        httpRequest.setEnableBuildinParseResult(true);
        httpRequest.addHttpHeader("Content-Type", "application/json");
        httpRequest.addParam("addressId",addressId);
    }

    @Override
    protected final String getUrl() {
        return ServerConfig.mdmUrl + "/address/setAddress?";
    }

}
