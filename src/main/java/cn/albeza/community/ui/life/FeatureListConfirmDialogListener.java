package cn.albeza.community.ui.life;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

/**
 * Only confirm acts, calling openNeighborhoodBound for any requestCode. Cancel is ignored.
 */
final class FeatureListConfirmDialogListener implements
		DialogCallback {
	final FeatureListActivity activity;

	FeatureListConfirmDialogListener(FeatureListActivity activity) {
		this.activity =  activity;
	}

	@Override
	public void onConfirm(int requestCode, Object params) {
		FeatureListActivity.openNeighborhoodBound(activity);
	}
	@Override
	public void onCancel(int requestCode) {
	}
}
