/*
 * Delivers a finished pollen response to MineLogic as a Message carrying the refresh-or-load-more
 * type from getPollen. Data is attached only on success, and the what code tells the listener
 * which outcome it got.
 */
package cn.albeza.community.logic.mine;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.mine.data.PollenResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

 final class PollenCallback implements ApiCallback<PollenResult> {
    final MineLogic logic;
    /**
     * Captured when MineLogic.getPollen builds this callback; the request itself never sees it.
     */
    private final GlobalEnums.DataReqType reqDataType;

    PollenCallback(MineLogic logic, GlobalEnums.DataReqType reqDataType) {
        this.logic = logic;
        this.reqDataType = reqDataType;
    }
    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, PollenResult result) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d(logic.tag, "getGoodHourShopCategoryList = "+result);
            Message msg = new Message();
            RespInfo respInfo = logic.toRespInfo(result);
            // The type is set before the success check, so failure replies carry it too.
            respInfo.setReqDataType(reqDataType);
            msg.obj = respInfo;
            if(result.isSuccess){
                msg.what = 1879048217;
                respInfo.setData(result.data);
            }else {
                msg.what = 1879048218;
            }
            logic.sendMessage(msg);
        }
    }
}
