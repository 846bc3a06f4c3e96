/*
 * Connects the pull-to-refresh frame to the neighbor fragment. A pull may start only when the
 * fragment's list can be pulled down. On release the fragment either reloads topics with the
 * REFRESH type or, with no network, ends the refresh at once. The fragment's listView,
 * refreshLayout and statusView are read directly, so they must be set before the frame calls back.
 */
package cn.albeza.community.ui.home.fragment;

import android.view.View;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 邻里圈下拉刷新接口回调
 *
 */
final class NeighborRefreshHandler implements PtrHandler {
    /**引用上下文引用*/
    final NeighborFragment fragment;
    
    
    NeighborRefreshHandler(NeighborFragment fragment){this.fragment = fragment;}
    
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout pframe, View content, View header) {
        
        // Judges by the fragment's list rather than the content view passed in, so the pull only
        // begins when that list can be pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(pframe, fragment.listView, header);
    }
    
    @Override
    public void onRefreshBegin(PtrFrameLayout arg0) {
        
        if (fragment.isNetworkAvailable()) {// 网络可用
            fragment.refreshLayout.setLoadingMinTime(500);
            // Skips the request while the status view already reports LOADING, so a second load is
            // not started on top of a running one.
            if (fragment.statusView.getDataStatus() != DataStatusType.LOADING) {
                fragment.loadTopics(DataReqType.REFRESH);
            }
        } else {
            // Without a network the refresh is completed right away, with a shorter minimum
            // display time than the 500 used for a real reload.
            fragment.refreshLayout.setLoadingMinTime(50);
            fragment.refreshLayout.refreshComplete();
        }
        
    }
}
