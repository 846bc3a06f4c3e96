/*
 * Load-more handler for BuyingSpreeSearchActivity. Each time the container reaches the list end,
 * it forwards to requestData with DataReqType.MORE to fetch the next page.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class BuyingSpreeSearchLoadMoreListener implements LoadMoreHandler {
	final BuyingSpreeSearchActivity activity;

	BuyingSpreeSearchLoadMoreListener(BuyingSpreeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		activity.requestData(DataReqType.MORE);
	}
}
