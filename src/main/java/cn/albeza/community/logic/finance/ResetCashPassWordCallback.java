/*
 * Turns a finished pay-password reset reply into a message for the logic: code 24587 on success,
 * 24588 on failure.
 */
package cn.albeza.community.logic.finance;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

/**
 * Api回调处理
 *
 */
final class ResetCashPassWordCallback implements ApiCallback<CommonResult> {

    final FinanceLogic logic;

    ResetCashPassWordCallback(FinanceLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object requestor, ResponseEvent event, CommonResult result) {
        // Unfinished events are dropped with no message.
        if (ProtocolType.ResponseEvent.isFinish(event)) {  
        	Logger.d("FinanceLogic", "ResetCashPassWordReq = " + result);
            Message msg = new Message();  
            // The response info is built before the branch, so both outcomes carry it. result must
            // not be null here, since isSuccess is read next.
            RespInfo respInfo = FinanceLogic.toRespInfo(result);
            msg.obj = respInfo;  
            if(result.isSuccess) {  
            	msg.what = 24587;
            } else {  
                msg.what = 24588;  
            }  
            this.logic.sendMessage(msg);
        }
    }
}
