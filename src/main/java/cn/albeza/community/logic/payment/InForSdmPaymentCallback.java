/*
 * Forwards the finished reply of the SdmBillPaymentRequest from PaymentLogic.getInForSdmPayment to
 * PaymentLogic as a Message carrying a RespInfo.
 */
package cn.albeza.community.logic.payment;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.GetTnResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class InForSdmPaymentCallback implements ApiCallback<GetTnResult> {

    final PaymentLogic logic;

    InForSdmPaymentCallback(PaymentLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetTnResult result) {
        // Events that are not a finish are ignored.
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d("PaymentLogic", "getInForSdmPayment = " + result);
            Message msg = new Message();
            RespInfo info = logic.toRespInfo(result);
            msg.obj = info;
            // On success the tnInfo of the GetTnResult becomes the RespInfo data under code
            // 1073741859; on failure code 1073741860 is sent without setting data.
            if (result.isSuccess) {
                msg.what = 1073741859;
                info.setData(result.tnInfo);
            } else {
                msg.what = 1073741860;
            }
            logic.sendMessage(msg);
        }
    }
}
