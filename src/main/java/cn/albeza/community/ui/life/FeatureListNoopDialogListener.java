/*
 * Dialog callback for FeatureListActivity. Both confirm and cancel do nothing for any requestCode,
 * and the stored activity is never read here.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

final class FeatureListNoopDialogListener implements
        DialogCallback {
    final FeatureListActivity activity;

    FeatureListNoopDialogListener(FeatureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int requestCode, Object params) {

    }

    @Override
    public void onCancel(int requestCode) {

    }
}
