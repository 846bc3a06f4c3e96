/*
 * Connects the load-more container to the flea market comment list. When the list reaches its end,
 * it passes DataReqType.MORE to the activity's static loadComments entry point.
 */
package cn.albeza.community.ui.market;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class FleaMarketCommentLoadMoreHandler implements LoadMoreHandler {
	final FleaMarketCommentListActivity activity;

	FleaMarketCommentLoadMoreHandler(FleaMarketCommentListActivity fleaMarketCommentListActivity) {
		super();
		this.activity = fleaMarketCommentListActivity;
	}

	@Override
	public final void onLoadMore(LoadMoreContainer frame) {
		FleaMarketCommentListActivity.loadComments(this.activity, DataReqType.MORE);
	}
}
