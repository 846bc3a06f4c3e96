/*
 * Animation callback for ConvenienceStoreCategoryActivity that acts only when the animation ends.
 * At that point the object handed along with the animation becomes the cart badge text.
 */
package cn.albeza.community.ui.life;

import android.view.animation.Animation;

import cn.albeza.community.utils.AnimationCallback;

final class ConvenienceStoreCategoryAnimationListener implements
        AnimationCallback {
    final ConvenienceStoreCategoryActivity activity;

    ConvenienceStoreCategoryAnimationListener(ConvenienceStoreCategoryActivity activity) {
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
        // Concatenating with an empty string turns any value, null included, into text, so obj
        // needs no cast.
        activity.cartBadge.setText(obj + "");
    }
}
