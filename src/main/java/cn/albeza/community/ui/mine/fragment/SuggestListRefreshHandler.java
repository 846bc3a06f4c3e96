/*
 * Runs pull-to-refresh for BsSuggestListFragment through its ptrFrame. The pull is allowed only
 * when the fragment's list is at its top. On release the data is refreshed, or, when offline, the
 * header closes at once.
 */
package cn.albeza.community.ui.mine.fragment;

import android.view.View;

import cn.albeza.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class SuggestListRefreshHandler implements PtrHandler {

    final BsSuggestListFragment fragment;

    SuggestListRefreshHandler(BsSuggestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Scroll position comes from fragment.listView rather than the content argument.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        if (fragment.isNetworkAvailable()) {
            // Keeps the header open for at least 500 ms even when the request ends quickly.
            fragment.ptrFrame.setLoadingMinTime(500);
            fragment.requestData(GlobalEnums.DataReqType.REFRESH);
        } else {
            fragment.ptrFrame.setLoadingMinTime(50);
            // No request is sent offline, so refreshComplete closes the header directly.
            fragment.ptrFrame.refreshComplete();
        }
    }

}
