/*
 * Load-more hook for the rent house search list. Reaching the end of the list asks the activity to
 * load the next page of houses.
 */
package cn.albeza.community.ui.market;

import cn.albeza.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class RentHouseSearchLoadMoreHandler implements LoadMoreHandler {
    final RentHouseSearchActivity activity;

    RentHouseSearchLoadMoreHandler(RentHouseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // MORE distinguishes paging from the REFRESH request sent on pull-down.
        RentHouseSearchActivity.loadHouses(activity, GlobalEnums.DataReqType.MORE);
    }
}
