/*
 * Handles pull-to-refresh for the maintenance list. A pull is allowed only when the activity's
 * list view can be pulled down. With a network it reloads through loadData with REFRESH; without
 * one it closes the header right away.
 */
package cn.albeza.community.ui.mine;

import cn.albeza.community.common.GlobalEnums;
import android.view.View;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 下拉刷新持有器
 */
final class MaintenancePtrHandler implements PtrHandler {

    final MaintenanceActivity activity;

    MaintenancePtrHandler(MaintenanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks activity.listView instead of the content view argument, so the list's scroll
        // position alone decides whether pulling starts.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        if (activity.isNetworkAvailable()) {
            // The 500 ms minimum keeps the loading header on screen briefly even when data returns
            // quickly.
            activity.refreshLayout.setLoadingMinTime(500);
            activity.loadData(GlobalEnums.DataReqType.REFRESH);
        } else {
            // No request goes out offline, so the refresh must be completed here; the 50 ms
            // minimum lets the header close almost at once.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }

}
