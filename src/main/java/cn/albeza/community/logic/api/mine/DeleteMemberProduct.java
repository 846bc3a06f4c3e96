/*
 * Removes a product from a member's favourites with a GET request to the mdm server, sending
 * memberId and productId as query parameters. Both fields must be set before the request is
 * prepared. The reply is left to the built-in code/message parsing, and handleResult adds nothing
 * to the CommonResult.
 */
package cn.albeza.community.logic.api.mine;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType;

/**
 * 商品取消收藏
 */
public final class DeleteMemberProduct extends ApiRequest<CommonResult> {
    /**
     * 会员ID
     */
    public String memberId;
    /**
     * 商品ID
     */
    public String productId;

    public DeleteMemberProduct(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected String getUrl() {
        return ServerConfig.mdmUrl + "/memberProduct/deleteMemberProduct?";
    }

    @Override
    protected void prepareRequest() {
        // 1.enable buildin json/code/message parser
        httpRequest.setEnableBuildinParseResult(true);
        httpRequest.setMethod(ResponseDataType.HttpMethod.GET);
        // 2.build request param.
        httpRequest.addParam("memberId", memberId);
        // These are the same parameter names that SaveMemberProduct sends to saveMemberProduct, so
        // a change to the keys has to be made in both classes.
        httpRequest.addParam("productId", productId);
    }

    @Override
    protected void handleResult(CommonResult result, ResultItem jsonData) {
    }
}
