/*
 * Converts the finished building/unit/room list reply, requested by
 * PropertyLogic.getXqBuildingList, into a Message for PropertyLogic. The RespInfo is tagged with
 * the onReturn invoker plus the businessType and strArg1 stored at construction. Success posts
 * 1342177307 with data; failure posts 1342177308.
 */
package cn.albeza.community.logic.property;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.GetXqBuildingListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.Logger;

final class XqBuildingListCallback implements ApiCallback<GetXqBuildingListResult> {
    final PropertyLogic logic;
    /**
     * This is the same value sent as request.type. It is echoed back so the handler knows which
     * kind of list this reply holds.
     */
    private final String businessType;
    /**
     * Carried through the request unchanged and never sent; it is only copied onto the RespInfo.
     */
    private final String strArg1;

    XqBuildingListCallback(PropertyLogic logic, String businessType, String strArg1) {
        this.logic = logic;
        this.businessType = businessType;
        this.strArg1 = strArg1;

    }

    @Override
    public void onReturn(Object invoker, ResponseEvent event, GetXqBuildingListResult result) {
        if (ResponseEvent.isFinish(event)) {
            Logger.d("PropertyLogic", "getXqBuildingList = " + result);
            Message msg = new Message();
            // 组装数据
            RespInfo respInfo = PropertyLogic.toRespInfo(result);
            // This is the invoker that getXqBuildingList passed to BuildingListRequest, not a
            // stored copy.
            respInfo.setInvoker(invoker);
            respInfo.setBusinessType(businessType);
            respInfo.setStrArg1(strArg1); // 设置照传字段的内部使用保存字段
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1342177307;
                respInfo.setData(result.data);
            } else {
                msg.what = 1342177308;
            }
            logic.sendMessage(msg);
        }
    }
}
