/*
 * Runs pull-to-refresh for QuestionListFragment. The frame calls checkCanDoRefresh before it
 * starts a pull, then onRefreshBegin, which either requests fresh data or, when there is no
 * network, ends the refresh at once.
 */
package cn.albeza.community.ui.property.fragment;

import android.view.View;

import cn.albeza.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class QuestionListRefreshHandler implements PtrHandler {
    final QuestionListFragment fragment;

    QuestionListRefreshHandler(QuestionListFragment qlf) {
        fragment = qlf;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout ptrframe, View content, View header) {
        // Tests the fragment's list view instead of the content view passed in, so a pull starts
        // only when that list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrframe, fragment.listView, header);
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout ptrframe) {
        if (fragment.isNetworkAvailable()) {
            fragment.ptrFrame.setLoadingMinTime(500);
            fragment.requestData(GlobalEnums.DataReqType.REFRESH);
        } else {
            // No request is sent here, so a short minimum time lets the header collapse almost at
            // once after refreshComplete.
            fragment.ptrFrame.setLoadingMinTime(50);
            fragment.ptrFrame.refreshComplete();
        }
    }
}
