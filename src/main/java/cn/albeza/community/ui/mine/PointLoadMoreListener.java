/*
 * Load-more handler for the point list: when the container asks for more rows, it calls the
 * activity's pollen loader with the MORE request type.
 */
package cn.albeza.community.ui.mine;

import cn.albeza.community.common.GlobalEnums;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class PointLoadMoreListener implements LoadMoreHandler {
    final PointActivity activity;
    PointLoadMoreListener(PointActivity activity) {
        this.activity = activity;
    }
            
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.loadPollen(GlobalEnums.DataReqType.MORE);
    }
}
