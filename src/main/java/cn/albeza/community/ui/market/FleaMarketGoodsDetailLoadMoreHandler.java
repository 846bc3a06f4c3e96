/*
 * Load-more hook for the goods detail comment list. When the container asks for the next page, it
 * asks the activity for more comments.
 */
package cn.albeza.community.ui.market;

import cn.albeza.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class FleaMarketGoodsDetailLoadMoreHandler implements LoadMoreHandler {
    final FleaMarketGoodsDetailActivity activity;

    FleaMarketGoodsDetailLoadMoreHandler(FleaMarketGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // MORE separates paging from the REFRESH request that the pull-to-refresh handler sends
        // for the same list.
        FleaMarketGoodsDetailActivity.requestComments(activity, GlobalEnums.DataReqType.MORE);
    }
}
