/*
 * Fetches the goods a member has marked as favourites from the pdm server by sending a QueryInfo
 * as a JSON body. handleResult treats the reply as successful when it has a list key. It maps each
 * element into a GoodsInfo, converting prices, stock, market status and freight figures, and
 * stores the list in GetFavoriteGoodsListResult.data.
 */
package cn.albeza.community.logic.api.mine;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.GoodsValidteStatus;
import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.mine.data.GetFavoriteGoodsListResult;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取收藏的商品列表
 */
public final class GetFavoriteGoodsList extends ApiRequest {
    /**
     * 查询对象
     */
    public QueryInfo queryInfo;

    public GetFavoriteGoodsList(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new GetFavoriteGoodsListResult();
    }

    @Override
    protected String getUrl() {
        return ServerConfig.pdmUrl + "/category/getMemberProductAll";
    }

    @Override
    protected void prepareRequest() {
        // build request param.
        httpRequest.addHttpHeader("Content-Type", "application/json");
        // The body is the fastjson form of queryInfo, matching the application/json header above;
        // the request method is left at httpRequest's default.
        httpRequest.setBody(JSON.toJSONString(queryInfo));
        Logger.d(tag, "request body = " + JSON.toJSONString(queryInfo));
    }


    @Override
    protected void handleResult(CommonResult result, ResultItem jsonData) {
        GetFavoriteGoodsListResult goodsListResult = (GetFavoriteGoodsListResult) result;
        if (!CollectionUtils.isEmpty(jsonData)) {
            // Only the list key decides success. A missing key clears isSuccess without a
            // ResultError, and an empty reply skips both branches.
            if (jsonData.contianKey("list")) {
                List<GoodsInfo> goodsInfoList = new ArrayList<GoodsInfo>();
                if (!jsonData.isValueNEmpty("list")) {
                    List<ResultItem> jsonArray = (List<ResultItem>) jsonData.get("list");
                    if (CollectionUtils.isNotEmpty(jsonArray)) {
                        ResultItem item;
                        for (int i = 0; i < jsonArray.size(); ++i) {
                            item = jsonArray.get(i);
                            GoodsInfo goodsInfo = new GoodsInfo();
                            goodsInfo.setId(item.getString("id"));
                            // storeId and storeName are stored as the merchant id and merchant
                            // name.
                            goodsInfo.setMerchantId(item.getString("storeId"));
                            goodsInfo.setName(item.getString("name"));
                            goodsInfo.setMerchantName(item.getString("storeName"));
                            // price and market_price arrive as strings and are parsed here. A
                            // missing or non-numeric value makes Double.parseDouble throw
                            // NumberFormatException, which this method does not catch. For
                            // example, a price of "12.80" becomes 12.8.
                            goodsInfo.setPrice(Double.parseDouble(item.getString("price")));
                            goodsInfo.setOriginPrice(Double.parseDouble(item.getString("market_price")));
                            goodsInfo.setSummary(item.getString("description"));
                            goodsInfo.setImageInfo(new ImageInfo(item.getString("img")));
                            // Unlike the prices, stock is read directly as an int with getInt.
                            goodsInfo.setStockNum(item.getInt("stock"));
                            // isMarket is turned into a GlobalEnums.GoodsValidteStatus by its
                            // enumOf.
                            goodsInfo.setValidateStatus(GlobalEnums.GoodsValidteStatus.enumOf(item.getString("isMarket")));
                            // fullMoney and notFullMoney are optional: when they are absent or
                            // empty the freight setters are skipped and GoodsInfo keeps its own
                            // defaults.
                            if (!item.isValueNEmpty("fullMoney")) {
                                goodsInfo.setTotalMoneyForFreight(item.getDouble("fullMoney"));
                            }
                            if (!item.isValueNEmpty("notFullMoney")) {
                                goodsInfo.setFreight(item.getDouble("notFullMoney"));
                            }
                            goodsInfoList.add(goodsInfo);
                        }
                    }
                }
                // The list is assigned even if no items were mapped, so data is empty rather than
                // null on a successful reply.
                goodsListResult.data = goodsInfoList;
                goodsListResult.isSuccess = true;
            } else {
                goodsListResult.isSuccess = false;
            }
        }
    }
}
