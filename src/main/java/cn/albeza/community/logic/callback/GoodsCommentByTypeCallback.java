/*
 * Carries a comment-list reply back to LifeServiceLogic together with a caller-supplied invoker
 * string and data request type. It is created by getStoreCommentInfoList, which passes the store
 * category name as the invoker. The handler receiving code 1610612775 or 1610612776 can therefore
 * tell which category and list mode the comments were loaded for.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetGoodsCommentListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class GoodsCommentByTypeCallback implements ApiCallback<GetGoodsCommentListResult>{
    final LifeServiceLogic owner;
    private final String invoker;
    private final DataReqType reqDataType;

    GoodsCommentByTypeCallback(LifeServiceLogic owner, String invoker, DataReqType reqDataType) {
        this.owner = owner;
        this.invoker = invoker;
        this.reqDataType = reqDataType;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetGoodsCommentListResult result) {
        if(ProtocolType.ResponseEvent.isFinish(event)){
            Logger.d(owner.tag, "geGoodstCommentInfoList = " + result);
            Message msg = new Message();
            RespInfo resp = LifeServiceLogic.toRespInfo(result);
            // Uses the stored string, not the sender argument, as the invoker.
            resp.setInvoker(invoker);
            resp.setReqDataType(reqDataType);
            msg.obj = resp;
            if(result.isSuccess){
                msg.what = 1610612775;
                resp.setData(result.data);
            }else{
                msg.what = 1610612776;
            }
            owner.sendMessage(msg);
        }
    }
}
