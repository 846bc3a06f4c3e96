/*
 * Delivers the service address list response to the UI through MineLogic. A finished response is
 * wrapped in a RespInfo and sent as a Message. On success the message carries the success code and
 * result.data. On failure it carries only the status and the failure code.
 */
package cn.albeza.community.logic.mine;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.mine.data.GetAddressListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

/**
 * 服务地址列表请求回调
 */
final class AddressListCallback implements ApiCallback<GetAddressListResult> {
    final MineLogic logic;

    AddressListCallback(MineLogic p){
        this.logic=p;
    }

    /**
     * {@inheritDoc}
     *
     * @param invoker       调用者
     * @param responseEvent response event
     * @param result        请求结果
     */
    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent responseEvent, GetAddressListResult result) {

        if (!ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            return;
        }
        Logger.d(logic.tag, "getAddressList = " + result);

        Message msg = new Message();
        RespInfo info = MineLogic.toRespInfo(result);
        // msg.obj holds this same RespInfo instance, so the setData call in the success branch
        // below still reaches the message.
        msg.obj = info;

        // 如果调用成功，发送成功的回调消息，否则发送失败的回调消息
        if (result.isSuccess) {
            msg.what = 1879048201;
            info.setData(result.data);
        } else {
            msg.what = 1879048202;
        }
        //最后,需要发出消息来通知UI，请求的完成情况
        logic.sendMessage(msg);
    }

}
