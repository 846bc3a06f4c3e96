/*
 * ViewPager whose swipe paging can be switched off; scrollable starts true.
 */
package cn.albeza.community.ui.basic.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手势滑动的ViewPager
 */
public class CustomViewPager extends ViewPager {

	protected boolean scrollable = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When false, super is skipped and false is returned, so the pager neither takes touches
		// from its pages nor pages on a swipe; onTouchEvent below follows the same rule.
		return scrollable && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollable && super.onTouchEvent(ev);
	}
}
