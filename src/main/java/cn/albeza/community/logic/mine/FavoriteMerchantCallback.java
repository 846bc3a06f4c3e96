/*
 * Delivers a finished favorite store list response to MineLogic as a Message. It works like
 * FavoriteGoodsCallback but uses its own pair of what codes, so a listener can tell a store list
 * reply from a goods list reply.
 */
package cn.albeza.community.logic.mine;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.mine.data.GetFavoriteMerchantListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class FavoriteMerchantCallback implements ApiCallback<GetFavoriteMerchantListResult> {
    final MineLogic logic;
    private final GlobalEnums.DataReqType reqDataType;

    FavoriteMerchantCallback(MineLogic logic, GlobalEnums.DataReqType reqDataType) {
        this.logic = logic;
        this.reqDataType = reqDataType;
    }
    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetFavoriteMerchantListResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d(logic.tag, "getFavoriteList = "+result);
            Message msg = new Message();
            RespInfo respInfo = logic.toRespInfo(result);
            // The request type is set before the success check, so it is present on failure
            // replies too.
            respInfo.setReqDataType(reqDataType);
            msg.obj = respInfo;
            if(result.isSuccess){
                msg.what = 1879048193;
                // Data goes on the RespInfo only when isSuccess is true.
                respInfo.setData(result.data);
            }else {
                msg.what = 1879048194;
            }
            logic.sendMessage(msg);
        }
    }
}
