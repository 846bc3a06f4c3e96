/*
 * Drives pull-to-refresh for the search results list. A pull is allowed only when the list can be
 * pulled down. A refresh re-runs requestData when the network is up; otherwise it closes the
 * header at once.
 */
package cn.albeza.community.ui.property;

import android.view.View;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 公社回调
 */
final class CommunityGovernmentSearchPtrHandler implements PtrHandler {

    final CommunityGovernmentSearchActivity activity;

    CommunityGovernmentSearchPtrHandler(CommunityGovernmentSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // 默认实现，根据实际情况做改动
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        // 此处在实际使用中应该处理为网络请求数据
        if (activity.isNetworkAvailable()) {
            // Keeps the refresh header shown for at least 500 ms while the REFRESH search runs.
            activity.refreshLayout.setLoadingMinTime(500);
            activity.requestData(DataReqType.REFRESH);
            // 没有网络显示无刷新视图
        } else {
            // With no network, a 50 ms minimum lets refreshComplete close the header almost
            // immediately.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
