/*
 * Drives pull-to-refresh for CashActivity. The gesture is allowed only when the cash list can be
 * pulled down, and a started refresh reloads the page with DataReqType.REFRESH.
 */
package cn.albeza.community.ui.finance;

import cn.albeza.community.common.GlobalEnums;
import android.view.View;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 下拉刷新事件处理类
 */
final class CashRefreshListener implements PtrHandler
{
    final CashActivity activity;

    CashRefreshListener(CashActivity inst)
    {
        activity = inst;
    }

    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header)
    {
        // Checks activity.cashListView rather than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.cashListView, header);
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame)
    {
        // A refresh that begins while the status view is LOADING is dropped, so no second request
        // starts on top of one already running.
        if (activity.listStatusView.getDataStatus() != GlobalEnums.DataStatusType.LOADING)
        {
            CashActivity.loadCashPage(activity, GlobalEnums.DataReqType.REFRESH);
        }
    }
}
