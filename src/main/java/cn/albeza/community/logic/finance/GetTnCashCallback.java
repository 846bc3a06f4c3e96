/*
 * Turns a finished recharge reply into a message for the logic, using the result type from the
 * property package. Success posts code 24589 with result.tnInfo as data, and failure posts 24590.
 */
package cn.albeza.community.logic.finance;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.GetTnResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

/**
 * Api回调处理
 *
 */
final class GetTnCashCallback implements ApiCallback<GetTnResult> {

    final FinanceLogic logic;

    GetTnCashCallback(FinanceLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object requestor, ResponseEvent event, GetTnResult result) {
        // Unfinished events post nothing.
        if (ProtocolType.ResponseEvent.isFinish(event)) {
        	Logger.d("FinanceLogic", "GetTNCashReq = " + result);
        	 Message msg = new Message();  
             RespInfo respInfo = FinanceLogic.toRespInfo(result);
             msg.obj = respInfo;  
             if(result.isSuccess) {  
            	 msg.what = 24589;
            	 // The data here is tnInfo, not a data field as in the other finance callbacks.
            	 respInfo.setData(result.tnInfo);
             } else {  
                 msg.what = 24590;  
             }  
             this.logic.sendMessage(msg);
        }
    }
}
