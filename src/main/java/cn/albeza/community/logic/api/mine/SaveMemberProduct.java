/*
 * Adds a product to a member's favourites with a GET request to the mdm server, sending memberId
 * and productId as query parameters. It mirrors DeleteMemberProduct, using the same parameter
 * names against saveMemberProduct. It relies on the built-in code/message parsing and has an empty
 * handleResult.
 */
package cn.albeza.community.logic.api.mine;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType;

/**
 * 商品收藏
 */
public final class SaveMemberProduct extends ApiRequest<CommonResult> {
    /**
     * 会员ID
     */
    public String memberId;
    /**
     * 商品ID
     */
    public String productId;

    public SaveMemberProduct(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected String getUrl() {
        return ServerConfig.mdmUrl + "/memberProduct/saveMemberProduct?";
    }

    @Override
    protected void prepareRequest() {
        // 1.enable buildin json/code/message parser
        httpRequest.setEnableBuildinParseResult(true);
        httpRequest.setMethod(ResponseDataType.HttpMethod.GET);
        // 2.build request param.
        httpRequest.addParam("memberId", memberId);
        // Both ids are read only at this point, so they must be set on the instance before
        // prepareRequest runs.
        httpRequest.addParam("productId", productId);
    }

    @Override
    protected void handleResult(CommonResult result, ResultItem jsonData) {
    }
}
