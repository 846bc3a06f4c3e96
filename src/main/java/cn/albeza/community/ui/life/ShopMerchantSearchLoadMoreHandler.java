/*
 * Load-more handler for ShopMerchantSearchActivity that asks the static loadStores helper for the
 * next batch with DataReqType.MORE, passing the activity explicitly because the helper is static.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class ShopMerchantSearchLoadMoreHandler implements LoadMoreHandler {
    final ShopMerchantSearchActivity activity;
    ShopMerchantSearchLoadMoreHandler(ShopMerchantSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
        ShopMerchantSearchActivity.loadStores(activity, DataReqType.MORE);
    }
}
