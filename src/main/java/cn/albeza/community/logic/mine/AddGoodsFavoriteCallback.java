/*
 * Reports the result of saving a goods favorite to MineLogic. It posts the same two what codes as
 * AddFavoriteCallback, so a listener handles store and goods favorites alike by code.
 */
package cn.albeza.community.logic.mine;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

 final class AddGoodsFavoriteCallback implements ApiCallback<CommonResult> {
    final MineLogic logic;

    AddGoodsFavoriteCallback(MineLogic logic) {
        this.logic = logic;
    }
    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, CommonResult result) {
        if (!ProtocolType.ResponseEvent.isFinish(event)) {
            return;
        }
        // Only finished events reach this log, since the early return above runs first.
        Logger.d(logic.tag, "addFavorite = "+result);
        Message msg = new Message();
        msg.obj = logic.toRespInfo(result);
        if(result.isSuccess){
            msg.what = 1879048197;
        }else {
            msg.what = 1879048198;
        }
        logic.sendMessage(msg);
    }
}
