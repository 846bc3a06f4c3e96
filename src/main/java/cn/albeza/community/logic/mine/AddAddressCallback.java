/*
 * Turns the finished response of an add-address request into an Android Message and sends it
 * through MineLogic, so the UI learns whether the address was saved. The success and failure paths
 * differ only in msg.what, because this request returns no data.
 */
package cn.albeza.community.logic.mine;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

/**
 * 添加地址回调,这里无数据返回
 */
final class AddAddressCallback implements ApiCallback<CommonResult> {
    /**
     * The MineLogic whose tag is used for logging and whose sendMessage delivers the outcome.
     */
    final MineLogic logic;

    AddAddressCallback(MineLogic l) {
        this.logic = l;
    }

    /**
     * {@inheritDoc}
     *
     * @param invoker       调用者
     * @param responseEvent response event
     * @param result        请求结果
     */
    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent responseEvent, CommonResult result) {

        // Unfinished response events return here, before logging, so they send no message.
        if (!ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            return;
        }
        Logger.d(logic.tag, "addAddress = " + result);

        Message msg = new Message();
        // toRespInfo supplies only the status; no data is set on it.
        msg.obj = MineLogic.toRespInfo(result);

        // 如果调用成功，发送成功的回调消息，否则发送失败的回调消息
        if (result.isSuccess) {
            msg.what = 1879048203;
        } else {
            msg.what = 1879048204;
        }
        //最后,需要发出消息来通知UI，请求的完成情况
        logic.sendMessage(msg);
    }

}
