/*
 * Handles the convenience-store list reply. Once the event counts as finished, it logs the result,
 * wraps it with toRespInfo and posts a Message to LifeServiceLogic. On success the what code is
 * 1610612745 and the list is attached; on failure it is 1610612746 and no data is set. Events that
 * are not finished produce no message.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetConvenienceStoreListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class ConvenienceStoreCallback implements ApiCallback<GetConvenienceStoreListResult>{
    final LifeServiceLogic owner;

    ConvenienceStoreCallback(LifeServiceLogic owner) {
        this.owner = owner;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetConvenienceStoreListResult result) {
        if(ProtocolType.ResponseEvent.isFinish(event)){
            Logger.d(owner.tag, "GetConvenienceStoreListResult = " + result);
            Message msg = new Message();
            RespInfo resp = LifeServiceLogic.toRespInfo(result);
            msg.obj = resp;
            if (result.isSuccess) {
                msg.what = 1610612745;
                resp.setData(result.data);
            } else {
                msg.what = 1610612746;
            }
            owner.sendMessage(msg);
        }
    }
}
