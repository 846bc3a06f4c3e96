/*
 * Connects the comment list's load-more container to TopicDetailActivity, so that reaching the end
 * calls requestComments with MORE to fetch the page after pageIndex.
 */
package cn.albeza.community.ui.neighbor;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 评论上拉加载
 *
 */
final class TopicDetailLoadMoreHandler implements LoadMoreHandler {
	
		final TopicDetailActivity activity;

		TopicDetailLoadMoreHandler(TopicDetailActivity activity) {
			this.activity=activity;
		}
		@Override
		public void onLoadMore(LoadMoreContainer lmv) {
			activity.requestComments(GlobalEnums.DataReqType.MORE);
		}
}
