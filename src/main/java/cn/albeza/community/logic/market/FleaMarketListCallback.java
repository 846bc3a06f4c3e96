/*
 * Carries the finished response of a flea market list request back to MarketLogic as an Android
 * Message. It keeps the refresh-or-load-more type and the invoker from getFleaMarketList and
 * stamps both onto the RespInfo, so the listener knows who asked and whether to replace or append
 * rows.
 */
package cn.albeza.community.logic.market;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.market.data.GetFleaMarketListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class FleaMarketListCallback implements ApiCallback<GetFleaMarketListResult> {
    final MarketLogic logic;
    private final GlobalEnums.DataReqType reqDataType;
    private final String invoker;


    FleaMarketListCallback(MarketLogic logic, GlobalEnums.DataReqType reqDataType, String invoker) {
        this.logic = logic;
        this.reqDataType = reqDataType;
        this.invoker = invoker;
    }
    @Override
    public void onReturn(Object o, ProtocolType.ResponseEvent event, GetFleaMarketListResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d("MarketLogic", "GetFleaMarketSellListReq = "+result);
            Message msg = new Message();
            RespInfo respInfo = logic.toRespInfo(result);
            respInfo.setReqDataType(reqDataType);
            respInfo.setInvoker(invoker);
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 20482;
                // List data is attached only on success; a failure message carries the RespInfo
                // without it.
                respInfo.setData(result.data);
            } else {
                msg.what = 20483;
            }
            logic.sendMessage(msg);
        }
    }
}
