/*
 * Handles the finished reply to the neighborhood-list request that PropertyLogic.getCityXqList
 * sends. It wraps the reply in a RespInfo that carries the invoker and posts it to PropertyLogic
 * as an Android Message. On success it first drops every neighborhood already held in CacheManager
 * slot 1 from the returned list, then posts 1342177309 with the rest. On failure it posts
 * 1342177310 with no data attached.
 */
package cn.albeza.community.logic.property;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.property.data.GetCityXqListResult;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.community.logic.cache.CacheManager;

import java.util.List;

final class CityXqListCallback implements ApiCallback<GetCityXqListResult> {
    final PropertyLogic logic;

    CityXqListCallback(PropertyLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onReturn(Object invoker, ResponseEvent event, GetCityXqListResult result) {
        // Events that are not finished are ignored, so no message is posted for them.
        if (ResponseEvent.isFinish(event)) {
            Logger.d("PropertyLogic", "GetCityNeighborhoodListReq = " + result);
            Message msg = new Message();
            // 组装数据
            RespInfo respInfo = PropertyLogic.toRespInfo(result);
            respInfo.setInvoker(invoker);
            msg.obj = respInfo;
            if (result.isSuccess) {
                // 过滤缓存中已有的小区
                List<NeighborhoodInfo> data = result.data;
                if (CollectionUtils.isNotEmpty(data)) {
                    // This cast is unchecked, and the contains test below relies on
                    // NeighborhoodInfo equality.
                    List<NeighborhoodInfo> cache = (List<NeighborhoodInfo>) CacheManager.getInstance().getCache(1);
                    if (CollectionUtils.isNotEmpty(cache)) {
                        // The loop walks backwards so that removing an item never shifts an index
                        // not yet visited. With data [A, B, C] and B cached: index 2 keeps C,
                        // index 1 removes B, index 0 keeps A, leaving [A, C].
                        for (int index = data.size() - 1; index >= 0; index--) {
                            Logger.d("PropertyLogic", "NameID = " + data.get(index).getId());
                            if (cache.contains(data.get(index))) {
                                data.remove(index);
                            }
                        }
                    }
                }
                msg.what = 1342177309;
                // result.data is the same list filtered in place above, so only entries not found
                // in the cache are attached.
                respInfo.setData(result.data);
            } else {
                msg.what = 1342177310;
            }
            logic.sendMessage(msg);
        }
    }
}
