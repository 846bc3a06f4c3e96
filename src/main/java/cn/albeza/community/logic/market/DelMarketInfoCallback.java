/*
 * Turns the finished response of a market delete request into an Android Message for MarketLogic.
 * The invoker tag given at construction is set on the RespInfo so the receiver can match the reply
 * to its caller, and the what code alone says whether the server reported success.
 */
package cn.albeza.community.logic.market;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class DelMarketInfoCallback implements ApiCallback<CommonResult> {
    final MarketLogic logic;
    /**
     * Holds the invoker tag that MarketLogic.delMarketInfo passes in; it is copied onto the
     * RespInfo below.
     */
    private final String reqDataType;

    DelMarketInfoCallback(MarketLogic logic, String reqDataType) {
        this.logic = logic;
        this.reqDataType = reqDataType;
    }


    @Override
    public void onReturn(Object o, ProtocolType.ResponseEvent event, CommonResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d("MarketLogic", "DelMarketCommontInfoReq = "+result);
            Message msg = new Message();
            RespInfo respInfo = logic.toRespInfo(result);
            respInfo.setInvoker(reqDataType);
            msg.obj = respInfo;
            if(result.isSuccess){
                msg.what = 20488;
            }else {
                msg.what = 20489;
            }
            logic.sendMessage(msg);
        }
    }
}
