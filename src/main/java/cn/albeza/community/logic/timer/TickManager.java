/*
 * Shared once-per-second ticker: listeners register and unregister under a lock, and after every
 * change the timer is refreshed so a TickTask runs only while listeners remain; TickTask takes the
 * same lock while it walks the list.
 */
package cn.albeza.community.logic.timer;

import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class TickManager {
	private static TickManager instance;
	List<TickListener> listeners;
	Object lock;
	private TimerTask task;
	private Timer timer;
	
	private TickManager() {
		listeners = new ArrayList<TickListener>();
		lock = new Object();
		timer = new Timer();
	}
	
	public synchronized static TickManager getInstance() {
		if (instance == null) {
			instance = new TickManager();
		}
		return instance;
	}
	
	public final void register(TickListener listener) {
		synchronized(lock) {
			// Duplicate registrations are ignored, so each listener is ticked at most once per
			// run.
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
			refreshTimer();
		}
	}
	
	public final void unregister(TickListener listener) {
		synchronized(lock) {
			if (listeners.contains(listener)) {
				listeners.remove(listener);
			}
			refreshTimer();
		}
	}
	
	public final void unregisterAllListener() {
		synchronized(lock) {
			listeners.clear();
			refreshTimer();
		}
	}
	
	/**
	 * Called only while holding lock, which keeps changes to task serialized.
	 */
	private void refreshTimer() {
		// When isNEmpty holds, the task is cancelled; otherwise a new task starts only if none is
		// running, so repeated registrations never stack tasks.
		if (CollectionUtils.isNEmpty(listeners)) {
			cancelTimer();
		} else {
			if (task == null) {
				cancelTimer();
				
				task = new TickTask(this);
				timer.scheduleAtFixedRate(task, 0, 1000);
			}
		}
	}
	
	private void cancelTimer() {
		if (task != null) {
			task.cancel();
			task = null;
		}
	}
}
