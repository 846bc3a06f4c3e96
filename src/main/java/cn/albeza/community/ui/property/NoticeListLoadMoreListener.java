/*
 * Turns the notice list's load-more event into a MORE request. The next page is fetched by the
 * activity's loadNotices.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 服务类-公告
 */
final class NoticeListLoadMoreListener implements LoadMoreHandler {

    final NoticeListActivity activity;

    NoticeListLoadMoreListener(NoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadNotices(DataReqType.MORE);
    }
}
