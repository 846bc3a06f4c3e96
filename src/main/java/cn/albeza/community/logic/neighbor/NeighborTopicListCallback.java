/*
 * Delivers the neighborhood topic list to the UI through NeighborLogic. Each reply records both
 * the invoker and the DataReqType, so a receiver can tell which caller and which kind of list load
 * it answers. When the response event is finished, the result becomes a RespInfo in a Message.
 * result.isSuccess picks the what code and decides whether result.data is attached.
 */
package cn.albeza.community.logic.neighbor;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.neighbor.data.GetNeighborTopicListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

/**
 * One instance is made per getNeighborTopicList call, holding that call's DataReqType.
 */
final class NeighborTopicListCallback implements ApiCallback<GetNeighborTopicListResult> {
    final NeighborLogic logic;
    /**
     * Set once in the constructor and copied into every RespInfo this callback sends.
     */
    private final GlobalEnums.DataReqType reqDataType;
    NeighborTopicListCallback(NeighborLogic p,GlobalEnums.DataReqType dataReqType) {
        logic=p;
        reqDataType=dataReqType;
    }

    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent responseEvent, GetNeighborTopicListResult result) {
        // Unfinished events take the empty branch and produce no message.
        if (!ProtocolType.ResponseEvent.isFinish(responseEvent)) {

        } else {
            Logger.d(logic.tag, "getNeighborList = " + result.toString());
            Message msg = new Message();
            RespInfo info = NeighborLogic.toRespInfo(result);
            //记录调用者和请求的数据类型，用于区分不同的请求
            info.setInvoker(invoker);
            info.setReqDataType(reqDataType);
            msg.obj = info;

            // 如果调用成功，发送成功的回调消息，否则发送失败的回调消息
            if (result.isSuccess) {
                msg.what = 805306369;
                // Only successful replies carry the topic data; failures keep the invoker and type
                // but no data.
                info.setData(result.data);//结果里面添加数据
            } else {
                msg.what = 805306370;
            }
            //最后,需要发出消息来通知UI，请求的完成情况
            logic.sendMessage(msg);
        }
    }

}
