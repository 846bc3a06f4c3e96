/*
 * Runs pull-to-refresh for the flea market comment list. A pull may start only when the activity's
 * list view can be pulled down; a refresh then either reloads comments or, when offline, closes
 * the header right away.
 */
package cn.albeza.community.ui.market;

import android.view.View;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class FleaMarketCommentRefreshHandler implements PtrHandler {
	final FleaMarketCommentListActivity activity;

	FleaMarketCommentRefreshHandler(FleaMarketCommentListActivity fleaMarketCommentListActivity) {
		super();
		this.activity = fleaMarketCommentListActivity;
	}

	@Override
	public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
	}

	@Override
	public final void onRefreshBegin(PtrFrameLayout frame) {
		if (activity.isNetworkAvailable()) {
			activity.refreshLayout.setLoadingMinTime(500);
			FleaMarketCommentListActivity.loadComments(activity, DataReqType.REFRESH);
		}else {
			// With no network nothing is requested, so the short minimum time lets refreshComplete
			// hide the header almost at once.
			activity.refreshLayout.setLoadingMinTime(50);
			activity.refreshLayout.refreshComplete();
		}
	}
}
