/*
 * Sends a new appointment to the server as a JSON body built from the appointment field, to the
 * addAppointment path under ServerConfig.supUrl. The caller sets appointment before the request is
 * prepared, and prepareRequest serializes it into the body. parseResponse adds nothing, so the
 * result is a plain CommonResult.
 */
package cn.albeza.community.logic.api.mine;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.mine.data.model.AppointmentInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;

import org.json.JSONObject;

public final class AddAppointmentRequest extends ApiRequest<CommonResult> {

    public AppointmentInfo appointment;

    public AddAppointmentRequest(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }

    /**
     * Maps the appointment getters to the server's keys; for example, getProjectId is sent as
     * serverId and getId as storeid. With org.json, putting a null value removes the key, so a
     * field the appointment lacks is left out of the body. If a getter or put throws, filling
     * stops and the body carries only the keys put so far.
     */
    private String buildJsonBody() {
        JSONObject params = new JSONObject();
        try {
            params.put("storeid", appointment.getId());
            params.put("serviceTime", appointment.getServiceTime());
            params.put("address", appointment.getServiceAddress());
            params.put("name", appointment.getUserName());
            params.put("phone", appointment.getPhoneNumber());
            params.put("remarks", appointment.getReMark());

            params.put("serverId", appointment.getProjectId());
            params.put("userId", appointment.getUserId());


        } catch (Exception e) {

        }
        return params.toString();
    }

    @Override
    protected final CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected final void parseResponse(CommonResult result, ResultItem resultItem) {

    }

    @Override
    protected final void prepareRequest() {
        httpRequest.setEnableBuildinParseResult(true);
        httpRequest.addHttpHeader("Content-Type", "application/json");
        httpRequest.setBody(buildJsonBody());
        Logger.d(tag, "传入的参数=" + appointment);
    }

    @Override
    protected final String getUrl() {
        return ServerConfig.supUrl + "/propAdvert/addAppointment";
    }

}
