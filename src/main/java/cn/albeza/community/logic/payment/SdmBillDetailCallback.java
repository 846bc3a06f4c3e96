/*
 * Delivers the finished reply of the BillDetailRequest from PaymentLogic.getSdmBillDetail to
 * PaymentLogic as a Message, and on success also stores the searched user number in UserSession.
 */
package cn.albeza.community.logic.payment;

import android.os.Message;

import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.payment.data.GetBillDetailInfoResult;
import cn.albeza.community.logic.api.payment.data.model.SearchSdmInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class SdmBillDetailCallback implements ApiCallback<GetBillDetailInfoResult> {

    final PaymentLogic logic;

    /**
     * The same SearchSdmInfo that was sent in the request; it is read only after a successful
     * reply.
     */
    private final SearchSdmInfo searchInfo;

    SdmBillDetailCallback(PaymentLogic logic, SearchSdmInfo searchInfo) {
        this.logic = logic;
        this.searchInfo = searchInfo;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetBillDetailInfoResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d("PaymentLogic", "getSdmBillDetail = " + result);
            Message msg = new Message();
            RespInfo info = logic.toRespInfo(result);
            msg.obj = info;
            if (result.isSuccess) {
                msg.what = 1073741825;
                info.setData(result.data);
                // Saved only on success, after setData and before sendMessage, so the save is made
                // before the 1073741825 message goes out; a failed lookup stores nothing.
                UserSession.getInstance().saveUserNumber(searchInfo.getUserNumber(), searchInfo.getSdmType());
            } else {
                msg.what = 1073741826;
            }
            logic.sendMessage(msg);
        }
    }
}
