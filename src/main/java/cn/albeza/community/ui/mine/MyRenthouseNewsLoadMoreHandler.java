/*
 * Forwards the rental-news list's load-more event to the activity by calling requestData with the
 * MORE type. Paging and result handling stay in the activity.
 */
package cn.albeza.community.ui.mine;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

final class MyRenthouseNewsLoadMoreHandler implements LoadMoreHandler {

    final MyRenthouseNewsActivity activity;


    MyRenthouseNewsLoadMoreHandler(MyRenthouseNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
        activity.requestData(GlobalEnums.DataReqType.MORE);
    }

}
