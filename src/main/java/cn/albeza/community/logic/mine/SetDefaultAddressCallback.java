/*
 * Reports whether setting the default address succeeded, by sending a Message through MineLogic
 * once the response event is finished. No data is attached. msg.what alone tells success from
 * failure, and msg.obj holds the status from toRespInfo.
 */
package cn.albeza.community.logic.mine;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

/**
 * 设置默认地址请求回调
 */
final class SetDefaultAddressCallback implements ApiCallback<CommonResult> {
    final MineLogic logic;

    SetDefaultAddressCallback(MineLogic p) {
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
    public void onReturn(Object invoker, ProtocolType.ResponseEvent responseEvent, CommonResult result) {

        // Unfinished events return before logging, so only the final result is reported.
        if (!ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            return;
        }

        Logger.d(logic.tag, "SetDefaultAddressReq = " + result);

        Message msg = new Message();
        msg.obj = MineLogic.toRespInfo(result);

        // 如果调用成功，发送成功的回调消息，否则发送失败的回调消息
        if (result.isSuccess) {
            // Success and failure share the same RespInfo shape; only this code differs.
            msg.what = 1879048225;
        } else {
            msg.what = 1879048226;
        }
        //最后,需要发出消息来通知UI，请求的完成情况
        logic.sendMessage(msg);
    }

}
