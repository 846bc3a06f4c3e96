/*
 * Looks up the areas under a given area id with a GET request to the mdm server and returns them
 * as AreaInfo code/name pairs. prepareRequest sends areaId as the only query parameter.
 * handleResult accepts the reply when code matches success in any letter case and maps list into
 * GetAreaListResult.data. Otherwise it records a -1002 ResultError with the server message.
 */
package cn.albeza.community.logic.api.mine;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.mine.data.GetAreaListResult;
import cn.albeza.community.logic.api.mine.data.model.AreaInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType;
import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找地址
 */
public final class GetAreaList extends ApiRequest {
    /**
     * 区域id
     */
    public String areaId;

    public GetAreaList(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new GetAreaListResult();
    }

    @Override
    protected String getUrl() {
        return ServerConfig.mdmUrl + "/address/findAddressList?";
    }

    @Override
    protected void prepareRequest() {
        // build request param.
        httpRequest.setMethod(ResponseDataType.HttpMethod.GET);
        httpRequest.addParam("areaId", areaId);
    }

    @Override
    protected void handleResult(CommonResult result, ResultItem jsonData) {
        GetAreaListResult areaListResult = (GetAreaListResult) result;
        // With an empty reply neither branch runs, which leaves isSuccess and error as the new
        // result had them.
        if (CollectionUtils.isNotEmpty(jsonData)) {
            // Calling equalsIgnoreCase on the literal is null-safe: a missing code yields null and
            // falls to the failure branch, while SUCCESS or Success are accepted.
            if ("success".equalsIgnoreCase(jsonData.getString("code"))) {
                List<AreaInfo> infolist = new ArrayList<AreaInfo>();
                if (!jsonData.isValueNEmpty("list")) {
                    List<ResultItem> jsonlist = (List<ResultItem>) jsonData.get("list");
                    if (CollectionUtils.isNotEmpty(jsonlist)) {
                        ResultItem item;
                        for (int i = 0; i < jsonlist.size(); ++i) {
                            item = jsonlist.get(i);
                            AreaInfo areaInfo = new AreaInfo();
                            // The server's areaId becomes the AreaInfo code, and areaName becomes
                            // its name.
                            areaInfo.setCode(item.getString("areaId"));
                            areaInfo.setName(item.getString("areaName"));
                            infolist.add(areaInfo);
                        }
                    }
                }
                // data is set on every success, as an empty list when list is missing or empty.
                areaListResult.data = infolist;
                areaListResult.isSuccess = true;
            } else {
                areaListResult.error = new ResultError("-1002", jsonData.getString("message"));
                // 标识失败
                areaListResult.isSuccess = false;
            }
        }
    }
}
