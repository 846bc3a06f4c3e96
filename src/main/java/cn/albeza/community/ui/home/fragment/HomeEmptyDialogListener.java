/*
 * Home-screen dialog callback that ignores both confirm and cancel, so neither button starts any
 * action in the fragment.
 */
package cn.albeza.community.ui.home.fragment;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

/**
 * 
 * 【首页】弹框回调，不做处理
 *
 */
final class HomeEmptyDialogListener implements DialogCallback {

    private final HomeFragment fragment;

    HomeEmptyDialogListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(int type) {

    }

    @Override
    public void onConfirm(int type, Object info) {
    	
    }
}
