/*
 * Turns the load-more event for BsServiceListFragment into a MORE call to requestData; the
 * fragment decides which page comes next.
 */
package cn.albeza.community.ui.mine.fragment;

import cn.albeza.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class ServiceListLoadMoreHandler implements LoadMoreHandler {

    final BsServiceListFragment fragment;

    ServiceListLoadMoreHandler(BsServiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
        fragment.requestData(GlobalEnums.DataReqType.MORE);
    }
}
