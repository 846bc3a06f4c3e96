/*
 * Delivers a finished favorite goods list response to MineLogic as a Message, stamping the
 * RespInfo with the refresh-or-load-more type captured from getFavoriteGoodsList. No invoker is
 * set, so listeners rely on the what code and the request type.
 */
package cn.albeza.community.logic.mine;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.mine.data.GetFavoriteGoodsListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class FavoriteGoodsCallback implements ApiCallback<GetFavoriteGoodsListResult> {
    final MineLogic logic;
    /**
     * Given by the caller of getFavoriteGoodsList and returned unchanged on the reply, whether the
     * call succeeds or fails.
     */
    private final GlobalEnums.DataReqType reqDataType;

    FavoriteGoodsCallback(MineLogic logic, GlobalEnums.DataReqType reqDataType) {
        this.logic = logic;
        this.reqDataType = reqDataType;
    }
    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetFavoriteGoodsListResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d(logic.tag, "getFavoriteList = "+result);
            Message msg = new Message();
            RespInfo respInfo = logic.toRespInfo(result);
            respInfo.setReqDataType(reqDataType);
            msg.obj = respInfo;
            if(result.isSuccess){
                msg.what = 1879048195;
                // List data is set only on success, so a failure RespInfo has none.
                respInfo.setData(result.data);
            }else {
                msg.what = 1879048196;
            }
            logic.sendMessage(msg);
        }
    }
}
