/*
 * Lists a member's vouchers from the pdm server. A QueryInfo is sent as a JSON body, and each
 * element of the reply's list becomes a ChitInfo in GetChitListResult.data. prepareRequest turns
 * on the built-in JSON parsing rather than the code/message parsing used by the save and delete
 * calls. handleResult decides success only by whether the list key is present.
 */
package cn.albeza.community.logic.api.mine;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.ChitStatusType;
import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.mine.data.GetChitListResult;
import cn.albeza.community.logic.api.mine.data.model.ChitInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询代金券
 */
public final class GetChitList extends ApiRequest {
    /**
     * 查询条件信息
     */
    public QueryInfo queryInfo;

    public GetChitList(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new GetChitListResult();
    }

    @Override
    protected String getUrl() {
        return ServerConfig.pdmUrl + "/coupon/myFindCoupons";
    }

    @Override
    protected void prepareRequest() {
        // 1.enable buildin json parser
        httpRequest.setEnableBuildinParseJson(true);
        // 2.build request param.
        httpRequest.addHttpHeader("Content-Type", "application/json");
        // No method is set, so the JSON body goes out with httpRequest's default method; the
        // header above marks it as application/json.
        httpRequest.setBody(JSON.toJSONString(queryInfo));
        Logger.d(tag, "request body = " + JSON.toJSONString(queryInfo));
    }

    @Override
    protected void handleResult(CommonResult result, ResultItem jsonData) {
        GetChitListResult chitListResult = (GetChitListResult) result;
        // An empty reply skips both branches and leaves isSuccess as createResult set it.
        if (!CollectionUtils.isEmpty(jsonData)) {
            // Success depends on the list key rather than a code field, so a reply without the key
            // is a failure with no ResultError attached.
            if (jsonData.contianKey("list")) {
                List<ChitInfo> chitInfoList = new ArrayList<ChitInfo>();
                if (!jsonData.isValueNEmpty("list")) {
                    List<ResultItem> jsonArray = (List<ResultItem>) jsonData.get("list");
                    if (CollectionUtils.isNotEmpty(jsonArray)) {
                        ResultItem item;
                        for (int i = 0; i < jsonArray.size(); ++i) {
                            item = jsonArray.get(i);
                            ChitInfo chitInfo = new ChitInfo();
                            chitInfo.setId(item.getString("id"));
                            chitInfo.setName(item.getString("name"));
                            chitInfo.setMemberId(item.getString("memberId"));
                            chitInfo.setStoreId(item.getString("storeId"));
                            // parValue is read with getDouble, so it is stored as a number while
                            // the other fields stay strings.
                            chitInfo.setParValue(item.getDouble("parValue"));
                            // The "status" string is turned into a GlobalEnums.ChitStatusType by
                            // its enumOf.
                            chitInfo.setStruts(GlobalEnums.ChitStatusType.enumOf(item.getString("status")));
                            // endDate fills the time field and description fills the summary, so
                            // the JSON keys and setter names differ here.
                            chitInfo.setTime(item.getString("endDate"));
                            chitInfo.setSummary(item.getString("description"));
                            chitInfoList.add(chitInfo);
                        }
                    }
                }
                // data is set even when list was empty, so the caller gets an empty list rather
                // than null.
                chitListResult.data = chitInfoList;
                chitListResult.isSuccess = true;
            } else {
                // 标识失败
                chitListResult.isSuccess = false;
            }
        }
    }
}
