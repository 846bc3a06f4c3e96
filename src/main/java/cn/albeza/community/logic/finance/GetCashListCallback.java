/*
 * Turns a finished fund-list reply into a message for the logic. It tags the response with the
 * request type and invoker given when the request was made, so the receiver can tell which caller
 * and which kind of load it answers. Success is code 24585 with the list data, failure is 24586.
 */
package cn.albeza.community.logic.finance;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.finance.data.GetCashListResult;
import cn.albeza.community.logic.api.finance.data.model.CashInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Api回调处理
 *
 */
final class GetCashListCallback implements ApiCallback<GetCashListResult> {

    final FinanceLogic logic;
	/**
	 * Copied from getCashList and kept so the reply can be tagged once it arrives.
	 */
	private final GlobalEnums.DataReqType reqDataType;
	private final String invoker;

    GetCashListCallback(FinanceLogic logic, GlobalEnums.DataReqType reqDataType, String invoker) {
        this.logic = logic;
        this.reqDataType = reqDataType;
        this.invoker = invoker;
    }

    @Override
    public void onReturn(Object requestor, ResponseEvent event, GetCashListResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
        	Logger.d("FinanceLogic", "getCashList = " + result);
            Message msg = new Message();
            RespInfo respInfo = FinanceLogic.toRespInfo(result);
            // The tags are set before the success check, so failure messages carry them too.
            respInfo.setReqDataType(this.reqDataType);
            respInfo.setInvoker(this.invoker);
            msg.obj = respInfo;
            if(result.isSuccess) {
            	List<CashInfo> list=new ArrayList<CashInfo>(); 
            	msg.what = 24585;
            	respInfo.setData(result.data);
            } else {
                msg.what = 24586;
            }
            this.logic.sendMessage(msg);
        }
    }
}
