/*
 * Passes the finished reply of the PropertyFeeTnTask from PaymentLogic.getTnForProperty to
 * PaymentLogic as a Message whose obj is a RespInfo.
 */
package cn.albeza.community.logic.payment;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.GetTnResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class PropertyPaymentCallback implements ApiCallback<GetTnResult> {

    final PaymentLogic logic;

    PropertyPaymentCallback(PaymentLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetTnResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d("PaymentLogic", "getQuerySpell = " + result);
            Message msg = new Message();
            RespInfo info = logic.toRespInfo(result);
            msg.obj = info;
            // On success tnInfo is attached under 1073741831; on failure 1073741832 is sent
            // without it. The two codes differ by one, as in each callback class here.
            if (result.isSuccess) {
                msg.what = 1073741831;
                info.setData(result.tnInfo);
            } else {
                msg.what = 1073741832;
            }
            logic.sendMessage(msg);
        }
    }
}
