/*
 * Pull-to-refresh handler for the point screen: it reloads the list with the REFRESH request type
 * when the network is available, and otherwise ends the refresh at once.
 */
package cn.albeza.community.ui.mine;

import android.view.View;

import cn.albeza.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class PointRefreshHandler implements PtrHandler {
    final PointActivity activity;
    PointRefreshHandler(PointActivity activity) {
        this.activity = activity;
    }
            
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Whether a pull may start is judged on the activity's list view, not on the content view
        // passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }
            
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (activity.isNetworkAvailable()) {
            // Online, the loading header stays at least 500 ms; offline the minimum drops to 50 ms
            // and the refresh completes without any request.
            activity.refreshLayout.setLoadingMinTime(500);
            activity.loadPollen(GlobalEnums.DataReqType.REFRESH);
        } else {
            activity.refreshLayout.setLoadingMinTime(50);
            activity.refreshLayout.refreshComplete();
        }
    }
}
