/*
 * Flies a red dot from one view to another and reports the animation events to an
 * AnimationCallback, passing a fixed count. The static animView holds at most one dot at a time.
 * runAddToCartAnim cancels the previous dot first, and removeAnimView clears the reference only if
 * it still names the given view.
 */
package cn.albeza.community.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * @Description 加入购物车动画：一个圆点从商品处飞到购物车图标
 * 
 */
public final class CartAnimUtils {

	private static View animView;

	/**
	 * 
	 * @Description 运行加入购物车动画，结束时以count回调
	 * @param activity
	 * @param startView 起点（商品）
	 * @param endView 终点（购物车）
	 * @param count 回调时带回的数据
	 * @param callback
	 */
	public static void runAddToCartAnim(final Activity activity, final View startView, final View endView, final int count, final AnimationCallback callback) {
		cancelAnim();
		// Locations are taken in window coordinates and then made relative to the content root
		// that the dot is added to.
		final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		final int[] rootLoc = new int[2];
		final int[] startLoc = new int[2];
		final int[] endLoc = new int[2];
		root.getLocationInWindow(rootLoc);
		startView.getLocationInWindow(startLoc);
		endView.getLocationInWindow(endLoc);

		// 16 dp converted to pixels with the screen density.
		final int size = (int) (16 * activity.getResources().getDisplayMetrics().density);
		final ShapeDrawable dot = new ShapeDrawable(new OvalShape());
		dot.getPaint().setColor(Color.RED);
		final ImageView view = new ImageView(activity);
		view.setImageDrawable(dot);
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
		// The dot's top-left corner sits at the start view's center: a start view at x 100 with
		// width 40, inside a root at x 0, gives leftMargin 120.
		params.leftMargin = startLoc[0] - rootLoc[0] + startView.getWidth() / 2;
		params.topMargin = startLoc[1] - rootLoc[1] + startView.getHeight() / 2;
		root.addView(view, params);
		animView = view;

		// Moves by the distance between the two views' centers: a start at x 100 with width 40 and
		// an end at x 600 with width 60 give 500 + 10 = 510.
		final TranslateAnimation anim = new TranslateAnimation(0, endLoc[0] - startLoc[0] + (endView.getWidth() - startView.getWidth()) / 2, 0, endLoc[1] - startLoc[1] + (endView.getHeight() - startView.getHeight()) / 2);
		anim.setDuration(500);
		anim.setInterpolator(new AccelerateInterpolator());
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (callback != null) {
					callback.onAnimationStart(animation, count);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				if (callback != null) {
					callback.onAnimationRepeat(animation, count);
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The dot is removed before the callback runs, so the callback sees it gone.
				removeAnimView(view);
				if (callback != null) {
					callback.onAnimationEnd(animation, count);
				}
			}
		});
		view.startAnimation(anim);
	}

	/**
	 * 
	 * @Description 取消正在运行的动画（界面销毁时调用）
	 */
	public static void cancelAnim() {
		final View view = animView;
		if (view != null) {
			view.clearAnimation();
			removeAnimView(view);
		}
	}

	private static void removeAnimView(final View view) {
		// Checking the parent makes removing an already-detached dot harmless.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		// A finished older dot must not clear the reference to a newer one.
		if (animView == view) {
			animView = null;
		}
	}
}
