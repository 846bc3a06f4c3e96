/*
 * Converts the finished suggestion list reply into a Message for PropertyLogic. The RespInfo is
 * tagged with the invoker string and DataReqType given by PropertyLogic.getSuggestList. Success
 * posts 1342177319 with data; failure posts 1342177320.
 */
package cn.albeza.community.logic.property;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.GetSuggestListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class SuggestListCallback implements ApiCallback<GetSuggestListResult> {
    final PropertyLogic logic;
    /**
     * This is the caller's invoker string. onReturn uses it through this.invoker and ignores its
     * own Object invoker argument.
     */
    private final String invoker;
    private final DataReqType reqDataType;

    SuggestListCallback(PropertyLogic logic, String invoker, DataReqType reqDataType) {
        this.logic = logic;
        this.invoker = invoker;
        this.reqDataType = reqDataType;
    }

    @Override
    public void onReturn(Object invoker, ResponseEvent event, GetSuggestListResult result) {
        if (ResponseEvent.isFinish(event)) {
            Logger.d("PropertyLogic", "GetSuggestListReq = " + result);
            Message msg = new Message();
            RespInfo respInfo = PropertyLogic.toRespInfo(result);
            // Using the stored field means the tag matches what the caller passed to
            // getSuggestList.
            respInfo.setInvoker(this.invoker);
            respInfo.setReqDataType(reqDataType);
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1342177319;
                respInfo.setData(result.data);
            } else {
                msg.what = 1342177320;
            }
            logic.sendMessage(msg);
        }
    }
}
