/*
 * Turns a load-more event on the notice detail's list into a MORE request for comments. Paging is
 * handled by the activity's loadComments.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 服务类-公告
 */
final class NoticeDetailLoadMoreListener implements LoadMoreHandler {

    final NoticeDetailActivity activity;

    NoticeDetailLoadMoreListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadComments(DataReqType.MORE);
    }
}
