/*
 * Ticks every registered listener once per run while holding TickManager's lock, so other threads
 * cannot change the list during the loop.
 */
package cn.albeza.community.logic.timer;

import java.util.TimerTask;

final class TickTask extends TimerTask {
	final TickManager owner;

	TickTask(TickManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		synchronized(owner.lock) {
			if (owner.listeners.size() != 0) {
				// Iterating from the end means a listener that unregisters itself during its tick
				// does not make the loop skip the others.
				for (int i=owner.listeners.size()-1; i>=0; i--) {
					TickListener listener = owner.listeners.get(i);
					if (listener != null) {
						listener.onTimerTick();
					}
				}
			}
		}
	}
}
