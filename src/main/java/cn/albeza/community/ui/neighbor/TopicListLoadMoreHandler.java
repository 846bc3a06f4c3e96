/*
 * Connects the topic list's load-more container to MyTopicListActivity, so that reaching the end
 * of the list asks the activity for the next page of topics.
 */
package cn.albeza.community.ui.neighbor;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 话题列表上拉加载
 *
 */
final class TopicListLoadMoreHandler implements LoadMoreHandler {
		
	final MyTopicListActivity activity;
	
	TopicListLoadMoreHandler(MyTopicListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore(LoadMoreContainer lmv) {
		activity.loadTopics(GlobalEnums.DataReqType.MORE);
	}
	
}
