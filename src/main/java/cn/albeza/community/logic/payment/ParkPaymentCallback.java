/*
 * Reports the finished reply of the ParkingFeeTnTask from PaymentLogic.getTnForPark back to
 * PaymentLogic as a Message carrying a RespInfo.
 */
package cn.albeza.community.logic.payment;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.GetTnResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class ParkPaymentCallback implements ApiCallback<GetTnResult> {

    final PaymentLogic logic;

    ParkPaymentCallback(PaymentLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetTnResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d("PaymentLogic", "getQueryBuilding = " + result);
            Message msg = new Message();
            RespInfo info = logic.toRespInfo(result);
            msg.obj = info;
            // On success tnInfo is attached and the code is 1073741833; otherwise 1073741834 goes
            // out with no data set. Both paths reach sendMessage exactly once.
            if (result.isSuccess) {
                msg.what = 1073741833;
                info.setData(result.tnInfo);
            } else {
                msg.what = 1073741834;
            }
            logic.sendMessage(msg);
        }
    }
}
