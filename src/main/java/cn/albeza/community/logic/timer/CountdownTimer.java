/*
 * Single shared countdown: startTimer resets the state CountdownTask reads, cancels any running
 * task and schedules a new one on one Timer thread every 1000 ms, so only one countdown runs at a
 * time.
 */
package cn.albeza.community.logic.timer;

import java.util.Timer;
import java.util.TimerTask;

public final class CountdownTimer {
	private static CountdownTimer instance;
	private TimerTask task;
	private Timer timer;
	
	CountdownListener listener;
	long totalMillis = 0;
	long elapsedMillis = 0;
	
	private CountdownTimer() {
		timer = new Timer();
	}
	
	public synchronized static CountdownTimer getInstance() {
		if (instance == null) {
			instance = new CountdownTimer();
		}
		return instance;
	}
	
	public synchronized void startTimer(long totalMillis, CountdownListener listener) {
		this.totalMillis = totalMillis;
		this.elapsedMillis = 0;
		this.listener = listener;
		
		// Any earlier countdown is cancelled before the new task is scheduled.
		stopTimer();
		task = new CountdownTask(this);
		if (listener != null) {
			listener.onStart();
		}
		// The first run is immediate, so the first report arrives at once with one second already
		// counted.
		timer.scheduleAtFixedRate(task, 0, 1000);
	}
	
	public synchronized void stopTimer() {
		if (task != null) {
			task.cancel();
			task = null;
		}
	}
}
