/*
 * Turns a finished pay-password change reply into a message for the logic: code 24581 on success,
 * 24582 on failure.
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
final class ModifyCashPassWordCallback implements ApiCallback<CommonResult> {

    final FinanceLogic logic;

    ModifyCashPassWordCallback(FinanceLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object requestor, ResponseEvent event, CommonResult result) {
        // Events that are not finished are skipped and no message is sent.
        if (ProtocolType.ResponseEvent.isFinish(event)) {
        	Logger.d("FinanceLogic", "ModifyCashPassWordReq = " + result);
            Message msg = new Message();
            RespInfo respInfo = FinanceLogic.toRespInfo(result);
            msg.obj = respInfo;
            // No data is attached on either branch, so the receiver learns the outcome from the
            // code and from the response info made by toRespInfo.
            if(result.isSuccess) {
            	msg.what = 24581;
            } else {
                msg.what = 24582;
            }
            this.logic.sendMessage(msg);
        }
    }
}
