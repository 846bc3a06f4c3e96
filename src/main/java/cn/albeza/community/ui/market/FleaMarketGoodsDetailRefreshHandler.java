/*
 * Pull-to-refresh handler for the goods detail screen. When the network is up it reloads comments
 * through the activity; otherwise it ends the refresh at once. It reads the activity's
 * refreshLayout, statusView and listView, so those must be set before the frame can call it.
 */
package cn.albeza.community.ui.market;

import android.view.View;

import cn.albeza.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class FleaMarketGoodsDetailRefreshHandler implements PtrHandler {
    final FleaMarketGoodsDetailActivity activity;

    FleaMarketGoodsDetailRefreshHandler(FleaMarketGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        if (activity.isNetworkAvailable()) {
            activity.refreshLayout.setLoadingMinTime(500);
            // Skips the request while the status view already reports LOADING, so a pull cannot
            // start a second comment load on top of one in flight.
            if (activity.statusView.getDataStatus() != GlobalEnums.DataStatusType.LOADING) {
                FleaMarketGoodsDetailActivity.requestComments(activity, GlobalEnums.DataReqType.REFRESH);
            }
        } else {
            // Offline, the minimum loading time drops to 50 ms and the refresh completes
            // immediately, so the header retracts instead of spinning with no request behind it.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests listView rather than the content argument, so pulling is allowed only when the
        // comment list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }
}
