/*
 * Pull-to-refresh handler for the life tab, driven by the fragment's contentView. With network it
 * sets a 500 ms minimum, calls refreshData and schedules a handler message one second later.
 * Without network it ends the refresh at once.
 */
package cn.albeza.community.ui.home.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 【生活】刷新加载头部
 * 
 */
final class LifeRefreshHandler implements PtrHandler {

	private final LifeFragment fragment;

	LifeRefreshHandler(LifeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean checkCanDoRefresh(final PtrFrameLayout frame,
			final View contentView, final View header) {
		// The fragment's contentView decides whether the pull may start, not the view the layout
		// passes in.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.contentView, header);// 判断列表是否需要刷新
	}

	@Override
	public void onRefreshBegin(final PtrFrameLayout frame) {
		// 如果有网的话
		if (fragment.isNetworkAvailable()) {
			// 设置最短时间
			fragment.refreshLayout.setLoadingMinTime(500);// 0.5秒
			fragment.refreshData();
			// The message goes to the fragment's handler 1000 ms after refreshData is called.
			fragment.getHandler().sendEmptyMessageDelayed(
					268435475, 1000);
		} else {
			// 没有网的话
			// 设置最短时间
			fragment.refreshLayout.setLoadingMinTime(50);// 0.05秒
			fragment.refreshLayout.refreshComplete();
		}
	}
}
