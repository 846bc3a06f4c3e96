/*
 * Passes the detail of one goods item from a finished request to LifeServiceLogic. onReturn
 * converts the result to a RespInfo and chooses a success or failure code by result.isSuccess.
 * Only on success does it attach result.data as the payload before sending the message through the
 * handler.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetHtgGoodsDetailResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class HtgGoodsDetailCallback implements ApiCallback<GetHtgGoodsDetailResult> {
    final LifeServiceLogic handler;

    HtgGoodsDetailCallback(LifeServiceLogic handler) {
        this.handler = handler;
    }

    @Override
    public final void onReturn(Object invoker, ResponseEvent re, GetHtgGoodsDetailResult result) {
        if (ResponseEvent.isFinish(re)) {
            Logger.d(handler.tag, "GetHtgGoodsDetailReq = " + result);
            Message msg = new Message();
            RespInfo respInfo = LifeServiceLogic.toRespInfo(result);
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1610612783;
                // A failure message therefore carries no data set here, so receivers must not
                // expect a payload on the failure code.
                respInfo.setData(result.data);
            } else {
                msg.what = 1610612784;
            }
            handler.sendMessage(msg);
        }
    }

}
