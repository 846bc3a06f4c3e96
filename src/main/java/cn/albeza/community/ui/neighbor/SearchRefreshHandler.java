/*
 * Runs pull-to-refresh for the search results. A pull may start only when the activity's list can
 * be pulled down; the refresh then reloads topics, or closes at once without network.
 */
package cn.albeza.community.ui.neighbor;

import cn.albeza.community.common.GlobalEnums;
import android.view.View;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 搜索列表下拉刷新
 *
 */
final class SearchRefreshHandler implements PtrHandler {
	
		final  NeighborSearchActivity activity;
		
		SearchRefreshHandler(NeighborSearchActivity activity) {
			this.activity=activity;
		}
	
		@Override
		public boolean checkCanDoRefresh(PtrFrameLayout aFrame, View aContent, View aHeader) {
			return PtrDefaultHandler.checkContentCanBePulledDown(aFrame, activity.listView, aHeader);
		}
		
		@Override
		public void onRefreshBegin(PtrFrameLayout aFrame) {
			if(activity.isNetworkAvailable()){
				// A 500 ms minimum keeps the header from flashing when results arrive quickly.
				activity.refreshLayout.setLoadingMinTime(500);
				activity.loadTopics(GlobalEnums.DataReqType.REFRESH);
			} else {
				// No request is made offline, and completing right away with a 50 ms minimum hides
				// the header.
				activity.refreshLayout.setLoadingMinTime(50);
				activity.refreshLayout.refreshComplete();
			}
		}

}
