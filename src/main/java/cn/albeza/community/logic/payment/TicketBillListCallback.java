/*
 * Turns the finished reply of the TicketBillListRequest from PaymentLogic.getTicketBillList into a
 * Message for PaymentLogic, with a RespInfo as obj; unlike most callbacks here it logs nothing.
 */
package cn.albeza.community.logic.payment;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.payment.data.GetTicketBillListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;

final class TicketBillListCallback implements ApiCallback<GetTicketBillListResult> {

    final PaymentLogic logic;

    TicketBillListCallback(PaymentLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetTicketBillListResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Message msg = new Message();
            RespInfo info = logic.toRespInfo(result);
            msg.obj = info;
            // result.data is attached under 1073741837 on success; 1073741838 is posted on failure
            // without data.
            if (result.isSuccess) {
                msg.what = 1073741837;
                info.setData(result.data);
            } else {
                msg.what = 1073741838;
            }
            logic.sendMessage(msg);
        }
    }
}
