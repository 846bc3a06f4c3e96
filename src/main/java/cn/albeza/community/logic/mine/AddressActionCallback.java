/*
 * Reports the outcome of an address operation to the UI through MineLogic. Once the response event
 * is finished, it wraps the CommonResult in a RespInfo and sends a Message whose what code depends
 * on result.isSuccess. No data is attached.
 */
package cn.albeza.community.logic.mine;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

/**
 * 地址操作请求回调,这里无数据返回
 */
final class AddressActionCallback implements ApiCallback<CommonResult>{
    final MineLogic logic;
    AddressActionCallback(MineLogic p){
        this.logic=p;
    }

    /**
     * {@inheritDoc}
     * @param invoker       调用者
     * @param responseEvent response event
     * @param result        请求结果
     */
    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent responseEvent, CommonResult result) {
        // Logging runs before the finish check, so every response event is logged, including
        // unfinished ones that send no message.
        Logger.d(logic.tag, "getAddressList = " + result);
        if (!ProtocolType.ResponseEvent.isFinish(responseEvent)) {
            return;
        }
        Message msg = new Message();
        msg.obj = MineLogic.toRespInfo(result);

        // 如果调用成功，发送成功的回调消息，否则发送失败的回调消息
        if (result.isSuccess) {
            msg.what = 1879048205;
        } else {
            msg.what = 1879048206;
        }
        //最后,需要发出消息来通知UI，请求的完成情况
        logic.sendMessage(msg);
    }
}
