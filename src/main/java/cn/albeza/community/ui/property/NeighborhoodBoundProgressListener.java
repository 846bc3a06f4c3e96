/*
 * Forwards countdown events to the activity's handler as messages: 268435459 on start, 268435460
 * carrying each progress value, and 268435461 on end. The activity handles them on its handler's
 * thread.
 */
package cn.albeza.community.ui.property;

import android.os.Message;

import cn.albeza.community.logic.timer.CountdownListener;

/**
 * 进度监听器, 用于监听进度变更
 */
final class NeighborhoodBoundProgressListener implements CountdownListener {

    final NeighborhoodBoundActivity activity;

    NeighborhoodBoundProgressListener(NeighborhoodBoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.getHandler().sendEmptyMessage(268435459);
    }

    @Override
    public final void onProgress(int progress) {
        // Message.obtain takes a pooled message aimed at the handler, with the progress boxed into
        // obj.
        Message msg = Message.obtain(activity.getHandler(), 268435460, Integer.valueOf(progress));
        msg.sendToTarget();
    }

    @Override
    public final void onEnd() {
        activity.getHandler().sendEmptyMessage(268435461);
    }
}
