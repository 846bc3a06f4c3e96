/*
 * Posts the finished reply to the all-store-category request to LifeServiceLogic as a Message. On
 * success it also saves the category list in CacheManager under key 3, so later readers of that
 * key can get it without another request.
 */
package cn.albeza.community.logic.callback;

import android.os.Message;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.life.data.GetAllStoreCategoryListResult;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.cache.CacheManager;
import cn.albeza.platform.net.base.ProtocolType;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

//获取所有商户分类列表
final class StoreCategoryCallback implements ApiCallback<GetAllStoreCategoryListResult> {
    final LifeServiceLogic owner;

    StoreCategoryCallback(LifeServiceLogic logic) {
        owner = logic;
    }

    @Override
    public final void onReturn(Object result, ProtocolType.ResponseEvent event, GetAllStoreCategoryListResult response) {
        if (ProtocolType.ResponseEvent.isFinish(event)) {
            Logger.d(owner.tag, "GetGoodsCommentListReq = " + response);
            Message msg = new Message();
            // No invoker or request type is set, because the constructor receives neither.
            RespInfo respInfo = LifeServiceLogic.toRespInfo(response);
            msg.obj = respInfo;
            if (response.isSuccess) {
                msg.what = 1610612759;
                respInfo.setData(response.data);
                // An empty or null list is never written to the cache.
                if(CollectionUtils.isNotEmpty(response.data)) {
                    CacheManager.getInstance().saveCache(3, response.data);
                }
            } else {
                msg.what = 1610612760;
            }
            owner.sendMessage(msg);
        }
    }
}
