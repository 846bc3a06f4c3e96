/*
 * On click, has the guide screen record that the app was opened, then start login, in that order.
 */
package cn.albeza.community.ui.user;

import android.view.View;

/** 引导页面动作监听 */
final class GuideActionClickListener implements View.OnClickListener {
	final GuideActivity activity;

	GuideActionClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.saveAppOpened();
		activity.startLogin();
	}
}
