/*
 * Delivers the filter-menu reply from getFilterType back to LifeServiceLogic: a finished event is
 * logged, wrapped with toRespInfo and sent as a Message. The response carries result.data only
 * when isSuccess holds, and the what code, 1610612773 versus 1610612774, lets the handler branch
 * on the outcome.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetFilterTypeResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class FilterTypeCallback implements ApiCallback<GetFilterTypeResult>{
    final LifeServiceLogic owner;

    FilterTypeCallback(LifeServiceLogic owner) {
        this.owner = owner;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetFilterTypeResult result) {
        if(ProtocolType.ResponseEvent.isFinish(event)){
            Logger.d(owner.tag, "GetFilterTypeReq = " + result);
            Message msg = new Message();
            RespInfo resp = LifeServiceLogic.toRespInfo(result);
            msg.obj = resp;
            if(result.isSuccess){
                msg.what = 1610612773;
                resp.setData(result.data);
            }else{
                msg.what = 1610612774;
            }
            owner.sendMessage(msg);
        }
    }
}
