/*
 * Posts the finished complaint-submission reply to PropertyLogic as a Message. On success it uses
 * 1342177289 and attaches the order id the server returned; on failure it uses 1342177290. No
 * invoker is set.
 */
package cn.albeza.community.logic.property;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.SubmitComplainResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class SubmitComplainCallback implements ApiCallback<SubmitComplainResult> {
    final PropertyLogic logic;

    SubmitComplainCallback(PropertyLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object invoker, ResponseEvent event, SubmitComplainResult result) {
        if (ResponseEvent.isFinish(event)) {
            Logger.d("PropertyLogic", "SubmitComplainResult = " + result);
            Message msg = new Message();
            RespInfo respInfo = PropertyLogic.toRespInfo(result);
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1342177289;
                // The payload is result.orderId, not a data list like the list callbacks attach.
                respInfo.setData(result.orderId);
            } else {
                msg.what = 1342177290;
            }
            logic.sendMessage(msg);
        }
    }
}
