/*
 * Turns a finished payment reply into a message for the logic: code 24591 on success, 24592 on
 * failure. Both carry the response info built from the result.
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
final class PayByQbCallback implements ApiCallback<CommonResult> {

    final FinanceLogic logic;

    PayByQbCallback(FinanceLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object requestor, ResponseEvent event, CommonResult result) {
        // Only finished events post a message.
        if (ProtocolType.ResponseEvent.isFinish(event)) {
        	Logger.d("FinanceLogic", "payByQb = " + result);
            Message msg = new Message();
            RespInfo respInfo = FinanceLogic.toRespInfo(result);
            msg.obj = respInfo;
            // The payment reply adds no data to the response info; only the success flag decides
            // the code.
            if(result.isSuccess) {
            	msg.what = 24591;
            } else {  
                msg.what = 24592;  
            }  
            this.logic.sendMessage(msg);
        }
    }
}
