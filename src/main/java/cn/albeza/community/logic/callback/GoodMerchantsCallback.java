/*
 * Reports the merchant list requested by getGoodMerchantsList, and only a finished event leads to
 * a message. The RespInfo from toRespInfo becomes msg.obj. Success sets what to 1610612737 and
 * attaches result.data, while failure sets 1610612738 and leaves the data unset; the message is
 * then posted through the owning LifeServiceLogic.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetGoodMerchantsListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class GoodMerchantsCallback implements ApiCallback<GetGoodMerchantsListResult>{
    final LifeServiceLogic owner;

    GoodMerchantsCallback(LifeServiceLogic owner) {
        this.owner = owner;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event,
                         GetGoodMerchantsListResult result) {
        if(ProtocolType.ResponseEvent.isFinish(event)){
            Logger.d(owner.tag, "GetGoodMerchantsListResult = " + result);
            Message msg = new Message();
            RespInfo resp = LifeServiceLogic.toRespInfo(result);
            msg.obj = resp;
            if(result.isSuccess){
                msg.what = 1610612737;
                resp.setData(result.data);
            }else{
                msg.what = 1610612738;
            }
            owner.sendMessage(msg);
        }
    }
}
