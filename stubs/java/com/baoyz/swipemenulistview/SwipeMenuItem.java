/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenuItem (swipemenulistview is not served by
 * Maven Central). One button of a swipe menu: background, width, icon and title.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

	final Context context;
	Drawable background;
	int width;
	int icon;
	String title;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setIcon(int resId) {
		this.icon = resId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
