/*
 * Turns the load-more event for MerchantFavoriteFragment into a MORE request; the fragment tracks
 * which page that means.
 */
package cn.albeza.community.ui.mine.fragment;

import cn.albeza.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class MerchantFavoriteLoadMoreHandler implements LoadMoreHandler {

    final MerchantFavoriteFragment fragment;

    MerchantFavoriteLoadMoreHandler(MerchantFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
        fragment.loadData(GlobalEnums.DataReqType.MORE);
    }
}
