/*
 * Forwards the list's load-more event to ChitFragment as a MORE request; the fragment works out
 * which page that is from its own state.
 */
package cn.albeza.community.ui.mine.fragment;

import cn.albeza.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class ChitLoadMoreHandler implements LoadMoreHandler {

    final ChitFragment fragment;

    ChitLoadMoreHandler(ChitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
        fragment.loadData(GlobalEnums.DataReqType.MORE);
    }
}
