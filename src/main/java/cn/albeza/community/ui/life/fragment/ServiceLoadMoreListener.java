/*
 * Bridges the load-more container to the service fragment, so each load-more event asks the
 * fragment for the next services with DataReqType.MORE.
 */
package cn.albeza.community.ui.life.fragment;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class ServiceLoadMoreListener implements LoadMoreHandler {

    final LifeCircleServiceFragment fragment;

    ServiceLoadMoreListener(LifeCircleServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        fragment.queryServices(DataReqType.MORE);
    }
}
