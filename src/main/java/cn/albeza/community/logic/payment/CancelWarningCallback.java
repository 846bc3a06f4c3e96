/*
 * Turns the finished reply of the request that PaymentLogic.cancelWarning starts into an
 * android.os.Message and hands it to PaymentLogic.sendMessage, with the RespInfo from toRespInfo
 * as its obj.
 */
package cn.albeza.community.logic.payment;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class CancelWarningCallback implements ApiCallback<CommonResult> {

    final PaymentLogic logic;

    CancelWarningCallback(PaymentLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object sender,
                         ProtocolType.ResponseEvent event, CommonResult result) {
        // Any event that isFinish rejects is dropped, so no message is sent for it.
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d("PaymentLogic", "getComplainType = " + result);
            Message msg = new Message();
            RespInfo info = logic.toRespInfo(result);
            msg.obj = info;
            // Nothing beyond what toRespInfo copies is attached, so only the code tells success
            // (1073741851) from failure (1073741852).
            if (result.isSuccess) {
                msg.what = 1073741851;
            } else {
                msg.what = 1073741852;
            }
            logic.sendMessage(msg);
        }
    }
}
