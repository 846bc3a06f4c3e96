/*
 * Turns the reply of the pay-password check request into a message for the logic. A finished event
 * becomes a message coded 24583 on success or 24584 on failure, and both carry the response info
 * built from the result.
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
final class FindCashPassWordCallback implements ApiCallback<CommonResult> {

    final FinanceLogic logic;

    FindCashPassWordCallback(FinanceLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object requestor, ResponseEvent event, CommonResult result) {
        // Events that are not finished are ignored, so no message is sent for them.
        if (ProtocolType.ResponseEvent.isFinish(event)) {  
        	Logger.d("FinanceLogic", "FindCashPassWordReq = " + result);
            Message msg = new Message();  
            RespInfo respInfo = FinanceLogic.toRespInfo(result);
            msg.obj = respInfo;  
            if(result.isSuccess) {  
            	msg.what = 24583;
            	// On success the server's msg text is stored in the response info as well.
            	respInfo.setErrorMsg(result.msg);
            } else {  
                msg.what = 24584;  
            }  
            this.logic.sendMessage(msg);
        }
    }
}
