/*
 * Forwards countdown events to SubmitOpenCashActivity's handler. Start, progress (with the
 * remaining value in obj) and end become the three messages that handleMessage uses to disable,
 * relabel and enable the SMS button.
 */
package cn.albeza.community.ui.finance;

import android.os.Message;

import cn.albeza.community.logic.timer.CountdownListener;

/**
 * 进度事件处理类
 */
final class SubmitProgressListener implements CountdownListener
{
    final SubmitOpenCashActivity activity;

    SubmitProgressListener(final SubmitOpenCashActivity inst)
    {
        activity = inst;
    }

    @Override
    public void onEnd()
    {
        activity.getHandler().sendEmptyMessage(268435461);
    }

    @Override
    public void onProgress(final int whilt)
    {
        Message.obtain(activity.getHandler(), 268435460, whilt).sendToTarget();
    }

    @Override
    public void onStart()
    {
        activity.getHandler().sendEmptyMessage(268435459);
    }
}
