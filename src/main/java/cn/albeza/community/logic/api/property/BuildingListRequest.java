/*
 * Fetches the building list of one residential area with a GET request and turns the reply into a
 * GetXqBuildingListResult. Callers set xqId, type and optionally parentId before the request is
 * prepared. prepareRequest copies them into the query, and parseResult builds one BuildingInfo per
 * reply entry, or an error when the code is not "success".
 */
package cn.albeza.community.logic.api.property;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.GetXqBuildingListResult;
import cn.albeza.community.logic.api.property.data.model.BuildingInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class BuildingListRequest extends ApiRequest {
    public String xqId;
    public String type;
    /**
     * Optional: it is added to the query only when StringUtils.isNotEmpty accepts it, so a null or
     * empty value sends no parentId key at all.
     */
    public String parentId;
    public BuildingListRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new GetXqBuildingListResult();
    }

    @Override
    protected void prepareRequest() {
        httpRequest.setMethod(ResponseDataType.HttpMethod.GET);
        httpRequest.addParam("xqId", xqId);
        httpRequest.addParam("type", type);
        if (StringUtils.isNotEmpty(parentId)) {
            httpRequest.addParam("parentId", parentId);
        }
    }

    @Override
    protected void parseResult(CommonResult result, ResultItem resultItem) {
        // The cast works only because createResult returns a GetXqBuildingListResult; any other
        // result type would throw here.
        GetXqBuildingListResult getXqBuildingListResult = (GetXqBuildingListResult) result;

        // An empty or missing reply returns without setting isSuccess, data or error.
        if (CollectionUtils.isEmpty(resultItem)) {
            return;
        }

        String code = resultItem.getString("code");
        if ("success".equals(code)) {
            List<BuildingInfo> infoList = new ArrayList<BuildingInfo>();
            // When "list" is absent or empty, data still becomes an empty list rather than null,
            // and isSuccess is true.
            if (!resultItem.isValueNEmpty("list")) {
                List<ResultItem> list = resultItem.getItems("list");
                if (CollectionUtils.isNotEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        BuildingInfo buildingInfo = new BuildingInfo();
                        ResultItem item = list.get(i);
                        // Reply keys are copied one to one, including the "addres" spelling, so a
                        // renamed server key would leave that field null.
                        buildingInfo.setId(item.getString("id"));
                        buildingInfo.sethId(item.getString("hId"));
                        buildingInfo.setpId(item.getString("pId"));
                        buildingInfo.setHouseName(item.getString("houseName"));
                        buildingInfo.setAddres(item.getString("addres"));
                        infoList.add(buildingInfo);
                    }
                }
            }
            getXqBuildingListResult.data = infoList;
            getXqBuildingListResult.isSuccess = true;
        } else {
            // Every code other than the exact lower-case "success" becomes the fixed error code
            // "-1002" with the server's message. This includes a missing code and "SUCCESS".
            ResultError error = new ResultError("-1002", resultItem.getString("message"));
            getXqBuildingListResult.error = error;
            getXqBuildingListResult.isSuccess = false;
        }
    }

    @Override
    protected String getUrl() {
        return new StringBuilder().append(ServerConfig.supUrl).append ("/wyXqComplaint/findHouseInfoByXqId?").toString();
    }
}
