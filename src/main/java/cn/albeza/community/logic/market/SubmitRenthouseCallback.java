/*
 * Posts the outcome of a rent house submission to MarketLogic once the request finishes. It
 * converts the result with toRespInfo and picks one of two what codes by isSuccess. It logs
 * nothing and attaches no invoker, so the code is the only thing that marks the reply.
 */
package cn.albeza.community.logic.market;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType;

final class SubmitRenthouseCallback implements ApiCallback<CommonResult> {
    final MarketLogic logic;

    SubmitRenthouseCallback(MarketLogic logic) {
        this.logic = logic;
    }


    @Override
    public void onReturn(Object o, ProtocolType.ResponseEvent event, CommonResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Message rtt_msg = new Message();
            rtt_msg.obj = logic.toRespInfo(result);
            if(result.isSuccess){
                rtt_msg.what = 20486;
            }else {
                rtt_msg.what = 20487;
            }
            logic.sendMessage(rtt_msg);
        }
    }
}
