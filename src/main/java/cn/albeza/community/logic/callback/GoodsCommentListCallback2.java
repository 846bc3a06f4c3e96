/*
 * Second handler for GetGoodsCommentListResult, used by geGoodstCommentInfoList. It posts the same
 * shape of message as the other comment callback, but with code 1610612769 on success and
 * 1610612770 on failure. It sets neither invoker nor request type, so the receiver only learns
 * whether the load worked and, on success, gets the data.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetGoodsCommentListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class GoodsCommentListCallback2 implements ApiCallback<GetGoodsCommentListResult>{
    final LifeServiceLogic owner;

    GoodsCommentListCallback2(LifeServiceLogic owner) {
        this.owner = owner;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetGoodsCommentListResult result) {
        if(ProtocolType.ResponseEvent.isFinish(event)){
            Logger.d(owner.tag, "geGoodstCommentInfoList = " + result);
            Message msg = new Message();
            RespInfo resp = LifeServiceLogic.toRespInfo(result);
            msg.obj = resp;
            if(result.isSuccess){
                msg.what = 1610612769;
                resp.setData(result.data);
            }else{
                msg.what = 1610612770;
            }
            owner.sendMessage(msg);
        }
    }
}
