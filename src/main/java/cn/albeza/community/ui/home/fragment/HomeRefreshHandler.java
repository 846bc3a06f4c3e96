/*
 * Pull-to-refresh handler for the home grid. A pull may start only when the fragment's grid can be
 * pulled down. Once a refresh begins with network, it sets a 500 ms minimum and asks the fragment
 * for a REFRESH load, and ending the indicator is left to the fragment.
 */
package cn.albeza.community.ui.home.fragment;

import android.view.View;

import cn.albeza.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 
 * 【首页】刷新加载头部
 *
 */
final class HomeRefreshHandler implements PtrHandler {
    
    private final HomeFragment fragment;
    
    HomeRefreshHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View contentView, final View header) {
        // This checks the fragment's gridView instead of the contentView argument, so the grid
        // alone decides whether the pull may start.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.gridView, header);// 判断列表是否需要刷新
    }
    
    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {

		// 如果有网的话
		if (fragment.isNetworkAvailable()) {
			// 设置最短时间
			fragment.refreshLayout.setLoadingMinTime(500);// 0.5秒
			// 加载数据
			fragment.loadDataFromNet(GlobalEnums.DataReqType.REFRESH);

		} else {
			// 没有网的话
			// 设置最短时间
			fragment.refreshLayout.setLoadingMinTime(50);// 0.05秒
			// Without network nothing is loaded, and the indicator is closed right away after its
			// 50 ms minimum.
			fragment.refreshLayout.refreshComplete();
		}
    }
}
