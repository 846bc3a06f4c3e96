/*
 * Animation callback for HourShopSearchActivity. Only the end of the animation matters: the object
 * passed along is shown as badgeView text.
 */
package cn.albeza.community.ui.life;

import android.view.animation.Animation;

import cn.albeza.community.utils.AnimationCallback;

final class HourShopSearchAnimationListener implements AnimationCallback {
	final HourShopSearchActivity activity;

	HourShopSearchAnimationListener(HourShopSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation, Object obj) {

	}

	@Override
	public void onAnimationRepeat(Animation animation, Object obj) {
	}

	@Override
	public void onAnimationEnd(Animation animation, Object obj) {
		// Appending an empty string converts obj, of any type, into the displayed text.
		activity.badgeView.setText(obj + "");
	}

}
