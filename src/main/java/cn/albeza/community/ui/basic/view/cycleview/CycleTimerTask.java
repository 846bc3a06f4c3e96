/*
 * Timer task that only posts an empty message to the pager's handler, so the page change runs on
 * the handler's thread.
 */
package cn.albeza.community.ui.basic.view.cycleview;

import java.util.TimerTask;

final class CycleTimerTask extends TimerTask {
	final CycleViewPager pager;
	
	CycleTimerTask(CycleViewPager pager) {
		this.pager = pager;
	}
	
    @Override
    public final void run() {
        this.pager.handler.sendEmptyMessage(0);
    }
    
}
