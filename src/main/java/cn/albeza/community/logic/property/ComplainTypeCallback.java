/*
 * Posts the finished complaint-type reply to PropertyLogic. On success it also keeps a copy of the
 * returned types in CacheManager slot 2. Unlike most callbacks here, it sets no invoker on the
 * RespInfo.
 */
package cn.albeza.community.logic.property;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.GetComplainTypeResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.community.logic.cache.CacheManager;

final class ComplainTypeCallback implements ApiCallback<GetComplainTypeResult> {
    final PropertyLogic logic;

    ComplainTypeCallback(PropertyLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object invoker, ResponseEvent event, GetComplainTypeResult result) {
        if (ResponseEvent.isFinish(event)) {
            Logger.d("PropertyLogic", "getComplainType = " + result);
            Message msg = new Message();
            RespInfo respInfo = PropertyLogic.toRespInfo(result);
            msg.obj = respInfo;
            if (result.isSuccess) {
                msg.what = 1342177291;
                respInfo.setData(result.data);
                // The message is posted before the cache is written. An empty or missing list is
                // still posted, but it leaves the earlier contents of slot 2 unchanged.
                logic.sendMessage(msg);
                // 查看结果集中是否有数据
                if (CollectionUtils.isNotEmpty(result.data)) {
                    // 有数据, 保存到本地缓存
                    CacheManager.getInstance().saveCache(2, result.data);
                }
            } else {
                // The failure path sends its own message and never touches the cache.
                msg.what = 1342177292;
                logic.sendMessage(msg);
            }
        }
    }
}
