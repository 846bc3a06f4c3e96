/*
 * Sends the store service-type reply from queryAllService back to LifeServiceLogic. After a
 * finished event it logs the result, wraps it with toRespInfo and posts a Message. The code is
 * 1610612765 with the service data attached when isSuccess holds, otherwise 1610612766 with no
 * data. Unfinished events are ignored.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetServiceResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class ServiceCallback implements ApiCallback<GetServiceResult>{
    final LifeServiceLogic owner;

    ServiceCallback(LifeServiceLogic owner) {
        this.owner = owner;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetServiceResult result) {
        if(ProtocolType.ResponseEvent.isFinish(event)){
            Logger.d(owner.tag, "GetServiceReq = " + result);
            Message msg = new Message();
            RespInfo resp = LifeServiceLogic.toRespInfo(result);
            msg.obj = resp;
            if(result.isSuccess){
                msg.what = 1610612765;
                resp.setData(result.data);
            }else{
                msg.what = 1610612766;
            }
            owner.sendMessage(msg);
        }
    }
}
