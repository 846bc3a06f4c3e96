/*
 * Deletes one delivery address by id with a GET request to the mdm server. The caller sets
 * addressId before the request is prepared, and prepareRequest sends it as the only query
 * parameter. The reply is left to the built-in code/message parsing, and the request produces a
 * plain CommonResult.
 */
package cn.albeza.community.logic.api.mine;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType;

/**
 * 删除地址
 */
public final class DeleteAddress extends ApiRequest<CommonResult> {
    /** 地址id */
    public String addressId;

    public DeleteAddress(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected String getUrl() {
        return ServerConfig.mdmUrl + "/address/deleteAddress";
    }

    @Override
    protected void prepareRequest() {
        // 1.enable buildin json/code/message parser
        httpRequest.setMethod(ResponseDataType.HttpMethod.GET);
        httpRequest.setEnableBuildinParseResult(true);
        // 2.build request param.
        httpRequest.addParam("addressId", addressId);
    }

    /**
     * Nothing is read from jsonData here, so the caller gets a CommonResult with no payload fields
     * filled by this class.
     */
    @Override
    protected void handleResult(CommonResult result, ResultItem jsonData) {
    }
}
