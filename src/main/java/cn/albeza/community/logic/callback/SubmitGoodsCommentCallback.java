/*
 * Reports the outcome of submitGoodsCommentInfo. It takes a CommonResult, so unlike the list
 * callbacks it never sets data on the response. msg.obj is just toRespInfo of the result, and what
 * is 1610612771 for success or 1610612772 for failure.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class SubmitGoodsCommentCallback implements ApiCallback<CommonResult>{
    final LifeServiceLogic owner;

    SubmitGoodsCommentCallback(LifeServiceLogic owner) {
        this.owner = owner;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, CommonResult result) {
        if(ProtocolType.ResponseEvent.isFinish(event)){
            Logger.d(owner.tag, "submitGoodsCommentInfo = " + result);
            Message msg = new Message();
            msg.obj = LifeServiceLogic.toRespInfo(result);
            if(result.isSuccess){
                msg.what = 1610612771;
            }else{
                msg.what = 1610612772;
            }
            owner.sendMessage(msg);
        }
    }
}
