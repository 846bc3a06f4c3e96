/*
 * Pull-to-refresh handler for the shop list: it decides whether a pull may start and, once one
 * begins, either reloads shops or ends the refresh at once.
 */
package cn.albeza.community.ui.life.fragment;

import android.view.View;

import cn.albeza.community.common.GlobalEnums.DataReqType;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class ShopPtrHandler implements PtrHandler {

    final OnlineShopFragment fragment;

    ShopPtrHandler(OnlineShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (fragment.isNetworkAvailable()) {
            // Online, the header stays at least 500 ms; offline, the 50 ms minimum plus
            // refreshComplete retracts it almost immediately.
            fragment.refreshLayout.setLoadingMinTime(500);
            fragment.queryShops(DataReqType.REFRESH);
        } else {
            fragment.refreshLayout.setLoadingMinTime(50);
            fragment.refreshLayout.refreshComplete();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Tests fragment.listView, not the content passed in, so pulling works only with that list
        // scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }
}
