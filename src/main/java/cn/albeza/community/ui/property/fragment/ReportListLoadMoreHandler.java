/*
 * Connects the load-more footer to ReportListFragment. Reaching the end of the list calls
 * onLoadMore, which asks the fragment for the next page with the MORE request type.
 */
package cn.albeza.community.ui.property.fragment;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class ReportListLoadMoreHandler implements LoadMoreHandler {
    final ReportListFragment fragment;

    ReportListLoadMoreHandler(ReportListFragment rlf) {
        fragment = rlf;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
        fragment.requestData(DataReqType.MORE);
    }
}
