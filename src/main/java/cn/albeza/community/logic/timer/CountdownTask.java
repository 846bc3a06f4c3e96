/*
 * Timer task that advances its CountdownTimer by one second per run and reports either the
 * remaining time or the end, cancelling itself once the total is reached.
 */
package cn.albeza.community.logic.timer;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	final CountdownTimer owner;

	CountdownTask(CountdownTimer owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.elapsedMillis += 1000;
		
		if (owner.elapsedMillis >= owner.totalMillis) {
			cancel();
			if (owner.listener != null) {
				owner.listener.onEnd();
			}
		} else {
			if (owner.listener != null) {
				// Remaining seconds are truncated: with totalMillis 5500 and 2000 elapsed, it
				// reports 3.
				owner.listener.onProgress((int)((owner.totalMillis - owner.elapsedMillis)/1000));
			}
		}
	}
}
