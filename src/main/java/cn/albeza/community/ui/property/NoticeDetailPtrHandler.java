/*
 * Drives pull-to-refresh for a notice's comment list. A pull is allowed only when the list can be
 * pulled down. With network, it reloads comments unless a load is already running; without
 * network, it closes the header at once.
 */
package cn.albeza.community.ui.property;

import android.view.View;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 服务类-公告
 */
final class NoticeDetailPtrHandler implements PtrHandler {

    final NoticeDetailActivity activity;

    NoticeDetailPtrHandler(NoticeDetailActivity activity) {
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
            // Keeps the refresh header shown for at least 500 ms.
            activity.refreshLayout.setLoadingMinTime(500);

            // Skips the reload while the status view reports LOADING, so pulling during a load
            // does not start a second request.
            if (activity.statusView.getDataStatus() != DataStatusType.LOADING) {
                activity.loadComments(DataReqType.REFRESH);
            }
            // 没有网络显示无刷新视图
        } else {
            // With no network, a 50 ms minimum lets refreshComplete close the header almost
            // immediately.
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
