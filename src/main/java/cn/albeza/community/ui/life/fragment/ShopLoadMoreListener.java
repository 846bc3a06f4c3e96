/*
 * Bridges the load-more container to the online shop fragment, so each load-more event asks it for
 * the next shops with DataReqType.MORE.
 */
package cn.albeza.community.ui.life.fragment;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class ShopLoadMoreListener implements LoadMoreHandler {

    final OnlineShopFragment fragment;

    ShopLoadMoreListener(OnlineShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        fragment.queryShops(DataReqType.MORE);
    }
}
