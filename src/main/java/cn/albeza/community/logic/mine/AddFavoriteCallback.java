/*
 * Reports the result of saving a store favorite to MineLogic as a Message with a success or
 * failure what code.
 */
package cn.albeza.community.logic.mine;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

 final class AddFavoriteCallback implements ApiCallback<CommonResult> {
    final MineLogic logic;

    AddFavoriteCallback(MineLogic logic) {
        this.logic = logic;
    }
    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, CommonResult result) {
        // Logging comes before the finish check, so every event is logged, including events that
        // send no message.
        Logger.d(logic.tag, "addFavorite = "+result);
        if (!ProtocolType.ResponseEvent.isFinish(event)) {
            return;
        }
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
