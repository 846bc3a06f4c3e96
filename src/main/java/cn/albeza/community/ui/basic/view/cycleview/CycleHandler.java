/*
 * Moves the given pager one page forward with a smooth scroll whenever any message arrives,
 * whatever its contents.
 */
package cn.albeza.community.ui.basic.view.cycleview;

import android.os.Handler;
import android.os.Message;

final class CycleHandler extends Handler {
	final CycleViewPager pager;
	CycleHandler(CycleViewPager pager) {
		this.pager = pager;
	}
  
	@Override
	public final void handleMessage(Message msg) {
	    int currentItem = pager.getCurrentItem();
	    pager.setCurrentItem(currentItem + 1, true);
	}
}
