/*
 * Reports the finished response of a rent house list request to MarketLogic as an Android Message.
 * The message is tagged with the invoker and the refresh-or-load-more type captured when
 * getRenthouseList built the callback. Only events that isFinish accepts produce a message.
 */
package cn.albeza.community.logic.market;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.GetRentHouseResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class RenthouseListCallback implements ApiCallback<GetRentHouseResult>{
    private final GlobalEnums.DataReqType reqDataType;
    private final String invoker;

    RenthouseListCallback(MarketLogic logic, String invoker,GlobalEnums.DataReqType reqDataType) {
        this.logic = logic;
        this.invoker = invoker;
        this.reqDataType = reqDataType;
    }
    final MarketLogic logic;
    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetRentHouseResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d("MarketLogic", "getRenthouseList = "+result);
            Message msg = new Message();
            RespInfo respInfo = logic.toRespInfo(result);
            respInfo.setInvoker(invoker);
            respInfo.setReqDataType(reqDataType);
            msg.obj = respInfo;
            if(result.isSuccess){
                msg.what = 20490;
                // The result data is set on the RespInfo only for success; on failure the receiver
                // gets the failure code and no list data.
                respInfo.setData(result.data);
            }else {
                msg.what = 20491;
            }
            logic.sendMessage(msg);
        }
    }
}
