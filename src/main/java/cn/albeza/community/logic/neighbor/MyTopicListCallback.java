/*
 * Delivers the current user's neighbor topic list to the UI through NeighborLogic. The DataReqType
 * given per request is stored in every reply, so the receiver can tell which kind of list load the
 * reply belongs to. A finished response becomes a RespInfo in a Message. result.isSuccess picks
 * the what code and decides whether result.data is attached.
 */
package cn.albeza.community.logic.neighbor;

import android.os.Message;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.neighbor.data.GetMyTopicListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;

/**
 * 获取我的邻居主题列表请求回调
 * <p/>
 *
 * @see NeighborLogic#getMyTopicList(GlobalEnums.DataReqType, cn.albeza.community.logic.api.common.data.model.QueryInfo)
 */
final class MyTopicListCallback implements ApiCallback< GetMyTopicListResult> {
    final NeighborLogic logic;
    /**
     * Set once in the constructor and copied into each RespInfo, whether the request succeeded or
     * failed.
     */
    private final GlobalEnums.DataReqType reqDataType;
    MyTopicListCallback(NeighborLogic p,GlobalEnums.DataReqType dataReqType) {
        logic = p;
        reqDataType=dataReqType;
    }
    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent responseEvent, GetMyTopicListResult result) {

        // Unfinished events take this empty branch and send nothing.
        if (!ProtocolType.ResponseEvent.isFinish(responseEvent)) {

        } else {
            Message msg = new Message();
            RespInfo info = NeighborLogic.toRespInfo(result);
            //记录请求的数据类型，用于区分不同的请求
            info.setReqDataType(reqDataType);
            msg.obj = info;

            //如果调用成功，发送成功的回调消息，否则发送失败的回调消息
            if (result.isSuccess) {
                // The same RespInfo already sits in msg.obj, so the data attached next reaches the
                // UI.
                msg.what = 805306373;
                info.setData(result.data);//结果里面添加数据
            } else {
                // A failure carries reqDataType and status but no data.
                msg.what = 805306374;
            }
            //最后,需要发出消息来通知UI，请求的完成情况
            logic.sendMessage(msg);
        }
    }
}
