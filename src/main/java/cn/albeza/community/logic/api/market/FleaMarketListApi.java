/*
 * Fetches a page of flea-market or rental listings. The query object is posted as a JSON body, and
 * each entry of the response's list array is mapped into a FleaMarketGoodsInfo collected in a
 * GetFleaMarketListResult. createResult supplies the result type that handleResult then casts and
 * fills, so the two must stay in step.
 */
package cn.albeza.community.logic.api.market;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.market.data.GetFleaMarketListResult;
import cn.albeza.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取二手市场列表 和 租房的数据
 *
 */
public final class FleaMarketListApi extends ApiRequest {

    /**
     * Serialized whole with fastjson into the request body, so its field names become the JSON
     * keys the server receives.
     */
    public QueryInfo queryInfo;

    public FleaMarketListApi(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    /**
     * Must return GetFleaMarketListResult, because handleResult casts the result it receives to
     * that type.
     */
    @Override
    protected CommonResult createResult() {
        return new  GetFleaMarketListResult();
    }

    @Override
    protected void handleResult(CommonResult result, ResultItem responseObj) {
        GetFleaMarketListResult getFleaMarketListResult = (GetFleaMarketListResult) result;
        // When this check fails the result is left untouched, so neither data nor isSuccess is set
        // here.
        if (CollectionUtils.isNotEmpty(responseObj)) {
            // A missing list key marks the call as failed. A list that is present but empty still
            // counts as success: {"list":[]} gives data of size 0 and isSuccess true.
            if (responseObj.contianKey("list")) {
                List<FleaMarketGoodsInfo> dataList = new ArrayList<FleaMarketGoodsInfo>();
                FleaMarketGoodsInfo goodsInfo;
                if (!responseObj.isValueNEmpty("list")) {
                    List<ResultItem> ruleDataList = (List<ResultItem>) responseObj.get("list");
                    if (CollectionUtils.isNotEmpty(ruleDataList)) {
                        for (int i = 0; i < ruleDataList.size(); i++) {
                            goodsInfo = new FleaMarketGoodsInfo();
                            ResultItem item = ruleDataList.get(i);
                            // Only display fields are copied, so id, wyId, xqId, type and
                            // activityType stay unset on listed items.
                            goodsInfo.setGoodsId(item.getString("id"));
                            goodsInfo.setProductName(item.getString("title"));
                            goodsInfo.setSummary(item.getString("activityContent"));
                            goodsInfo.setPhoneNum(item.getString("phone"));
                            goodsInfo.setPrice(item.getString("price"));
                            goodsInfo.setTime(item.getString("createDateStr"));
                            goodsInfo.setCreTime(item.getString("createTimeStr"));
                            // status arrives as an int and fleaMarketType as a string, and each
                            // goes through its own enum's enumOf with that key type.
                            goodsInfo.setStatus(GlobalEnums.MarketStatusType.enumOf(item.getInt("status")));
                            goodsInfo.setFleaMarketType(GlobalEnums.FleaMarketType.enumOf(item.getString("fleaMarketType")));

                            // Image paths are optional; without them productimagelist stays null
                            // rather than becoming an empty list.
                            if (!item.isValueNEmpty("imgPath")) {
                                goodsInfo.setProductimagelist(ImageUtils.getImgInfoList((List<String>)item.get("imgPath")));
                            }
                            // The publisher's nickname and avatar come from the nested mbMember
                            // object. When it is absent, name and headerImage stay null.
                            if (!item.isValueNEmpty("mbMember")) {
                                ResultItem subItem = (ResultItem)item.get("mbMember");
                                goodsInfo.setName(subItem.getString("nickname"));
                                goodsInfo.setHeaderImage(new ImageInfo(subItem.getString("photourl")));

                            }
                            dataList.add(goodsInfo);
                        }
                    }
                }
                // The list is assigned even when the server sent no entries, so data is non-null
                // whenever this branch sets isSuccess to true.
                getFleaMarketListResult.data = dataList;
                getFleaMarketListResult.isSuccess = true;
            } else {
                getFleaMarketListResult.isSuccess = false;
            }
        }
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supUrl + "/wyXqComplaint/findByPagerActivity";
    }

    @Override
    protected void prepareRequest() {
        // The body is raw JSON, so the header marks it as application/json; no query parameters
        // are added.
        httpRequest.setEnableBuildinParseJson(true);
        httpRequest.addHttpHeader("Content-Type", "application/json");
        String jsonString = JSON.toJSONString(queryInfo);
        Logger.d(tag, jsonString);
        httpRequest.setBody(jsonString);
    }
}
