/*
 * Posts the finished phone-location reply to PropertyLogic as a Message. It uses 1342177283 with
 * the result data on success and 1342177284 on failure. No invoker or request type is set, and
 * nothing is logged.
 */
package cn.albeza.community.logic.property;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.GetPhoneLocationResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;

final class PhoneLocationCallback implements ApiCallback<GetPhoneLocationResult> {
    final PropertyLogic logic;

    PhoneLocationCallback(PropertyLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object invoker, ResponseEvent event, GetPhoneLocationResult result) {
        if (ResponseEvent.isFinish(event)) {
            Message msg = new Message();
            RespInfo respInfo = PropertyLogic.toRespInfo(result);
            // Handlers get only the converted result, plus its data on success.
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1342177283;
                respInfo.setData(result.data);
            } else {
                msg.what = 1342177284;
            }
            logic.sendMessage(msg);
        }
    }
}
