/*
 * Posts a paging query serialized from queryInfo with fastjson and maps each entry of the reply's
 * "list" to a SeekServiceInfo. Each entry carries the provider's nickname, specialty, images,
 * working years, phone and level. Success is decided by whether the "list" key is present, not by
 * a code field.
 */
package cn.albeza.community.logic.api.property;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.GetSeekServiceResult;
import cn.albeza.community.logic.api.property.data.model.SeekServiceInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 求助服务
 */
public final class SeekServiceListRequest extends ApiRequest {
    /**
     * 查询用
     * JSON body
     */
    public QueryInfo queryInfo;
    public SeekServiceListRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new GetSeekServiceResult();
    }

    @Override
    protected void prepareRequest() {
        // Unlike BuildingListRequest, parseResult here reads nested objects and lists through
        // get(), with this built-in JSON parsing switched on first.
        httpRequest.setEnableBuildinParseJson(true);
        //添加请求头:Content-Type: application/json
        httpRequest.addHttpHeader("Content-Type", "application/json");
        // The whole queryInfo object becomes the body, so its fastjson-visible fields decide which
        // paging keys the server receives.
        String body = JSON.toJSONString(queryInfo);
        Logger.d(tag, body);
        httpRequest.setBody(body);
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem resultItem) {
        // The cast depends on createResult returning a GetSeekServiceResult.
        GetSeekServiceResult getSeekServiceResult = (GetSeekServiceResult) result;

        if (CollectionUtils.isEmpty(resultItem)) {
            return;
        }
        // The key merely existing is enough. If its value is null or empty, data is an empty list
        // and isSuccess is still true.
        boolean isContain = resultItem.contianKey("list");
        if (isContain) {
            List<SeekServiceInfo> infoList = new ArrayList<>();
            if (!resultItem.isValueNEmpty("list")) {
                // The value is cast directly rather than read through getItems, so it must already
                // be a List of ResultItem.
                List<ResultItem> list = (List<ResultItem>) resultItem.get("list");
                if (CollectionUtils.isNotEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        SeekServiceInfo SeekServiceInfo = new SeekServiceInfo();
                        ResultItem item = list.get(i);
                        // Each entry is expected to carry the nested mbMember object, since
                        // nickname is read from it.
                        ResultItem memberItem = (ResultItem) item.get("mbMember");
                        SeekServiceInfo.setName(memberItem.getString("nickname"));
                        SeekServiceInfo.setId(item.getString("id"));
                        SeekServiceInfo.setSummary(item.getString("specialty"));
                        // imagelist is set only when imgPath is non-empty; otherwise it keeps the
                        // SeekServiceInfo default.
                        if (!item.isValueNEmpty("imgPath")) {
                            List<String> items = (List<String>) item.get("imgPath");
                            SeekServiceInfo.setImagelist(ImageUtils.getImgInfoList(items));
                        }
                        SeekServiceInfo.setTitle(item.getString("title"));
                        SeekServiceInfo.setWorkinglife(item.getString("workinglife"));
                        // Key mapping: word becomes the h5 content, num becomes level and phone
                        // becomes the phone number.
                        SeekServiceInfo.setContenth5(item.getString("word"));
                        SeekServiceInfo.setLevel(item.getString("num"));
                        SeekServiceInfo.setPhoneNum(item.getString("phone"));
                        infoList.add(SeekServiceInfo);
                    }
                }
            }
            getSeekServiceResult.data = infoList;
            getSeekServiceResult.isSuccess = true;
        } else {
            // No error object is created, so callers see only isSuccess false.
            getSeekServiceResult.isSuccess = false;
        }
    }

    @Override
    protected String getUrl() {
        // This is the same endpoint as SuggestListRequest. Only the queryInfo sent and the entry
        // mapping differ.
        return new StringBuilder().append(ServerConfig.supUrl).append ("/wyXqComplaint/findByPagerActivity").toString();
    }
}
