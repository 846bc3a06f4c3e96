/*
 * Delivers the finished reply of the ParkBillRequest from PaymentLogic.queryParkBill to
 * PaymentLogic as a Message whose obj is the RespInfo from toRespInfo.
 */
package cn.albeza.community.logic.payment;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.payment.data.GetParkBillResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class ParkBillCallback implements ApiCallback<GetParkBillResult> {

    final PaymentLogic logic;

    ParkBillCallback(PaymentLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetParkBillResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d("PaymentLogic", "GetParkBillResult = " + result);
            // Here the RespInfo is built before the Message; the order does not matter because
            // neither step reads the other.
            RespInfo info = logic.toRespInfo(result);
            Message msg = new Message();
            msg.obj = info;
            // Success puts result.data into info and posts 1073741857; failure posts 1073741858
            // without touching data.
            if (result.isSuccess) {
                msg.what = 1073741857;
                info.setData(result.data);
            } else {
                msg.what = 1073741858;
            }
            logic.sendMessage(msg);
        }
    }
}
