/*
 * Delivers the tn reply for getTnForShop. A finished event is logged, wrapped with toRespInfo and
 * posted to LifeServiceLogic, with 1610612781 and the data on success or 1610612782 on failure.
 * TnForShopRetryCallback posts the same codes, so handlers treat both replies alike.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.GetShopTnResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class TnForShopCallback implements ApiCallback<GetShopTnResult>{
    final LifeServiceLogic owner;

    TnForShopCallback(LifeServiceLogic owner) {
        this.owner = owner;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetShopTnResult result) {
        if(ProtocolType.ResponseEvent.isFinish(event)){
            Logger.d(owner.tag, "GetTnForShopReq = " + result);
            Message msg = new Message();
            RespInfo resp = LifeServiceLogic.toRespInfo(result);
            msg.obj = resp;
            if(result.isSuccess){
                msg.what = 1610612781;
                resp.setData(result.data);
            }else{
                msg.what = 1610612782;
            }
            owner.sendMessage(msg);
        }
    }
}
