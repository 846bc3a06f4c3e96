/*
 * Updates one appointment on the sup server with a GET request that carries the appointment id and
 * the user id as query parameters. It produces a GetAppointmentDetailResult but fills none of its
 * fields itself. The reply is left to the built-in code/message parsing enabled in prepareRequest.
 */
package cn.albeza.community.logic.api.mine;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.mine.data.GetAppointmentDetailResult;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType;

/**
 * 更新预约单
 */
public final class UpdateAppointment extends ApiRequest {
    /** 预约单id */
    public String appointmentId;
    /** 用户id */
    public String userId;

    public UpdateAppointment(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new GetAppointmentDetailResult();
    }

    @Override
    protected String getUrl() {
        return ServerConfig.supUrl + "/propAdvert/updateAppointment?";
    }

    @Override
    protected void prepareRequest() {
        // 1.enable buildin json/code/message parser
        httpRequest.setEnableBuildinParseResult(true);
        httpRequest.setMethod(ResponseDataType.HttpMethod.GET);
        // 2.build request param.
        httpRequest.addParam("id", appointmentId);
        httpRequest.addParam("userId", userId);
    }

    @Override
    protected void handleResult(CommonResult result, ResultItem jsonData) {
    }
}
