/*
 * Answers a pull-up gesture by asking CashActivity.loadCashPage for the next page with
 * DataReqType.MORE. The container argument is not used.
 */
package cn.albeza.community.ui.finance;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

/**
 * 上拉加载更多事件处理类
 */
final class CashLoadMoreListener implements LoadMoreHandler
{
    final CashActivity activity;

    CashLoadMoreListener(CashActivity inst)
    {
        activity = inst;
    }

    @Override
    public void onLoadMore(final LoadMoreContainer loadMoreContainer)
    {
        CashActivity.loadCashPage(activity, GlobalEnums.DataReqType.MORE);
    }
}
