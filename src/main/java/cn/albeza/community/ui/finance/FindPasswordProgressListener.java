/*
 * Forwards countdown events for FindCashPasswordActivity to that activity's handler as messages.
 * It uses the same three codes that SubmitOpenCashActivity handles as countdown start, progress
 * with the remaining value in obj, and end.
 */
package cn.albeza.community.ui.finance;

import android.os.Message;

import cn.albeza.community.logic.timer.CountdownListener;

/**
 * 密码找回进度事件处理类
 */
final class FindPasswordProgressListener implements CountdownListener
{
    final FindCashPasswordActivity activity;

    FindPasswordProgressListener(FindCashPasswordActivity inst)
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
