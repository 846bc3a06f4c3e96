/*
 * Animation callback for OnlineShopActivity that does nothing at start or repeat and, when the
 * animation ends, writes the supplied data into cartBadge.
 */
package cn.albeza.community.ui.life;

import android.view.animation.Animation;

import cn.albeza.community.utils.AnimationCallback;

final class OnlineShopAnimationListener implements AnimationCallback {
    final OnlineShopActivity activity;

    OnlineShopAnimationListener(OnlineShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation, Object data) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation, Object data) {
    }

    /**
     * data arrives as an Object and is rendered with String.valueOf, so any type is accepted and
     * null shows as "null".
     */
    @Override
    public final void onAnimationEnd(Animation animation, Object data) {
        // 更新购物车状态
        activity.cartBadge.setText(String.valueOf(data));
    }
}
