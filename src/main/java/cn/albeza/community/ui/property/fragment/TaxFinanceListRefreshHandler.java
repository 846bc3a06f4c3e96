/*
 * Runs pull-to-refresh for TaxFinanceListFragment. checkCanDoRefresh lets a pull start only when
 * the fragment's list is at its top. onRefreshBegin either calls loadData with REFRESH, which asks
 * for page 1, or ends the refresh at once when there is no network.
 */
package cn.albeza.community.ui.property.fragment;

import android.view.View;

import cn.albeza.community.common.GlobalEnums;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class TaxFinanceListRefreshHandler implements PtrHandler {
    final TaxFinanceListFragment fragment;

    TaxFinanceListRefreshHandler(TaxFinanceListFragment tflf) {
        fragment = tflf;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout ptrframe, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrframe, fragment.listView, header);
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout ptrframe) {
        if (fragment.isNetworkAvailable()) {
            // The 500 ms minimum keeps the refresh header visible for at least that long, even if
            // the response comes back sooner.
            fragment.refreshLayout.setLoadingMinTime(500);
            fragment.loadData(GlobalEnums.DataReqType.REFRESH);
        } else {
            fragment.refreshLayout.setLoadingMinTime(50);
            // With no request sent, handleMessage would never close the header, so it is completed
            // here.
            fragment.refreshLayout.refreshComplete();
        }
    }
}
