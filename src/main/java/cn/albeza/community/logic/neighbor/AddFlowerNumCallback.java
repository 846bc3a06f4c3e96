/*
 * Reports the result of the flower-giving like request made by NeighborLogic.addFlowerNum. When
 * the response event is finished, it builds a RespInfo and chooses the what code from
 * result.isSuccess. It attaches the whole result, then sends the Message through NeighborLogic.
 * Unfinished events produce nothing.
 */
package cn.albeza.community.logic.neighbor;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;

/**
 * 增加点赞回调(送花活动)
 * <p/>
 *
 * @see NeighborLogic#addFlowerNum(String,String,String)
 *
 */
final class AddFlowerNumCallback implements ApiCallback<CommonResult> {
    /**
     * The NeighborLogic whose sendMessage posts the outcome to the UI.
     */
    final  NeighborLogic logic;
    AddFlowerNumCallback(NeighborLogic p){
        this.logic=p;
    }

    /**
     * {@inheritDoc}
     * @param invoker       调用者
     * @param responseEvent response event
     * @param result        请求结果
     */
    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent responseEvent, CommonResult result) {

        // Events that are not finished fall into this empty branch and send no message.
        if (!ProtocolType.ResponseEvent.isFinish(responseEvent)) {

        }else{
            Message msg = new Message();
            RespInfo info = NeighborLogic.toRespInfo(result);

            //如果调用成功，发送成功的回调消息，否则发送失败的回调消息
            if (result.isSuccess) {
                msg.what = 805306379;
            } else {
                msg.what = 805306380;
            }
            // The whole CommonResult is attached, not a data field, and this happens on failure as
            // well as on success.
            info.setData(result);
            // obj is set after the data, but since info is one object, the order does not change
            // what the receiver sees.
            msg.obj=info;
            //最后,需要发出消息来通知UI，请求的完成情况
            this.logic.sendMessage(msg);
        }
    }
}
