/*
 * Sends the finished reply of the TicketFineTask from PaymentLogic.sendTicketOnlineComfirm back
 * through PaymentLogic as a Message whose obj is a RespInfo.
 */
package cn.albeza.community.logic.payment;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.GetTnResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class TicketOnlineComfirmCallback implements ApiCallback<GetTnResult> {

    final PaymentLogic logic;

    TicketOnlineComfirmCallback(PaymentLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetTnResult result) {
        // Nothing happens for events that isFinish rejects.
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d("PaymentLogic", "sendTicketOnlineComfirm = " + result);
            Message msg = new Message();
            RespInfo info = logic.toRespInfo(result);
            msg.obj = info;
            // On success tnInfo becomes the data with code 1073741861; on failure code 1073741862
            // goes out and data is not set here.
            if (result.isSuccess) {
                msg.what = 1073741861;
                info.setData(result.tnInfo);
            } else {
                msg.what = 1073741862;
            }
            logic.sendMessage(msg);
        }
    }
}
