/*
 * Converts the finished maintenance list reply, requested by PropertyLogic.getMaintenanceList
 * through ComplaintListRequest, into a Message for PropertyLogic. The RespInfo carries the
 * DataReqType and invoker string given when the callback was built. Success posts 1342177293 with
 * data; failure posts 1342177294.
 */
package cn.albeza.community.logic.property;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.GetMaintenanceResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class MaintenanceListCallback implements ApiCallback<GetMaintenanceResult> {
    final PropertyLogic logic;
    private final DataReqType reqDataType;
    /**
     * This is the caller's invoker string. onReturn reads it through this.invoker, so its own
     * Object invoker argument is never used.
     */
    private final String invoker;

    MaintenanceListCallback(PropertyLogic logic, DataReqType reqDataType, String invoker) {
        this.logic = logic;
        this.reqDataType = reqDataType;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object invoker, ResponseEvent event, GetMaintenanceResult result) {
        if (ResponseEvent.isFinish(event)) {
            Logger.d("PropertyLogic", "getMaintenanceList = " + result);
            Message msg = new Message();
            RespInfo respInfo = PropertyLogic.toRespInfo(result);
            // The tags come from construction, so each reply is labelled the way the request was
            // issued.
            respInfo.setReqDataType(this.reqDataType);
            respInfo.setInvoker(this.invoker);
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1342177293;
                respInfo.setData(result.data);
            } else {
                msg.what = 1342177294;
            }
            logic.sendMessage(msg);
        }
    }
}
