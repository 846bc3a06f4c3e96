/*
 * Reports the last-used address response to the UI through MineLogic. A finished response is
 * wrapped in a RespInfo by toRespInfo and sent as a Message. On success it carries the success
 * code and result.data. On failure it carries the failure code and no data.
 */
package cn.albeza.community.logic.mine;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.mine.data.GetLastedUseAddrResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

/**
 * 最近使用地址请求回调
 */
final class LastUsedAddressCallback implements ApiCallback<GetLastedUseAddrResult> {
    final MineLogic logic;

    LastUsedAddressCallback(MineLogic logic) {
        this.logic = logic;
    }

    /**
     * {@inheritDoc}
     *
     * @param invoker       调用者
     * @param responseEvent response event
     * @param result        请求结果
     */
    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent responseEvent, GetLastedUseAddrResult result) {

        // Returning here keeps unfinished events from logging or messaging.
        if (!ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            return;
        }
        Logger.d(logic.tag, "GetLastedUseAddrReq = " + result);

        Message msg = new Message();
        RespInfo info = MineLogic.toRespInfo(result);
        // msg.obj and info are the same object, so the data set in the success branch reaches the
        // UI.
        msg.obj = info;

        // 如果调用成功，发送成功的回调消息，否则发送失败的回调消息
        if (result.isSuccess) {
            msg.what = 1879048207;
            // The address data is attached only when the request succeeded.
            info.setData(result.data);
        } else {
            msg.what = 1879048208;
        }
        //最后,需要发出消息来通知UI，请求的完成情况
        logic.sendMessage(msg);
    }

}
