/*
 * On a page click, has the guide screen record that the app was opened, then start login, in that
 * order.
 */
package cn.albeza.community.ui.user;

import android.view.View;

/** 引导页面点击监听 */
final class GuidePageClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuidePageClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	activity.saveAppOpened();
		activity.startLogin();
    }
}
