/*
 * Hands the finished reply of the PayStatListRequest from PaymentLogic.queryPaymentStatic to
 * PaymentLogic as a Message whose obj is a RespInfo.
 */
package cn.albeza.community.logic.payment;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.payment.data.GetPaymentStaticListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class PaymentStaticCallback implements ApiCallback<GetPaymentStaticListResult> {

    final PaymentLogic logic;

    PaymentStaticCallback(PaymentLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetPaymentStaticListResult result) {
        // Non-finishing events are skipped, so a message is sent only for a finish event.
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d("PaymentLogic", "queryPaymentStatic = " + result);
            Message msg = new Message();
            RespInfo info = logic.toRespInfo(result);
            msg.obj = info;
            // Success attaches result.data under 1073741863; failure sends 1073741864 without
            // data.
            if (result.isSuccess) {
                msg.what = 1073741863;
                info.setData(result.data);
            } else {
                msg.what = 1073741864;
            }
            logic.sendMessage(msg);
        }
    }
}
