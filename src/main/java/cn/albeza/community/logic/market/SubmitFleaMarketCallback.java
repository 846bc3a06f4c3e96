/*
 * Posts the outcome of a flea market goods submission to MarketLogic. After a finish event it logs
 * the result, wraps it with toRespInfo and sends a message whose what code alone tells success
 * from failure. No invoker or request type is attached, so receivers can match it by code only.
 */
package cn.albeza.community.logic.market;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class SubmitFleaMarketCallback implements ApiCallback<CommonResult> {
    final MarketLogic logic;

    SubmitFleaMarketCallback(MarketLogic logic) {
        this.logic = logic;
    }


    @Override
    public void onReturn(Object o, ProtocolType.ResponseEvent event, CommonResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d("MarketLogic", "SubmitFleaMarketReq = "+result);
            Message msg = new Message();
            msg.obj = logic.toRespInfo(result);
            if(result.isSuccess){
                msg.what = 20484;
            }else {
                msg.what = 20485;
            }
            logic.sendMessage(msg);
        }
    }
}
