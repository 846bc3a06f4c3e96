/*
 * The same three events as Animation.AnimationListener, each also given the object supplied when
 * the animation began.
 */
package cn.albeza.community.utils;

import android.view.animation.Animation;

/**
 * @Description 动画回调，obj为发起动画时传入的数据
 * 
 */
public interface AnimationCallback {

	void onAnimationStart(Animation animation, Object obj);

	void onAnimationRepeat(Animation animation, Object obj);

	void onAnimationEnd(Animation animation, Object obj);
}
