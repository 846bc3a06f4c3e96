/*
 * Pull-to-refresh handler for BuyingSpreeActivity. A pull is allowed only while goodsListView can
 * be pulled down. Starting a refresh then either requests data or, when offline, ends the refresh
 * at once.
 */
package cn.albeza.community.ui.life;

import android.view.View;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class BuyingSpreePtrHandler implements PtrHandler {
	final BuyingSpreeActivity activity;

	BuyingSpreePtrHandler(BuyingSpreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout in, View view, View view2) {
		// The activity's goodsListView is checked in place of the frame's content argument.
		return PtrDefaultHandler.checkContentCanBePulledDown(in, activity.goodsListView, view2);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout in) {
		if (activity.isNetworkAvailable()) {
			activity.refreshLayout.setLoadingMinTime(500);
			// No second request is sent while the status view still reports LOADING.
			if (activity.dataStatusView.getDataStatus() != DataStatusType.LOADING) {
				activity.requestData(DataReqType.REFRESH);
			}
		} else {
			// Offline, a 50 ms minimum lets refreshComplete close the header almost at once.
			activity.refreshLayout.setLoadingMinTime(50);
			activity.refreshLayout.refreshComplete();
		}
	}
}
