/*
 * Pull-to-refresh handler for ShopMerchantSearchActivity: a pull is allowed when listView can be
 * pulled down, and starting one reloads stores through loadStores with REFRESH, or just ends the
 * refresh when there is no network.
 */
package cn.albeza.community.ui.life;

import android.view.View;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class ShopMerchantSearchRefreshHandler implements PtrHandler {
    final ShopMerchantSearchActivity activity;
    ShopMerchantSearchRefreshHandler(ShopMerchantSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        if (activity.isNetworkAvailable()) {
            // The minimum loading time is 500 when online and 50 when offline, so a refresh that
            // sends no request closes almost at once instead of holding the header.
            activity.refreshLayout.setLoadingMinTime(500);
            ShopMerchantSearchActivity.loadStores(activity, DataReqType.REFRESH);
        } else {
            activity.refreshLayout.setLoadingMinTime(50);
            //停止刷新动作
            activity.refreshLayout.refreshComplete();
        }
    }
}
