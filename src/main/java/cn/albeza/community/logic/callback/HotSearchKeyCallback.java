/*
 * Returns the hot search keyword list to LifeServiceLogic as a Message. A finished event is logged
 * and wrapped with toRespInfo. The data request type given by getHotSearchKeyList is copied onto
 * the response before it is sent, so a receiver can tell which list mode it answered. The keywords
 * are attached only on success.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetHotKeyListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class HotSearchKeyCallback implements ApiCallback<GetHotKeyListResult>{
    final LifeServiceLogic owner;
    private final DataReqType reqDataType;

    HotSearchKeyCallback(LifeServiceLogic owner, DataReqType reqDataType) {
        this.owner = owner;
        this.reqDataType = reqDataType;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetHotKeyListResult result) {
        if(ProtocolType.ResponseEvent.isFinish(event)){
            Logger.d(owner.tag, "GetHotSearchKeyListReq = " + result);
            Message msg = new Message();
            RespInfo resp = LifeServiceLogic.toRespInfo(result);
            resp.setReqDataType(reqDataType);
            msg.obj = resp;
            if(result.isSuccess){
                // The success and failure codes differ by one: 1610612763 and 1610612764.
                msg.what = 1610612763;
                resp.setData(result.data);
            }else{
                msg.what = 1610612764;
            }
            owner.sendMessage(msg);
        }
    }
}
