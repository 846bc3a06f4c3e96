/*
 * View pager that can turn pages on a fixed-rate timer and reports taps as advert clicks.
 * startAnimation schedules a CycleTimerTask on a Timer every interval milliseconds; the task posts
 * to handler, and CycleHandler moves to the next page. With auto cycling on, a touch-down stops
 * the timer, and an up or cancel restarts it. An up that ends at the same scroll offset as its
 * down reports the current item. Detaching cancels the timer and task and remembers whether
 * cycling was running, so reattaching restarts it.
 */
package cn.albeza.community.ui.basic.view.cycleview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.albeza.community.ui.basic.view.CustomViewPager;

import java.util.Timer;
import java.util.TimerTask;

public class CycleViewPager extends CustomViewPager {
	/**
	 * Milliseconds used as both the first delay and the period; a change takes effect at the next
	 * startAnimation.
	 */
	private long interval = 5000;
	private Timer timer;
	private TimerTask timerTask;
	private boolean resumeOnAttach;
	private boolean autoCycle = false;
	private CycleAdvertClickListener advertClickListener;
	private boolean pressed;
	private int downScrollX;
	private int downScrollY;
	Handler handler = new CycleHandler(this); 
	
	public CycleViewPager(Context context) {
		super(context);
		initTimer();
	}
	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTimer();
	}

	private void initTimer() {
		timer = new Timer();
	}
	private void cancelTimerTask() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (resumeOnAttach) {
			resumeOnAttach = false;
			startAnimation();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Must be read before cancelTimerTask clears timerTask, or cycling would never resume on
		// reattach.
		resumeOnAttach = timerTask != null;
		cancelTimerTask();
		// A cancelled Timer cannot schedule again, so it is dropped here and startAnimation builds
		// a new one.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Keeps parents from stealing the gesture, so horizontal swipes stay with this pager.
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		super.requestDisallowInterceptTouchEvent(true);
		return scrollable ? true : super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean canTouch = true;
		if (scrollable) {
			super.onTouchEvent(ev);
			// Press tracking and click reporting happen only while auto cycling is on; otherwise
			// touches just drive the pager.
			if (autoCycle) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					pressed = true;
					downScrollX = this.getScrollX();
					downScrollY = this.getScrollY();
					stopAnimation();
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					startAnimation();
					// A cancel never counts as a click; a swipe from scrollX 0 to 1080 fails the
					// offset test, a still tap passes.
					boolean isClick = pressed
							&& downScrollX == this.getScrollX()
							&& downScrollY == this.getScrollY()
							&& ev.getAction() == MotionEvent.ACTION_UP;

					if (isClick && advertClickListener != null) {
						advertClickListener.onAdvertClick(getCurrentItem());
					}
					pressed = false;
					break;
				default:
					break;
				}
			}
		} else {
			// Not consuming the touch lets it fall through to views behind.
			canTouch = false;
		}
		return canTouch;
	}

	public void setAnimationInteval(long interval) {
		this.interval = interval;
	}
	
	public void setAutoCycleMove(boolean autoCycleMove) {
		this.autoCycle = autoCycleMove;
	}

	public void setOnAdvertClickListener(CycleAdvertClickListener advertClickListener) {
		this.advertClickListener = advertClickListener;
	}
	

	public void startAnimation() {
		if (autoCycle) {
			// Any running task is cancelled first, so repeated calls restart the countdown instead
			// of stacking tasks.
			cancelTimerTask();
			if (timer == null) {
				initTimer();
			}
			if (timerTask == null) {
				timerTask = new CycleTimerTask(this);
				timer.scheduleAtFixedRate(timerTask, interval, interval);
			}
		}
	}
	public void stopAnimation() {
		if (autoCycle || timerTask != null) {
			cancelTimerTask();
		}
	}
	

	
}
