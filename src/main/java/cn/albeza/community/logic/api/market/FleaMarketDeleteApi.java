/*
 * Deletes one flea-market or rental listing by sending a GET request whose query carries the
 * member id and the listing id. The response is kept as a plain CommonResult with no extra fields.
 */
package cn.albeza.community.logic.api.market;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.Logger;

/**
 * 删除二手市场/租房当出租的物品
 */
public final class FleaMarketDeleteApi extends ApiRequest<CommonResult> {
    
    /**
     * Sent as the memberid query parameter. Set it before the request is prepared.
     */
    public String memberId;

    /**
     * Sent as the id query parameter and also logged. It names the listing to remove.
     */
    public String goodsId;

    public FleaMarketDeleteApi(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    /**
     * Nothing is read from the response here, so callers get only what CommonResult itself
     * carries.
     */
    @Override
    protected void handleResult(CommonResult result, ResultItem responseObj) {
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supUrl + "/wyXqComplaint/delUniversal" + "?";
    }

    @Override
    protected void prepareRequest() {
        httpRequest.setEnableBuildinParseResult(true);
        httpRequest.setMethod(HttpMethod.GET);
        httpRequest.addParam("memberid", memberId);
        httpRequest.addParam("id", goodsId);
        Logger.d(tag, "商品ID=" + goodsId);
    }
    
}
