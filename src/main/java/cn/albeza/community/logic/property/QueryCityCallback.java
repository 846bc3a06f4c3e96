/*
 * Posts the finished city-list reply to PropertyLogic as a Message. It uses 1342177305 with the
 * result data on success and 1342177306 on failure. No invoker or request type is set on the
 * RespInfo.
 */
package cn.albeza.community.logic.property;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.GetXqCityListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class QueryCityCallback implements ApiCallback<GetXqCityListResult> {
    final PropertyLogic logic;

    QueryCityCallback(PropertyLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object invoker, ResponseEvent event, GetXqCityListResult result) {
        if (ResponseEvent.isFinish(event)) {
            Logger.d("PropertyLogic", "getQueryCity = " + result);
            Message msg = new Message();
            RespInfo respInfo = PropertyLogic.toRespInfo(result);
            // Without an invoker, handlers must tell this reply apart by its message code alone.
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1342177305;
                respInfo.setData(result.data);
            } else {
                msg.what = 1342177306;
            }
            logic.sendMessage(msg);
        }
    }

}
