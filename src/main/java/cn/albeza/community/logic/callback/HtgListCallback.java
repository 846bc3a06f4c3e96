/*
 * Forwards a finished goods-list request to LifeServiceLogic as a message. The RespInfo holds the
 * invoker object passed to onReturn and the DataReqType stored at construction. On success it also
 * carries the city code in strArg1 and the list in data, and on failure only the failure code
 * marks it. Events that are not finishes produce nothing.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetHtgListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class HtgListCallback implements ApiCallback<GetHtgListResult> {
    final LifeServiceLogic handler;
    private final DataReqType reqDataType;

    HtgListCallback(LifeServiceLogic handler, DataReqType reqDataType) {
        this.handler = handler;
        this.reqDataType = reqDataType;
    }

    @Override
    public final void onReturn(Object invoker, ResponseEvent re, GetHtgListResult result) {
        if (ResponseEvent.isFinish(re)) {
            Logger.d(handler.tag, "getHtgList = " + result);
            Message msg = new Message();
            RespInfo respInfo = LifeServiceLogic.toRespInfo(result);
            // This is the invoker argument handed to onReturn, not a value stored in the callback.
            respInfo.setInvoker(invoker);
            respInfo.setReqDataType(reqDataType);
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1610612747;
                // The city code travels in strArg1 next to the list, and is set only when the
                // request succeeded.
                respInfo.setStrArg1(result.cityCode);
                respInfo.setData(result.data);
            } else {
                msg.what = 1610612748;
            }
            handler.sendMessage(msg);
        }
    }

}
