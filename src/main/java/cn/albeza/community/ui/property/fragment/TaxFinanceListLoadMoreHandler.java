/*
 * Connects the load-more footer to TaxFinanceListFragment. Reaching the end of the list calls
 * onLoadMore, which makes the fragment's loadData request page pageNumber + 1 with the MORE type.
 */
package cn.albeza.community.ui.property.fragment;

import cn.albeza.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class TaxFinanceListLoadMoreHandler implements LoadMoreHandler {
    final TaxFinanceListFragment fragment;

    TaxFinanceListLoadMoreHandler(TaxFinanceListFragment tflf) {
        fragment = tflf;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadmoreview) {
        fragment.loadData(GlobalEnums.DataReqType.MORE);
    }
}
