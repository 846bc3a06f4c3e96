/*
 * Bridges the load-more container to the merchant fragment, so each load-more event asks the
 * fragment for the next merchants with DataReqType.MORE.
 */
package cn.albeza.community.ui.life.fragment;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class MerchantLoadMoreListener implements LoadMoreHandler {

    final LifeCircleMerchantFragment fragment;

    MerchantLoadMoreListener(LifeCircleMerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        fragment.queryMerchants(DataReqType.MORE);
    }
}
