/*
 * Pull-to-refresh handler for HourShopActivity. A pull is allowed only while goodsListView can be
 * pulled down. Starting a refresh requests REFRESH goods when online, or ends it at once when
 * offline.
 */
package cn.albeza.community.ui.life;

import android.view.View;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class HourShopPtrHandler implements PtrHandler {
	final HourShopActivity activity;

	HourShopPtrHandler(HourShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout in, View view, View view2) {
		return PtrDefaultHandler.checkContentCanBePulledDown(in, activity.goodsListView, view2);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout in) {
		if (activity.isNetworkAvailable()) {
			activity.refreshLayout.setLoadingMinTime(500);
			// No status check runs first, so every online pull sends a request.
			activity.requestGoods(DataReqType.REFRESH);
		} else {
			activity.refreshLayout.setLoadingMinTime(50);
			activity.refreshLayout.refreshComplete();
		}
	}
}
