/*
 * Pull-to-refresh handler for GoodsCommentListActivity. A pull is allowed only when listView can
 * be pulled down. Starting a refresh calls requestComments with REFRESH when online, or closes the
 * header when offline.
 */
package cn.albeza.community.ui.life;

import android.view.View;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class GoodsCommentListPtrHandler implements PtrHandler {
	final GoodsCommentListActivity activity;

	GoodsCommentListPtrHandler(GoodsCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout in, View view, View view2) {
		return PtrDefaultHandler.checkContentCanBePulledDown(in, activity.listView, view2);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout in) {
		if (activity.isNetworkAvailable()) {
			activity.refreshLayout.setLoadingMinTime(500);
			// Unlike the buying-spree handlers, no loading-status check guards this request.
			activity.requestComments(DataReqType.REFRESH);
		} else {
			activity.refreshLayout.setLoadingMinTime(50);
			activity.refreshLayout.refreshComplete();
		}
	}
}
