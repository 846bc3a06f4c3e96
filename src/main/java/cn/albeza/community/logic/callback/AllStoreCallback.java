/*
 * Turns the finished reply of the all-store request into a RespInfo and posts it to
 * LifeServiceLogic as an android Message. Unlike most sibling callbacks, it also stamps the
 * response with the sender, the data request type and a business type, so the receiver can tell
 * which request and list mode the reply belongs to.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetAllStoreListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class AllStoreCallback implements ApiCallback<GetAllStoreListResult>{
    final LifeServiceLogic owner;
    private final DataReqType reqDataType;
    /**
     * Receives the tag argument of queryAllStore and is copied onto the response unchanged.
     */
    private final String businessType;

    AllStoreCallback(LifeServiceLogic owner, DataReqType reqDataType, String businessType) {
        this.owner = owner;
        this.reqDataType = reqDataType;
        this.businessType = businessType;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetAllStoreListResult result) {
        if(ProtocolType.ResponseEvent.isFinish(event)){
            Logger.d(owner.tag, "GetAllStoreListReq = " + result);
            Message msg = new Message();
            RespInfo resp = LifeServiceLogic.toRespInfo(result);
            resp.setInvoker(sender);
            resp.setReqDataType(reqDataType);
            resp.setBusinessType(businessType);
            msg.obj = resp;
            if(result.isSuccess){
                msg.what = 1610612761;
                resp.setData(result.data);
            }else{
                msg.what = 1610612762;
            }
            owner.sendMessage(msg);
        }
    }
}
