/*
 * Reports the result of MineLogic.cancelFavorite back through MineLogic as a Message. Its success
 * and failure what codes differ from the pair used when adding favorites.
 */
package cn.albeza.community.logic.mine;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

final class CancelFavoriteCallback implements ApiCallback<CommonResult> {
    final MineLogic logic;

    CancelFavoriteCallback(MineLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event,
                         CommonResult result) {
        // Runs for every event, finished or not, because it comes before the early return.
        Logger.d(logic.tag, "addFavorite = "+result);
        if (!ProtocolType.ResponseEvent.isFinish(event)) {
            return;
        }
        Message msg = new Message();
        // The RespInfo is built before the success check, so failure replies carry it as well.
        msg.obj = logic.toRespInfo(result);
        // Finish events always carry a result.
        if(result.isSuccess){
            msg.what = 1879048199;
        }else {
            msg.what = 1879048200;
        }
        logic.sendMessage(msg);
    }
}
