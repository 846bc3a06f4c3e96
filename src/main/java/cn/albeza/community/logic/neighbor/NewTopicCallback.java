/*
 * Reports whether publishing a new neighbor topic succeeded, for NeighborLogic.newTopic. When the
 * response event is finished, it sends a Message whose obj is the status RespInfo and whose what
 * code follows result.isSuccess. No data is attached.
 */
package cn.albeza.community.logic.neighbor;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType;

/**
 * 发布新的邻居主题请求回调
 * <p/>
 *
 * @see NeighborLogic#newTopic(cn.albeza.community.logic.api.neighbor.data.model.NewTopicInfo)
 */
final class NewTopicCallback implements ApiCallback<CommonResult>{
    final NeighborLogic logic;
    NewTopicCallback(NeighborLogic p){
        this.logic=p;
    }

    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent responseEvent, CommonResult result) {
        // Unfinished events fall into the empty branch and send nothing.
        if (!ProtocolType.ResponseEvent.isFinish(responseEvent)) {

        } else {
            Message msg = new Message();
            msg.obj = NeighborLogic.toRespInfo(result);

            //如果调用成功，发送成功的回调消息，否则发送失败的回调消息
            if (result.isSuccess) {
                // The success and failure messages differ only in this code, since the publish
                // returns no data.
                msg.what = 805306377;
            } else {
                msg.what = 805306378;
            }
            //最后,需要发出消息来通知UI，请求的完成情况
            logic.sendMessage(msg);
        }
    }
}
