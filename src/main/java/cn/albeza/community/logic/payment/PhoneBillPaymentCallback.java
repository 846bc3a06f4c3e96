/*
 * Sends the finished reply of the PhoneBillTask from PaymentLogic.getTnForPhoneBill back through
 * PaymentLogic as a Message carrying a RespInfo.
 */
package cn.albeza.community.logic.payment;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.GetTnResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class PhoneBillPaymentCallback implements ApiCallback<GetTnResult> {

    final PaymentLogic logic;

    PhoneBillPaymentCallback(PaymentLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetTnResult result) {
        // Anything but a finish event is ignored.
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d("PaymentLogic", "sendPhoneBill = " + result);
            Message msg = new Message();
            RespInfo info = logic.toRespInfo(result);
            msg.obj = info;
            // tnInfo becomes the data on success with code 1073741841; failure uses 1073741842 and
            // leaves data as toRespInfo made it.
            if (result.isSuccess) {
                msg.what = 1073741841;
                info.setData(result.tnInfo);
            } else {
                msg.what = 1073741842;
            }
            logic.sendMessage(msg);
        }
    }
}
