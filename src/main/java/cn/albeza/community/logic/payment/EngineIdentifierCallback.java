/*
 * Relays the finished reply of the engine-identifier lookup started by
 * PaymentLogic.searchEngineIdentifier to PaymentLogic as a Message whose obj is the RespInfo built
 * by toRespInfo.
 */
package cn.albeza.community.logic.payment;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.payment.data.GetEngineIdentifierResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;

final class EngineIdentifierCallback implements ApiCallback<GetEngineIdentifierResult> {

    final PaymentLogic logic;

    EngineIdentifierCallback(PaymentLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object sender,
                         ProtocolType.ResponseEvent event, GetEngineIdentifierResult result) {
        // Only a finishing event reaches the handler; other events return without sending
        // anything.
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Message msg = new Message();
            RespInfo info = logic.toRespInfo(result);
            msg.obj = info;
            // Success posts 1073741866 with the data, failure 1073741867.
            if (result.isSuccess) {
                msg.what = 1073741866;
                // The data is set after info went into msg.obj, but msg holds the same RespInfo
                // reference, so the handler still sees it once sendMessage runs.
                info.setData(result.data);
            } else {
                msg.what = 1073741867;
            }
            logic.sendMessage(msg);
        }
    }
}
