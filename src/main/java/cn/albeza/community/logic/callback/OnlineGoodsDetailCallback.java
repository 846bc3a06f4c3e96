/*
 * Turns a finished product-detail response into a Message that LifeServiceLogic sends on, carrying
 * the GoodsInfo in a RespInfo on success.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetOnlineShopGoodDetailResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

//获取在线商城的商品详情
final class OnlineGoodsDetailCallback implements ApiCallback<GetOnlineShopGoodDetailResult> {
    final LifeServiceLogic owner;

    OnlineGoodsDetailCallback(LifeServiceLogic logic) {
        owner = logic;
    }

    @Override
    public final void onReturn(Object invoker, ProtocolType.ResponseEvent event, GetOnlineShopGoodDetailResult response) {
        // START and PROGRESS events are ignored; only SUCCESS, ERROR and CANCEL produce a message.
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d(owner.tag, "GetOnlineShopGoodDetailReq = " + response);
            Message msg = new Message();
            RespInfo respInfo = new RespInfo();
            msg.obj = respInfo;
            // On failure the RespInfo still travels in msg.obj but with no data set, so receivers
            // tell the two cases apart by msg.what.
            if (response.isSuccess) {
                msg.what = 1610612755;
                respInfo.setData(response.data);              
            } else {
                msg.what = 1610612756;
            }
            owner.sendMessage(msg);
        }
    }
}
