/*
 * Posts a paging query serialized from queryInfo and maps each entry of the reply's "list" to a
 * ComplainInfo in a GetSuggestListResult. Each entry gives the id, suggestion status, content,
 * images, service type and creation date. As in SeekServiceListRequest, success means only that
 * the reply has a "list" key, and a reply without it fails with no error set.
 */
package cn.albeza.community.logic.api.property;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.GetSuggestListResult;
import cn.albeza.community.logic.api.property.data.model.ComplainInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public final class SuggestListRequest extends ApiRequest {
    /**
     * 查询用
     * JSON body
     */
    public QueryInfo queryInfo;
    public SuggestListRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new GetSuggestListResult();
    }

    @Override
    protected void prepareRequest() {
        httpRequest.setEnableBuildinParseJson(true);
        //添加请求头:Content-Type: application/json
        httpRequest.addHttpHeader("Content-Type", "application/json");
        // The whole queryInfo object becomes the body, so its fastjson-visible fields decide the
        // query the server sees.
        String body = JSON.toJSONString(queryInfo);
        Logger.d(tag, body);
        httpRequest.setBody(body);
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem resultItem) {
        // The cast depends on createResult returning a GetSuggestListResult.
        GetSuggestListResult getSuggestListResult = (GetSuggestListResult) result;

        if (CollectionUtils.isEmpty(resultItem)) {
            return;
        }
        // A present but null or empty list still counts as success with an empty data list.
        boolean isContain = resultItem.contianKey("list");
        if (isContain) {
            List<ComplainInfo> infoList = new ArrayList<ComplainInfo>();
            if (!resultItem.isValueNEmpty("list")) {
                // The value is cast directly, so it must already be a List of ResultItem.
                List<ResultItem> list = (List<ResultItem>) resultItem.get("list");
                if (CollectionUtils.isNotEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        ComplainInfo SuggestListResult = new ComplainInfo();
                        ResultItem item = list.get(i);
                        SuggestListResult.setID(item.getString("id"));
                        // opinionStatus is read as an int and converted by
                        // SuggestStateType.enumOf. The service type below is converted the same
                        // way with BsServiceStateType.enumOf.
                        SuggestListResult.setSuggestStatus(GlobalEnums.SuggestStateType.enumOf(item.getInt("opinionStatus")));
                        // The text comes from activityContent, the same key SaveActivityRequest
                        // sends.
                        SuggestListResult.setSummary(item.getString("activityContent"));
                        // Images are set only when imgPath is non-empty; otherwise the
                        // ComplainInfo default remains.
                        if (!item.isValueNEmpty("imgPath")) {
                            List<String> items = (List<String>)item.get("imgPath");
                            SuggestListResult.setImageInfo(ImageUtils.getImgInfoList(items));
                        }
                        SuggestListResult.setBstype(GlobalEnums.BsServiceStateType.enumOf(item.getInt("type")));
                        // The date is taken as the server's preformatted createDateStr string, not
                        // parsed.
                        SuggestListResult.setCreateDatetime(item.getString("createDateStr"));
                        infoList.add(SuggestListResult);
                    }
                }
            }
            getSuggestListResult.data = infoList;
            getSuggestListResult.isSuccess = true;
        } else {
            // No error object is created, so callers see only isSuccess false.
            getSuggestListResult.isSuccess = false;
        }
    }

    @Override
    protected String getUrl() {
        return new StringBuilder().append(ServerConfig.supUrl).append ("/wyXqComplaint/findByPagerActivity").toString();
    }
}
