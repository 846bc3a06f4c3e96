/*
 * Defines the request type for one appointment's detail and produces a GetAppointmentDetailResult.
 * As written, getUrl returns null, prepareRequest adds no parameters and handleResult reads
 * nothing, so no field of the result is filled here.
 */
package cn.albeza.community.logic.api.mine;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.mine.data.GetAppointmentDetailResult;
import cn.albeza.platform.net.base.ResultItem;

/**
 * 获取预约单详情
 */
public final class GetAppointmentDetail extends ApiRequest {

    public GetAppointmentDetail(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new GetAppointmentDetailResult();
    }

    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected void prepareRequest() {
    }

    @Override
    protected void handleResult(CommonResult result, ResultItem jsonData) {
    }
}
