/*
 * Pull-to-refresh handler for the personal tab. With network it sets a 500 ms minimum and posts a
 * message to the fragment's handler two seconds later. Without network it ends at once.
 */
package cn.albeza.community.ui.home.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 
 * 【个人】刷新加载头部
 *
 */
final class MineRefreshHandler implements PtrHandler {
    
    private final MineFragment fragment;
    
    MineRefreshHandler(MineFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View contentView, final View header) {
        // Always refuses, so a pull gesture never starts a refresh through this handler.
        // onRefreshBegin runs only when the layout starts a refresh some other way.
        return false;
    }
    
    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {

		// 如果有网的话
		if (fragment.isNetworkAvailable()) {
			// 设置最短时间
			fragment.refreshLayout.setLoadingMinTime(500);// 0.5秒
			// 延时发送刷新消息
			 fragment.getHandler().sendEmptyMessageDelayed(268435475, 2*1000);
		} else {
			// 没有网的话
			// 设置最短时间
			fragment.refreshLayout.setLoadingMinTime(50);// 0.05秒
			// With no network nothing is requested, and the indicator closes after its 50 ms
			// minimum.
			fragment.refreshLayout.refreshComplete();
		}
    }
}
