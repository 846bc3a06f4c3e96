/*
 * Same shape as the no-op listener. FeatureListActivity is stored, and both onConfirm and onCancel
 * return without acting, whatever requestCode or params arrive.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class FeatureListSecondDialogListener implements
        DialogCallback {
    final FeatureListActivity activity;

    FeatureListSecondDialogListener(FeatureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int requestCode, Object params) {

    }

    @Override
    public void onCancel(int requestCode) {

    }
}
