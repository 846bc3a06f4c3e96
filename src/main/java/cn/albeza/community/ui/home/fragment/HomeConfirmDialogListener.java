/*
 * Home-screen dialog callback: confirming always calls the held fragment's unbindCommunity,
 * whatever the type or info. Cancelling does nothing.
 */
package cn.albeza.community.ui.home.fragment;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

/**
 * 
 * 【首页】确认弹框回调
 *
 */
final class HomeConfirmDialogListener implements DialogCallback {

    private final HomeFragment fragment;

    HomeConfirmDialogListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(int type) {
        
    }

    @Override
    public void onConfirm(int type, Object info) {
    	fragment.unbindCommunity(); 
    }
}
