/*
 * Reports the outcome of MineLogic.submitAppointment. Once the request finishes it logs the
 * result, wraps it with toRespInfo and posts a Message whose what code alone marks success or
 * failure, with no invoker or request type attached.
 */
package cn.albeza.community.logic.mine;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

 final class SubmitAppointmentCallback implements ApiCallback<CommonResult> {

    final MineLogic logic;

    SubmitAppointmentCallback(MineLogic logic) {
        this.logic = logic;
    }
    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, CommonResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d(logic.tag, "submitAppointment = "+result);
            Message msg = new Message();
            msg.obj = logic.toRespInfo(result);
            if(result.isSuccess){
                msg.what = 1879048209;
            }else {
                msg.what = 1879048210;
            }
            logic.sendMessage(msg);
        }
    }
}
