/*
 * Forwards the finished reply of the SdmCompanyListRequest from PaymentLogic.getSdmCompany to
 * PaymentLogic as a Message with a RespInfo as obj.
 */
package cn.albeza.community.logic.payment;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.payment.data.GetSdmCompanyResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class SdmCompanyCallback implements ApiCallback<GetSdmCompanyResult> {

    final PaymentLogic logic;

    SdmCompanyCallback(PaymentLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object sender,
                         ProtocolType.ResponseEvent event, GetSdmCompanyResult result) {
        // Events other than a finish return without a message.
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d("PaymentLogic", "getComplainType = " + result);
            Message msg = new Message();
            RespInfo info = logic.toRespInfo(result);
            msg.obj = info;
            // Success attaches result.data and posts 1073741843; failure posts 1073741844 with no
            // data set.
            if (result.isSuccess) {
                msg.what = 1073741843;
                info.setData(result.data);
            } else {
                msg.what = 1073741844;
            }
            logic.sendMessage(msg);
        }
    }
}
