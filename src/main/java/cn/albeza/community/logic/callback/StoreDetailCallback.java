/*
 * Reports the store-detail reply from getStorteDetail. A finished event is logged, wrapped with
 * toRespInfo and posted through the owning LifeServiceLogic. Success uses code 1610612767 and
 * attaches the detail; failure uses 1610612768 and carries only the wrapped result. Other events
 * send nothing.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetStorteDetailResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class StoreDetailCallback implements ApiCallback<GetStorteDetailResult>{
    final LifeServiceLogic owner;

    StoreDetailCallback(LifeServiceLogic owner) {
        this.owner = owner;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetStorteDetailResult result) {
        if(ProtocolType.ResponseEvent.isFinish(event)){
            Logger.d(owner.tag, "GetStorteDetailReq = " + result);
            Message msg = new Message();
            RespInfo resp = LifeServiceLogic.toRespInfo(result);
            msg.obj = resp;
            if(result.isSuccess){
                msg.what = 1610612767;
                resp.setData(result.data);
            }else{
                msg.what = 1610612768;
            }
            owner.sendMessage(msg);
        }
    }
}
