/*
 * Delivers the area list response to the UI through MineLogic. When the response event is
 * finished, it wraps the result in a RespInfo and sends a Message. result.isSuccess picks the what
 * code. The area data from result.data is attached only on success.
 */
package cn.albeza.community.logic.mine;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.mine.data.GetAreaListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

/**
 * 区域列表获取回调
 */
final class AreaListCallback implements ApiCallback<GetAreaListResult> {
    final MineLogic logic;

    AreaListCallback(MineLogic p) {
        this.logic = p;
    }

    /**
     * {@inheritDoc}
     *
     * @param invoker       调用者
     * @param responseEvent response event
     * @param result        请求结果
     */
    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent responseEvent, GetAreaListResult result) {

        // Non-finished events are ignored; nothing is logged or sent.
        if (!ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            return;
        }

        Logger.d(logic.tag, "getAreaList = " + result);

        Message msg = new Message();
        RespInfo info = MineLogic.toRespInfo(result);
        // The message holds this RespInfo by reference, so setData below is still seen by the
        // receiver.
        msg.obj = info;

        // 如果调用成功，发送成功的回调消息，否则发送失败的回调消息
        if (result.isSuccess) {
            msg.what = 1879048219;
            // On failure no data is set, so the receiver gets the status only.
            info.setData(result.data);
        } else {
            msg.what = 1879048220;
        }
        //最后,需要发出消息来通知UI，请求的完成情况
        logic.sendMessage(msg);
    }

}
