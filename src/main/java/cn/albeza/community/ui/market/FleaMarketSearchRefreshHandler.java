/*
 * Pull-to-refresh handler for the flea market search results. It reloads goods through the
 * activity when online and finishes immediately when offline.
 */
package cn.albeza.community.ui.market;

import android.view.View;

import cn.albeza.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class FleaMarketSearchRefreshHandler implements PtrHandler {
    final FleaMarketSearchActivity activity;

    FleaMarketSearchRefreshHandler(FleaMarketSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        if (activity.isNetworkAvailable()) {
            activity.refreshLayout.setLoadingMinTime(500);
            // No LOADING check guards this call, so every pull while online sends a REFRESH
            // request.
            FleaMarketSearchActivity.requestGoods(activity, GlobalEnums.DataReqType.REFRESH);
        } else {
            // With no network, the 50 ms minimum and the immediate refreshComplete let the header
            // close at once.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests resultList rather than the content argument, so pulling works only when the result
        // list is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.resultList, header);
    }
}
