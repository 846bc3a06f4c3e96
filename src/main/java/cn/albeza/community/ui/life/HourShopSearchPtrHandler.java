/*
 * Pull-to-refresh handler for HourShopSearchActivity. The pull check uses listView, and the
 * refresh timing goes through ptrFrame. Online it requests REFRESH data; offline it completes the
 * refresh immediately.
 */
package cn.albeza.community.ui.life;

import android.view.View;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class HourShopSearchPtrHandler implements PtrHandler {
	final HourShopSearchActivity activity;

	HourShopSearchPtrHandler(HourShopSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout in, View view, View view2) {
		return PtrDefaultHandler.checkContentCanBePulledDown(in, activity.listView, view2);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout in) {
		if (activity.isNetworkAvailable()) {
			activity.ptrFrame.setLoadingMinTime(500);
			activity.requestData(DataReqType.REFRESH);
		} else {
			activity.ptrFrame.setLoadingMinTime(50);
			// With no network the header still shows at least 50 ms before closing.
			activity.ptrFrame.refreshComplete();
		}
	}
}
