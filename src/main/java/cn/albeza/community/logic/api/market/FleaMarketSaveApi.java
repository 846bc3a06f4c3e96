/*
 * Publishes or updates a flea-market listing by posting a JSON body built from goodsInfo to the
 * activity save endpoint, keeping the response as a plain CommonResult. RentHouseSaveApi posts to
 * the same endpoint with house fields instead.
 */
package cn.albeza.community.logic.api.market;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import org.json.JSONObject;

/**
 * 二手市场保存
 */
public final class FleaMarketSaveApi extends ApiRequest<CommonResult> {
    /**
     * Must be set before prepareRequest runs, because buildRequestBody reads it directly.
     */
    public FleaMarketGoodsInfo goodsInfo; //发布或者更新商品的信息

    public FleaMarketSaveApi(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected void handleResult(CommonResult result, ResultItem responseObj) {
     
    }

    @Override
    protected String getUrl() {
        return  ServerConfig.supUrl + "/wyXqComplaint/saveWyXqActivity";
    }

    @Override
    protected void prepareRequest() {
        httpRequest.setEnableBuildinParseResult(true);
        httpRequest.addHttpHeader("Content-Type", "application/json");
        httpRequest.setBody(buildRequestBody());
    }
    

    /**
     * 构建请求的body
     */
    private String buildRequestBody() {

        // Maps goodsInfo onto the server's keys. The publisher id goes out as memberid, wyId and
        // xqId as wyNo and xqNo, and status and fleaMarketType as their getVal codes.
        JSONObject json = new JSONObject();
        // Any exception, including one from a null status or fleaMarketType, is caught and logged.
        // The keys put before it are still returned as the body.
        try {
            json.put("type", goodsInfo.getType());
            json.put("activityType", goodsInfo.getActivityType());
            json.put("memberid", goodsInfo.getId());
            json.put("wyNo", goodsInfo.getWyId());
            json.put("xqNo", goodsInfo.getXqId());
            json.put("status", goodsInfo.getStatus().getVal());
            json.put("fleaMarketType", goodsInfo.getFleaMarketType().getVal());
            json.put("title", goodsInfo.getProductName());
            json.put("phone", goodsInfo.getPhoneNum());
            json.put("price", goodsInfo.getPrice());
            json.put("activityContent", goodsInfo.getSummary());
            // fileId is sent only when the joined image id string is non-empty, so a listing with
            // no images omits the key entirely.
            if (StringUtils.isNotEmpty(ImageUtils.getImgIdList(goodsInfo.getProductimagelist()))) {
                json.put("fileId", ImageUtils.getImgIdList(goodsInfo.getProductimagelist()));
            }
            Logger.d(tag,"FileId ="+ImageUtils.getImgIdList(goodsInfo.getProductimagelist()));
        } catch (Exception ex) {
            Logger.e(tag, ex);
        }
        Logger.d(tag, "request body = " + json.toString());
        return json.toString();

    }
}
