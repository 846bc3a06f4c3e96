/*
 * Posts the finished reply to a paged goods list request to LifeServiceLogic as a Message. Besides
 * the invoker and DataReqType, the RespInfo carries the business type the request was made with,
 * so the receiver can tell apart replies for different business types.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetGoodsListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

//获取商品分页列表
final class GoodsListCallback implements ApiCallback<GetGoodsListResult> {
    final LifeServiceLogic owner;
    /**
     * Stored unchanged and copied into every RespInfo this callback builds.
     */
    private final String businessType;

    private final DataReqType reqDataType;

    GoodsListCallback(LifeServiceLogic logic, String  businessType, DataReqType reqDataType) {
        owner = logic;
        this.businessType = businessType;
        this.reqDataType = reqDataType;
    }

    @Override
    public final void onReturn(Object invoker, ProtocolType.ResponseEvent event, GetGoodsListResult response) {
        // Non-finish events are ignored.
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d(owner.tag, "GetOnlineShopListReq = " + response);
            Message msg = new Message();
            RespInfo respInfo = LifeServiceLogic.toRespInfo(response);
            respInfo.setInvoker(invoker);
             
            // The business type travels with both the success and the failure message, so the
            // receiver can route either one.
            respInfo.setBusinessType(businessType);
            respInfo.setReqDataType(reqDataType);
            msg.obj = respInfo;
            if (response.isSuccess) {
                msg.what = 1610612749;
                respInfo.setData(response.data);
            } else {
                msg.what = 1610612750;
            }
            owner.sendMessage(msg);
        }
    }
}
