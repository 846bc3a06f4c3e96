/*
 * Sends the outcome of an order deletion to LifeServiceLogic once the request finishes. The
 * RespInfo carries the tab's int value in intArg1 but no invoker, unlike the cancel and confirm
 * callbacks. result.isSuccess selects between two message codes, and events that are not finishes
 * are ignored.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums.OrderTabType;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class DeleteOrderCallback implements ApiCallback<CommonResult> {
    final LifeServiceLogic handler;
    private final OrderTabType tabType;

    DeleteOrderCallback(LifeServiceLogic handler, OrderTabType tabType) {
        this.handler = handler;
        this.tabType = tabType;
    }

    @Override
    public final void onReturn(Object o, ResponseEvent re, CommonResult result) {
        if (ResponseEvent.isFinish(re)) {
            Logger.d(handler.tag, "DeleteOrderReq = " + result);
            Message msg = new Message();
            RespInfo respInfo = LifeServiceLogic.toRespInfo(result);
            // tabType must be non-null, since getVal is called on it unconditionally.
            respInfo.setIntArg1(tabType.getVal());
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1610612794;
            } else {
                msg.what = 1610612795;
            }
            handler.sendMessage(msg);
        }
    }
}
