/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenu (swipemenulistview is not served by Maven
 * Central). The buttons of one row's swipe menu.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

	final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}
}
