/*
 * Handles the reply-detail response for an appointment. It uses the same
 * GetAppointmentDetailResult type as the plain detail callback, and both put result.data into a
 * RespInfo. Only msg.what separates the two kinds of message. A finished event is wrapped, coded
 * by result.isSuccess and sent through MineLogic.
 */
package cn.albeza.community.logic.mine;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.mine.data.GetAppointmentDetailResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

/**
 * 预约详情回复详情回调
 */
final class AppointmentDetailReplyCallback implements ApiCallback<GetAppointmentDetailResult> {
    final MineLogic logic;

    AppointmentDetailReplyCallback(MineLogic p){
        this.logic=p;
    }

    /**
     * {@inheritDoc}
     *
     * @param invoker       调用者
     * @param responseEvent response event
     * @param result        请求结果
     */
    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent responseEvent, GetAppointmentDetailResult result) {

        // Unfinished events send nothing and are not logged.
        if (!ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            return;
        }

        Logger.d(logic.tag, "GetAppointmentDetailResult = " + result);

        Message msg = new Message();
        RespInfo info = MineLogic.toRespInfo(result);
        msg.obj = info;

        // 如果调用成功，发送成功的回调消息，否则发送失败的回调消息
        if (result.isSuccess) {
            msg.what = 1879048215;
            // The payload is set only in the success branch; the failure message holds only the
            // status from toRespInfo.
            info.setData(result.data);
        } else {
            msg.what = 1879048216;
        }
        //最后,需要发出消息来通知UI，请求的完成情况
        logic.sendMessage(msg);
    }

}
