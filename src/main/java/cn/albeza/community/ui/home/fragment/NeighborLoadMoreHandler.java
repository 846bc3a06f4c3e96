/*
 * Forwards each load-more request from the list footer container to the owning neighbor fragment,
 * which loads further topics.
 */
package cn.albeza.community.ui.home.fragment;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 邻里圈脚部更多加载响应处理器
 *
 */
final class NeighborLoadMoreHandler implements LoadMoreHandler {
    /**引用上下文引用*/
    final NeighborFragment fragment;
    
    
    NeighborLoadMoreHandler(NeighborFragment fragment){this.fragment = fragment;}
    
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // The container argument is not used; all loading is left to the fragment's loadTopics
        // with the MORE request type.
        fragment.loadTopics(DataReqType.MORE);
    }

}
