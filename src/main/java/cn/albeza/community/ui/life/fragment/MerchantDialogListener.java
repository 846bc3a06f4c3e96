/*
 * Dialog callback for the merchant fragment: cancelling the dialog calls choosePhone on it, while
 * confirming does nothing.
 */
package cn.albeza.community.ui.life.fragment;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class MerchantDialogListener implements DialogCallback {

    final LifeCircleMerchantFragment fragment;

    MerchantDialogListener(LifeCircleMerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(int i, Object obj) {

    }

    @Override
    public void onCancel(int i) {
        fragment.choosePhone();
    }
}
