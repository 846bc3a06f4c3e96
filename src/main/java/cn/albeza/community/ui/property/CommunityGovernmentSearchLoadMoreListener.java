/*
 * Turns the search list's load-more event into a MORE request on the search activity. Paging and
 * the query itself are handled by the activity's requestData.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 公社加载更多
 */
final class CommunityGovernmentSearchLoadMoreListener implements LoadMoreHandler {

    final CommunityGovernmentSearchActivity activity;

    CommunityGovernmentSearchLoadMoreListener(CommunityGovernmentSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.requestData(DataReqType.MORE);
    }
}
