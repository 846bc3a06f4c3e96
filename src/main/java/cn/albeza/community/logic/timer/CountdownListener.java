/*
 * Callbacks for a CountdownTimer run: start, remaining whole seconds on each tick, then end.
 */
package cn.albeza.community.logic.timer;

public interface CountdownListener {
	void onStart();
	
	void onProgress(int progress);
	
	void onEnd();
}
