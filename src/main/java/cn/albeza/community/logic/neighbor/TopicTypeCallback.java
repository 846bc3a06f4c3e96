/*
 * Delivers the neighbor topic type list requested by NeighborLogic.getTopicType to the UI. Once
 * the response event is finished, it logs the result and wraps it in a RespInfo. result.isSuccess
 * picks the what code, and the type data from result.data is attached only on success. The Message
 * is then sent through NeighborLogic.
 */
package cn.albeza.community.logic.neighbor;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.neighbor.data.GetTopicTypeListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.Logger;

/**
 * 获取邻居主题类型请求回调
 * <p/>
 *
 * @see NeighborLogic#getTopicType(String)
 */
final class TopicTypeCallback implements ApiCallback<GetTopicTypeListResult> {
    /**
     * The NeighborLogic whose tag is used for logging and whose sendMessage delivers the reply.
     */
    final NeighborLogic logic;

    TopicTypeCallback(NeighborLogic p) {
        logic = p;
    }

    /**
     * {@inheritDoc}
     *
     * @param invoker       调用者
     * @param responseEvent response event
     * @param result        请求结果
     */
    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent responseEvent, GetTopicTypeListResult result) {
        // Events that are not finished hit the empty branch: no log and no message.
        if (!ProtocolType.ResponseEvent.isFinish(responseEvent)) {
        } else {
            Logger.d(logic.tag, "getTopicType = " + result.toString());
            Message msg = new Message();
            RespInfo info = NeighborLogic.toRespInfo(result);
            // msg.obj references this RespInfo, so the setData call in the success branch is
            // visible to the receiver.
            msg.obj = info;
            // 如果调用成功，发送成功的回调消息，否则发送失败的回调消息
            if (result.isSuccess) {
                msg.what = 805306381;
                info.setData(result.data);//结果里面添加数据
            } else {
                // On failure no type data is attached; only the status from toRespInfo goes out.
                msg.what = 805306382;
            }
            //最后,需要发出消息来通知UI，请求的完成情况
            logic.sendMessage(msg);
        }
    }

}
