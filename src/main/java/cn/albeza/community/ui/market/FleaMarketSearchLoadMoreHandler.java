/*
 * Load-more hook for the flea market search results. Reaching the end of the list asks the
 * activity for the next page of goods.
 */
package cn.albeza.community.ui.market;

import cn.albeza.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class FleaMarketSearchLoadMoreHandler implements LoadMoreHandler {
    final FleaMarketSearchActivity activity;

    FleaMarketSearchLoadMoreHandler(FleaMarketSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // MORE marks this request as paging, as opposed to the REFRESH sent on pull-down.
        FleaMarketSearchActivity.requestGoods(activity, GlobalEnums.DataReqType.MORE);
    }
}
