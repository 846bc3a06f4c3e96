/*
 * Forwards countdown start, per-second progress and end events to the find-password screen's
 * handler as messages. The screen then updates on the handler's thread rather than on the timer's.
 */
package cn.albeza.community.ui.user;

import android.os.Message;

import cn.albeza.community.logic.timer.CountdownListener;

/** 找回密码定时器监听 */
final class FindPasswordCountdownListener implements CountdownListener {
    final FindPasswordActivity activity;

    FindPasswordCountdownListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEnd() {
        activity.getHandler().sendEmptyMessage(268435461);
    }

    @Override
    public final void onProgress(int secondsLeft) {
        // The remaining seconds travel in the message's obj field, boxed as an Integer.
        Message.obtain(activity.getHandler(), 268435460, secondsLeft).sendToTarget();
    }

    @Override
    public final void onStart() {
        activity.getHandler().sendEmptyMessage(268435459);
    }
}
