/*
 * Turns a finished card-activation reply into a message for the logic and, on success, updates the
 * stored user session. Success posts code 24577 with the result data, and failure posts 24578.
 */
package cn.albeza.community.logic.finance;

import android.os.Message;

import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.finance.data.OpenCashResult;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

/**
 * Api回调处理
 *
 */
final class OpenCashCallback implements ApiCallback<OpenCashResult> {

    final FinanceLogic logic;

    OpenCashCallback(FinanceLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object requestor, ResponseEvent event, OpenCashResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {  
        	Logger.d("FinanceLogic", "OpenCashReq = " + result);
            Message msg = new Message();
            RespInfo respInfo = FinanceLogic.toRespInfo(result);
            msg.obj = respInfo;
            if(result.isSuccess) {
            	msg.what = 24577;
            	respInfo.setData(result.data);
            	
            	// The session user is marked as having cash opened and saved back. With no user in
            	// the session this step is skipped, but the message is still sent.
            	UserInfo userInfo=UserSession.getInstance().getUserInfo();
        		if(null!=userInfo){
        			userInfo.setOpenCash(true);
        			UserSession.getInstance().saveUserInfo(userInfo);
        		}
            } else {  
                msg.what = 24578;  
            }  
            // The message is sent only after the session update has run.
            this.logic.sendMessage(msg);
        }
    }

}
