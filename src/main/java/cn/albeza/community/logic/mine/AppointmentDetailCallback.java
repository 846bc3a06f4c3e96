/*
 * Turns a finished appointment-detail response into a UI message sent through MineLogic. The
 * RespInfo built by toRespInfo goes in msg.obj. result.isSuccess picks the what code and decides
 * whether result.data is attached.
 */
package cn.albeza.community.logic.mine;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.mine.data.GetAppointmentDetailResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

/**
 * 预约详情请求回调
 */
final class AppointmentDetailCallback implements ApiCallback<GetAppointmentDetailResult> {
    final MineLogic logic;

    AppointmentDetailCallback(MineLogic logic){
        this.logic=logic;
    }

    /**
     * {@inheritDoc}
     * @param invoker       调用者
     * @param responseEvent response event
     * @param result        请求结果
     */
    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent responseEvent, GetAppointmentDetailResult result) {

        // Non-finished events return early, before logging, so only the final state is reported.
        if (!ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            return;
        }

        Logger.d(logic.tag, "getAppointmentDetail = " + result);

        Message msg = new Message();
        RespInfo info = MineLogic.toRespInfo(result);
        msg.obj = info;

        // 如果调用成功，发送成功的回调消息，否则发送失败的回调消息
        if (result.isSuccess) {
            msg.what = 1879048213;
            // The detail data is attached only on success; a failure message carries just the
            // status from toRespInfo.
            info.setData(result.data);
        } else {
            msg.what = 1879048214;
        }
        //最后,需要发出消息来通知UI，请求的完成情况
        logic.sendMessage(msg);
    }

}
