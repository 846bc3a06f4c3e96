/*
 * Delivers the neighbor detail list fetched by NeighborLogic.getNeighborDetailList to the UI. When
 * the response event is finished, it wraps the result in a RespInfo, picks the what code from
 * result.isSuccess, and sends the Message through NeighborLogic. The detail data from result.data
 * is attached only on success.
 */
package cn.albeza.community.logic.neighbor;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.neighbor.data.GetNeighborDetailListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType;

/**
 * 获取邻居详情列表请求回调
 * <p/>
 *
 * @see NeighborLogic#getNeighborDetailList(String)
 */
final class NeighborDetailListCallback implements ApiCallback<GetNeighborDetailListResult> {
    /**
     * The NeighborLogic used to send the finished result as a Message.
     */
    final NeighborLogic logic;

    NeighborDetailListCallback(NeighborLogic neighborLogic) {
        this.logic = neighborLogic;
    }

    /**
     * {@inheritDoc}
     *
     * @param invoker       调用者
     * @param responseEvent response event
     * @param result        请求结果
     */
    @Override
    public void onReturn(Object invoker, ProtocolType.ResponseEvent responseEvent, GetNeighborDetailListResult result) {

        // Events that are not finished are ignored; nothing is sent for them.
        if (!ProtocolType.ResponseEvent.isFinish(responseEvent)) {

        } else {
            Message msg = new Message();
            RespInfo info = NeighborLogic.toRespInfo(result);
            // info is placed in the message before the branch; setData on success still shows up
            // because it is the same object.
            msg.obj = info;

            // 如果调用成功，发送成功的回调消息，否则发送失败的回调消息
            if (result.isSuccess) {
                msg.what = 805306371;
                info.setData(result.data);//结果里面添加数据
            } else {
                // The failure path sends the status only, with no data.
                msg.what = 805306372;
            }
            //最后,需要发出消息来通知UI，请求的完成情况
            logic.sendMessage(msg);
        }
    }

}
