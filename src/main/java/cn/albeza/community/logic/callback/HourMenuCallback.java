/*
 * Handles the hour-shop category reply from getGoodHourShopCategoryList. A finished event is
 * logged, wrapped with toRespInfo and posted to LifeServiceLogic, with code 1610612741 and the
 * list on success or 1610612742 on failure. On success, a non-empty list is also handed to
 * CacheManager.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetHourMenuListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.cache.CacheManager;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

final class HourMenuCallback implements ApiCallback<GetHourMenuListResult>{
    final LifeServiceLogic owner;

    HourMenuCallback(LifeServiceLogic owner) {
        this.owner = owner;
    }

    @Override
    public void onReturn(Object sender, ProtocolType.ResponseEvent event, GetHourMenuListResult result) {
        if(ProtocolType.ResponseEvent.isFinish(event)){
            Logger.d(owner.tag, "getGoodHourShopCategoryList = " + result);
            Message msg = new Message();
            RespInfo resp = LifeServiceLogic.toRespInfo(result);
            msg.obj = resp;
            if (result.isSuccess) {
                msg.what = 1610612741;
                resp.setData(result.data);
                // The message already carries the data, so caching is an extra step that only a
                // list with at least one entry reaches; an empty list is still sent but is not
                // cached.
                if(CollectionUtils.isNotEmpty(result.data)){
                    // 缓存非空的分类列表
                    CacheManager.getInstance().saveCache(4, result.data);
                }
            } else {
                msg.what = 1610612742;
            }
            owner.sendMessage(msg);
        }
    }
}
