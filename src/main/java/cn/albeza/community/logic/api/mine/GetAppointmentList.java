/*
 * Queries a member's appointment orders on the sup server by sending a QueryInfo that fastjson
 * serializes to JSON. handleResult maps each element of the reply's list into an AppointmentInfo
 * and stores them in GetAppointmentListResult.data. Unlike the address calls, success is judged
 * only by whether the reply contains a list key, not by a code field. No ResultError is set on
 * failure.
 */
package cn.albeza.community.logic.api.mine;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.mine.data.GetAppointmentListResult;
import cn.albeza.community.logic.api.mine.data.model.AppointmentInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询预约单
 */
public final class GetAppointmentList extends ApiRequest {
    /** 查询条件信息 */
    public QueryInfo queryInfo;

    public GetAppointmentList(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new GetAppointmentListResult();
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supUrl + "/propAdvert/getTmdmId";
    }

    @Override
    protected void prepareRequest() {
        // build request param.
        httpRequest.addHttpHeader("Content-Type", "application/json");
        // No HTTP method is set here, so the JSON body goes out with whatever method httpRequest
        // uses by default; the header above declares the body as application/json.
        httpRequest.setBody(JSON.toJSONString(queryInfo));
        // queryInfo is serialized a second time just for the debug log, so the logged text matches
        // the body that was sent.
        Logger.d(tag, "request body = " + JSON.toJSONString(queryInfo));
    }

    @Override
    protected void handleResult(CommonResult result, ResultItem jsonData) {
        GetAppointmentListResult appointmentListResult = (GetAppointmentListResult) result;
        if (CollectionUtils.isNotEmpty(jsonData)) {
            // The presence of the key decides success, so a reply whose list key is present but
            // empty still succeeds with an empty data list.
            if (jsonData.contianKey("list")) {
                List<AppointmentInfo> appointmentInfoList = new ArrayList<AppointmentInfo>();
                if (!jsonData.isValueNEmpty("list")) {
                    List<ResultItem> jsonArray = (List<ResultItem>) jsonData.get("list");
                    if (CollectionUtils.isNotEmpty(jsonArray)) {
                        ResultItem item;
                        for (int i = 0; i < jsonArray.size(); ++i) {
                            item = jsonArray.get(i);
                            AppointmentInfo appoinInfo = new AppointmentInfo();
                            // Several JSON keys differ from the setter names: serverName fills
                            // projectName, severTime fills serviceTime, storeId fills id and
                            // orderTime fills singletime. Renaming a server key means editing this
                            // block.
                            appoinInfo.setAppontId(item.getString("appontId"));
                            appoinInfo.setProjectName(item.getString("serverName"));
                            appoinInfo.setServiceTime(item.getString("severTime"));
                            appoinInfo.setId(item.getString("storeId"));
                            // An ImageInfo is built even when storeImg is absent, so every item
                            // gets an ImageInfo that wraps whatever getString returned.
                            appoinInfo.setImageInfo(new ImageInfo(item.getString("storeImg")));
                            appoinInfo.setStoreName(item.getString("storeName"));
                            appoinInfo.setAppointOrder(item.getString("appointOrder"));
                            appoinInfo.setStatus(item.getString("status"));
                            appoinInfo.setSingletime(item.getString("orderTime"));
                            appoinInfo.setPhoneNumber(item.getString("appointPhone"));
                            appoinInfo.setServiceAddress(item.getString("appointAddress"));
                            appoinInfo.setCost(item.getString("cost"));
                            appoinInfo.setServerId(item.getString("serverId"));
                            appointmentInfoList.add(appoinInfo);
                        }
                    }
                }
                appointmentListResult.data = appointmentInfoList;
                appointmentListResult.isSuccess = true;
            } else {
                // Only the flag is cleared and error stays as createResult left it. An empty
                // jsonData skips both branches entirely.
                appointmentListResult.isSuccess = false;
            }
        }
    }
}
