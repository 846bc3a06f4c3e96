/*
 * Pull-to-refresh handler for BuyingSpreeSearchActivity. It permits a pull only while
 * goodsListView can be pulled down. Starting a refresh requests REFRESH data when online, or
 * closes the header when offline.
 */
package cn.albeza.community.ui.life;

import android.view.View;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class BuyingSpreeSearchPtrHandler implements PtrHandler {
	final BuyingSpreeSearchActivity activity;

	BuyingSpreeSearchPtrHandler(BuyingSpreeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout in, View view, View view2) {
		// The decision rests on the activity's goodsListView, not on the content view the frame
		// passes in.
		return PtrDefaultHandler.checkContentCanBePulledDown(in, activity.goodsListView, view2);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout in) {
		if (activity.isNetworkAvailable()) {
			activity.refreshLayout.setLoadingMinTime(500);
			// While statusView reports LOADING, no REFRESH request is added on top.
			if (activity.statusView.getDataStatus() != DataStatusType.LOADING) {
				activity.requestData(DataReqType.REFRESH);
			}
		} else {
			// With no network the header stays up at least 50 ms, then closes.
			activity.refreshLayout.setLoadingMinTime(50);
			activity.refreshLayout.refreshComplete();
		}
	}
}
