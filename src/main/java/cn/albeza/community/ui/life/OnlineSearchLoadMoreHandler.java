/*
 * Fetches the next page of OnlineSearchActivity's goods search when the list asks for more, using
 * the activity's query object and its page counter in flags.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class OnlineSearchLoadMoreHandler implements LoadMoreHandler {
    final OnlineSearchActivity activity;
    OnlineSearchLoadMoreHandler(OnlineSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // When there is no goodsQuery yet, no request is sent.
        if (activity.goodsQuery != null) {
            // flags + 1 is the page requested, for example page 3 when flags is 2.
            activity.goodsQuery.setPageNumber(activity.flags + 1);
            activity.startTime = String.valueOf(System.currentTimeMillis());
            // A fresh startTime is stored on the activity and passed for both time arguments of
            // this MORE request.
            activity.goodsLogic.getGoodsList(activity.startTime, activity.startTime, DataReqType.MORE, activity.goodsQuery);
        }
    }
}
