/*
 * Reports the finished reply of the EmptyRequest sent by PaymentLogic.sendSetWarning to
 * PaymentLogic as a Message whose obj is the RespInfo from toRespInfo.
 */
package cn.albeza.community.logic.payment;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class SendWarningCallback implements ApiCallback<CommonResult> {

    final PaymentLogic logic;

    SendWarningCallback(PaymentLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object sender,
                         ProtocolType.ResponseEvent event, CommonResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d("PaymentLogic", "getComplainType = " + result);
            Message msg = new Message();
            RespInfo info = logic.toRespInfo(result);
            msg.obj = info;
            // Nothing from the CommonResult is attached beyond what toRespInfo copies, so the code
            // tells the outcome: 1073741847 for success, 1073741848 otherwise.
            if (result.isSuccess) {
                msg.what = 1073741847;
            } else {
                msg.what = 1073741848;
            }
            logic.sendMessage(msg);
        }
    }
}
