/*
 * Load-more handler for the home list. Each time the container asks for more, it calls the
 * fragment's loadDataFromNet with the MORE request type, so paging stays in the fragment.
 */
package cn.albeza.community.ui.home.fragment;

import cn.albeza.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 
 * 【首页】加载更多
 *
 */
final class HomeLoadMoreHandler implements LoadMoreHandler {

    private final HomeFragment fragment;

    HomeLoadMoreHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        fragment.loadDataFromNet(GlobalEnums.DataReqType.MORE);
    }
}
