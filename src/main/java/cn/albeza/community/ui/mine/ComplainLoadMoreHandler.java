/*
 * Passes the complaint list's load-more event back to the activity by calling requestList with the
 * MORE type. Page counting and result handling stay in the activity.
 */
package cn.albeza.community.ui.mine;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 我的投诉页面的加载更多持有器
 */
final class ComplainLoadMoreHandler implements LoadMoreHandler {

    final ComplainActivity activity;

    /** 构造函数 */
    ComplainLoadMoreHandler(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
        //加载更多
        activity.requestList(GlobalEnums.DataReqType.MORE);
    }

}
