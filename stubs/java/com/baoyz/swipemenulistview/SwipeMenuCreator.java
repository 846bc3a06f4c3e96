/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenuCreator (swipemenulistview is not served by
 * Maven Central). Fills the menu that a row shows when it is swiped.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
