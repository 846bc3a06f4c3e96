/*
 * Reports the appointment list response to the UI through MineLogic. The reply is tagged with the
 * DataReqType given when this callback was built. Each list request creates its own callback with
 * its own type, so the receiver can tell which kind of list request a reply answers.
 * result.isSuccess picks the what code and decides whether result.data is attached.
 */
package cn.albeza.community.logic.mine;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.mine.data.GetAppointmentListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

/**
 * 获取预约列表请求回调
 */
final class AppointmentListCallback implements ApiCallback<GetAppointmentListResult> {
    /**
     * Fixed at construction and copied into every RespInfo this callback sends, on success or
     * failure.
     */
    private final GlobalEnums.DataReqType reqDataType;
    final MineLogic logic;

    AppointmentListCallback(MineLogic logic,GlobalEnums.DataReqType dataReqType){
        this.logic=logic;
        this.reqDataType=dataReqType;
    }

    /**
     * {@inheritDoc}
     * @param invoker       调用者
     * @param responseEvent response event
     * @param result        请求结果
     */
    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent responseEvent, GetAppointmentListResult result) {

        // Only finished events go on; others return without logging.
        if (!ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            return;
        }

        Logger.d(logic.tag, "GetAppointmentListReq = " + result);

        Message msg = new Message();
        RespInfo info = MineLogic.toRespInfo(result);
        //记录请求的数据类型，用于区分不同的请求
        info.setReqDataType(reqDataType);
        msg.obj = info;

        // 如果调用成功，发送成功的回调消息，否则发送失败的回调消息
        if (result.isSuccess) {
            msg.what = 1879048211;
            // The list data is attached only on success; a failure still carries reqDataType, so
            // the receiver can match it.
            info.setData(result.data);
        } else {
            msg.what = 1879048212;
        }
        //最后,需要发出消息来通知UI，请求的完成情况
        logic.sendMessage(msg);
    }

}
