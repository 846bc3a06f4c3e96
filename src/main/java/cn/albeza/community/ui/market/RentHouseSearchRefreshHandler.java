/*
 * Pull-to-refresh handler for the rent house search results. Online, it reloads houses through the
 * activity; offline, it completes immediately.
 */
package cn.albeza.community.ui.market;

import android.view.View;

import cn.albeza.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class RentHouseSearchRefreshHandler implements PtrHandler {
    final RentHouseSearchActivity activity;

    RentHouseSearchRefreshHandler(RentHouseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        if (activity.isNetworkAvailable()) {
            activity.refreshLayout.setLoadingMinTime(500);
            // No LOADING check guards this call, so each pull while online sends a REFRESH
            // request.
            RentHouseSearchActivity.loadHouses(activity, GlobalEnums.DataReqType.REFRESH);
        } else {
            // With no network, a 50 ms minimum and an immediate refreshComplete retract the
            // header.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }

    @Override
    public final boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        // Checks listView, not the content view passed in, to decide whether the list is at its
        // top and can be pulled.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }
}
