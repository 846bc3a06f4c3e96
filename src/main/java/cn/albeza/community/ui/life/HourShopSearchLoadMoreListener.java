/*
 * Load-more handler for HourShopSearchActivity. When the container signals the list end, it calls
 * requestData with DataReqType.MORE for the following page.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class HourShopSearchLoadMoreListener implements LoadMoreHandler {
	final HourShopSearchActivity activity;

	HourShopSearchLoadMoreListener(HourShopSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		activity.requestData(DataReqType.MORE);
	}
}
