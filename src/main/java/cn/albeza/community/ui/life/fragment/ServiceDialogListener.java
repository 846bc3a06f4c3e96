/*
 * Dialog callback for the service fragment: confirming the dialog calls choosePhone on it, while
 * cancelling does nothing.
 */
package cn.albeza.community.ui.life.fragment;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class ServiceDialogListener implements DialogCallback {
    final LifeCircleServiceFragment fragment;

    ServiceDialogListener(LifeCircleServiceFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onConfirm(int i, Object obj) {
        fragment.choosePhone();
    }

    @Override
    public void onCancel(int i) {

    }
}
