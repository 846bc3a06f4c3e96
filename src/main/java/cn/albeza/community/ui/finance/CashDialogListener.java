/*
 * Routes the buttons of the card dialog for CashActivity. Cancel finishes the activity and confirm
 * calls CashActivity.callService with it. Neither method reads which.
 */
package cn.albeza.community.ui.finance;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

/**
 * 钱包卡操作对话框事件处理类
 */
final class CashDialogListener implements DialogCallback
{
    final CashActivity activity;

    CashDialogListener(CashActivity inst)
    {
        activity = inst;
    }

    @Override
    public void onCancel(final int which)
    {
        activity.finish();
    }

    @Override
    public void onConfirm(final int which, final Object value)
    {
        CashActivity.callService(activity);
    }
}
