/*
 * Load-more hook for the rent house detail comment list, calling the activity's instance method
 * loadComments.
 */
package cn.albeza.community.ui.market;

import cn.albeza.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class RentHouseDetailLoadMoreHandler implements LoadMoreHandler {
    final RentHouseDetaliActivity activity;

    RentHouseDetailLoadMoreHandler(RentHouseDetaliActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // MORE separates paging from the REFRESH that the pull-to-refresh handler sends for the
        // same list.
        activity.loadComments(GlobalEnums.DataReqType.MORE);
    }
}
