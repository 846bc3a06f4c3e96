/*
 * Runs pull-to-refresh for ReportListFragment. checkCanDoRefresh decides whether a pull may start,
 * and onRefreshBegin either requests fresh data or, with no network, ends the refresh at once.
 */
package cn.albeza.community.ui.property.fragment;

import android.view.View;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class ReportListRefreshHandler implements PtrHandler {
    final ReportListFragment fragment;

    ReportListRefreshHandler(ReportListFragment rlf) {
        fragment = rlf;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the fragment's list view, not the content view passed in, so a pull starts only
        // when that list is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        if (fragment.isNetworkAvailable()) {
            fragment.ptrFrame.setLoadingMinTime(500);
            fragment.requestData(DataReqType.REFRESH);
        } else {
            // With no request sent, the 50 ms minimum lets refreshComplete collapse the header
            // almost at once.
            fragment.ptrFrame.setLoadingMinTime(50);
            fragment.ptrFrame.refreshComplete();
        }
    }
}
