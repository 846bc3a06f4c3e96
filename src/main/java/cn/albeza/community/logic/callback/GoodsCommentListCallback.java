/*
 * Posts the finished reply to a goods comment list request to LifeServiceLogic as a Message whose
 * RespInfo carries the request type and a caller tag. Success and failure get different message
 * codes, and only a success carries the list data.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetGoodsCommentListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

//商品评论列表
final class GoodsCommentListCallback implements ApiCallback<GetGoodsCommentListResult> {
    final LifeServiceLogic owner;
    private final DataReqType reqDataType;

    /**
     * Caller tag fixed at construction. It is used instead of the first onReturn argument, which
     * this class ignores.
     */
    private final String invoker;

    GoodsCommentListCallback(LifeServiceLogic logic, DataReqType reqDataType, String invoker) {
        owner = logic;
        this.reqDataType = reqDataType;
        this.invoker = invoker;
    }

    @Override
    public final void onReturn(Object result, ProtocolType.ResponseEvent event, GetGoodsCommentListResult response) {
        // Only a finish event produces a message; other events are ignored.
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d(owner.tag, "GetGoodsCommentListReq = " + response);
            Message msg = new Message();
            RespInfo respInfo = LifeServiceLogic.toRespInfo(response);
            respInfo.setReqDataType(reqDataType);
            // The invoker comes from the constructor field, not from the object passed to
            // onReturn.
            respInfo.setInvoker(invoker);
            msg.obj = respInfo;
            if (response.isSuccess) {
                msg.what = 1610612757;
                respInfo.setData(response.data);
            } else {
                msg.what = 1610612758;
            }
            owner.sendMessage(msg);
        }
    }
}
