/*
 * Animation callback for OnlineSearchActivity: start and repeat are ignored, and when the
 * animation ends the passed data becomes the cart badge text.
 */
package cn.albeza.community.ui.life;

import android.view.animation.Animation;

import cn.albeza.community.utils.AnimationCallback;

final class OnlineSearchAnimationListener implements AnimationCallback {
    final OnlineSearchActivity activity;
    OnlineSearchAnimationListener(OnlineSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation, Object data) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation, Object data) {
    }

    @Override
    public final void onAnimationEnd(Animation animation, Object data) {
        // The badge is set only at the end, so it keeps its old value while the animation plays;
        // String.valueOf turns a null data into "null".
        activity.cartBadge.setText(String.valueOf(data));
    }
}
