/*
 * Turns a finished fund-detail reply into a message posted through the logic. Success gives code
 * 24579 with the result data attached, and failure gives 24580 without it.
 */
package cn.albeza.community.logic.finance;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.finance.data.GetCashDetailResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

/**
 * Api回调处理
 *
 */
final class GetCashDetailCallback implements ApiCallback<GetCashDetailResult> {

    final FinanceLogic logic;

    GetCashDetailCallback(FinanceLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object requestor, ResponseEvent event, GetCashDetailResult result) {
        // Only finished events lead to a message; all other events are dropped.
        if (ProtocolType.ResponseEvent.isFinish(event)) {
        	Logger.d("FinanceLogic", "GetCashDetailReq = " + result);
            Message msg = new Message();
            RespInfo respInfo = FinanceLogic.toRespInfo(result);
            msg.obj = respInfo;
            // result is read here, so a finished event needs a non-null result.
            if(result.isSuccess) {
            	msg.what = 24579;
            	respInfo.setData(result.data);
            } else {
                msg.what = 24580;
            }
            this.logic.sendMessage(msg);
        }
    }
}
