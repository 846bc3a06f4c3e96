/*
 * Pull-to-refresh handler for OnlineSearchActivity: a pull may start only when resultLayout can be
 * pulled down; it then reloads page 1 of the goods query, or ends the refresh at once when
 * offline.
 */
package cn.albeza.community.ui.life;

import android.view.View;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class OnlineSearchRefreshHandler implements PtrHandler {
    final OnlineSearchActivity activity;
    OnlineSearchRefreshHandler(OnlineSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // resultLayout, not the content view passed in, decides whether a pull is allowed.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.resultLayout, header);
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        if (activity.isNetworkAvailable()) {
            // The minimum loading time is 500 when online and 50 when offline, so a refresh that
            // sends no request closes almost at once.
            activity.refreshLayout.setLoadingMinTime(500);
            if (activity.goodsQuery != null) {
                // A refresh always restarts at page 1, whatever page load-more has reached.
                activity.goodsQuery.setPageNumber(1);
                activity.startTime = String.valueOf(System.currentTimeMillis());
                activity.goodsLogic.getGoodsList(activity.startTime, activity.startTime, DataReqType.REFRESH, activity.goodsQuery);
            }
        } else {
            activity.refreshLayout.setLoadingMinTime(50);
            //停止刷新动作
            activity.refreshLayout.refreshComplete();
        }
    }
}
