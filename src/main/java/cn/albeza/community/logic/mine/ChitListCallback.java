/*
 * Delivers a finished chit list response to MineLogic as an Android Message. Its RespInfo carries
 * the sender, the business type and the refresh-or-load-more type, so a listener can route the
 * list to the right place and decide whether to replace or append.
 */
package cn.albeza.community.logic.mine;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.mine.data.GetChitListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

 final class ChitListCallback implements ApiCallback<GetChitListResult> {
    final MineLogic logic;
    private final GlobalEnums.DataReqType reqDataType;
    private final String businessType;

    ChitListCallback(MineLogic logic, String businessType, GlobalEnums.DataReqType reqDataType) {
        this.logic = logic;
        this.businessType = businessType;
        this.reqDataType = reqDataType;
    }
    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetChitListResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d(logic.tag, "getChitList = "+result);
            Message msg = new Message();
            RespInfo respInfo = logic.toRespInfo(result);
            // Uses the sender argument as the invoker rather than a stored tag;
            // MineLogic.getChitList builds the request with the caller's invoker string as its
            // first argument.
            respInfo.setInvoker(sender);
            respInfo.setBusinessType(businessType);
            respInfo.setReqDataType(reqDataType);
            msg.obj = respInfo;
            if(result.isSuccess){
                msg.what = 1610612779;
                respInfo.setData(result.data);
            }else {
                msg.what = 1610612780;
            }
            logic.sendMessage(msg);
        }
    }
}
