/*
 * Turns the list container's load-more event into a MORE request on the activity. All paging state
 * and the request itself live in the activity's loadData.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 公社加载更多
 */
final class CommunityGovernmentLoadMoreListener implements LoadMoreHandler {

    final CommunityGovernmentActivity activity;

    CommunityGovernmentLoadMoreListener(CommunityGovernmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadData(DataReqType.MORE);
    }
}
