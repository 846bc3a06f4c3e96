/*
 * Converts the finished reply of the PropertyBillListRequest from PaymentLogic.getPropertyBill
 * into a Message for PaymentLogic.sendMessage, with a RespInfo as obj.
 */
package cn.albeza.community.logic.payment;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.payment.data.GetProPertyBillResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class PropertyBillCallback implements ApiCallback<GetProPertyBillResult> {

    final PaymentLogic logic;

    PropertyBillCallback(PaymentLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetProPertyBillResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d("PaymentLogic", "GetProPertyBillResult = " + result);
            // The RespInfo is made before the Message, and msg.obj later refers to this same
            // object, so setData below still reaches the handler.
            RespInfo info = logic.toRespInfo(result);
            Message msg = new Message();
            msg.obj = info;
            // Success attaches result.data with code 1073741855; failure sends code 1073741856
            // only.
            if (result.isSuccess) {
                msg.what = 1073741855;
                info.setData(result.data);
            } else {
                msg.what = 1073741856;
            }
            logic.sendMessage(msg);
        }
    }
}
