/*
 * Converts the finished notice list reply, requested by PropertyLogic.getNoticeList, into a
 * Message for PropertyLogic. The RespInfo carries the onReturn invoker and the DataReqType stored
 * at construction. Success posts 1342177285 with the data; failure posts 1342177286 with no data.
 */
package cn.albeza.community.logic.property;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.GetNoticeListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class NoticeListCallback implements ApiCallback<GetNoticeListResult> {

    final PropertyLogic logic;
    /**
     * Fixed when the callback is built and copied onto every reply it produces.
     */
    private final DataReqType reqDataType;


    NoticeListCallback(PropertyLogic logic, DataReqType reqDataType) {
        this.logic = logic;
        this.reqDataType = reqDataType;
    }

    @Override
    public void onReturn(Object invoker, ResponseEvent event, GetNoticeListResult result) {
        if (ResponseEvent.isFinish(event)) {
            Logger.d("PropertyLogic", "GetNoticeListResult = " + result);
            Message msg = new Message();
            RespInfo respInfo = PropertyLogic.toRespInfo(result);
            // The invoker passed to NoticeListRequest is expected to come back here as the
            // onReturn argument.
            respInfo.setInvoker(invoker);
            respInfo.setReqDataType(reqDataType);
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1342177285;
                respInfo.setData(result.data);
            } else {
                msg.what = 1342177286;
            }
            logic.sendMessage(msg);
        }
    }
}
