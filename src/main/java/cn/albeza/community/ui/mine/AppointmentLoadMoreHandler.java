/*
 * Forwards the list footer's load-more event to the appointment screen. When the container asks
 * for the next page, it calls the activity's loadData with the MORE request type, so paging and
 * result handling stay in the activity.
 */
package cn.albeza.community.ui.mine;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/** 加载更多持有器 */
final class AppointmentLoadMoreHandler implements LoadMoreHandler {

    final AppointmentActivity activity;

    AppointmentLoadMoreHandler(AppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadData(GlobalEnums.DataReqType.MORE);
    }

}
