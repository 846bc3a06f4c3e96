/*
 * Passes the finished reply of the WarningTask sent by PaymentLogic.getWarning on to PaymentLogic
 * as a Message, with the RespInfo from toRespInfo as obj.
 */
package cn.albeza.community.logic.payment;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.payment.data.GetWarningResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class GetWarningCallback implements ApiCallback<GetWarningResult> {

    final PaymentLogic logic;

    GetWarningCallback(PaymentLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object sender,
                         ProtocolType.ResponseEvent event, GetWarningResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            // Logs the whole result under the PaymentLogic tag before branching, so failed replies
            // are logged too.
            Logger.d("PaymentLogic", "getComplainType = " + result);
            Message msg = new Message();
            RespInfo info = logic.toRespInfo(result);
            msg.obj = info;
            // Success posts 1073741851 and failure 1073741852; no field of the GetWarningResult is
            // copied into info here.
            if (result.isSuccess) {
                msg.what = 1073741851;
            } else {
                msg.what = 1073741852;
            }
            logic.sendMessage(msg);
        }
    }
}
