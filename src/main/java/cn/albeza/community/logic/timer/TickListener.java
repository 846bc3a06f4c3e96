package cn.albeza.community.logic.timer;

public interface TickListener {
	/**
	 * Called about once a second on the Timer thread while TickManager's lock is held.
	 */
	void onTimerTick();
}
