/*
 * Forwards the voucher list's load-more event to UseChitActivity.requestChits with the MORE type.
 * That method requests page flags + 1, and handleMessage applies the result.
 */
package cn.albeza.community.ui.mine;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/** 加载更多持有器 */
final class UseChitLoadMoreHandler implements LoadMoreHandler {

    final UseChitActivity activity;

    UseChitLoadMoreHandler(UseChitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(LoadMoreContainer loadMoreContainer) {
        //加载更多
        activity.requestChits(GlobalEnums.DataReqType.MORE);
    }

}
