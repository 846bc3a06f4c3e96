/*
 * Runs the delayed completion step of PasswordKeypadDialog. On message 268435483, which the dialog
 * sends after the sixth digit, it dismisses the dialog and passes the digits to its callback.
 */
package cn.albeza.community.ui.finance;

import android.os.Handler;
import android.os.Message;

/**
 * 交易密码输入对话框消息处理类
 */
final class PasswordDialogHandler extends Handler
{
    final PasswordKeypadDialog dialog;

    PasswordDialogHandler(final PasswordKeypadDialog inst)
    {
        dialog = inst;
    }

    @Override
    public void handleMessage(final Message msg)
    {
        switch (msg.what)
        {
            // 密码输入完成
            case 268435483:
                dialog.dismiss();
                if (dialog.callback != null)
                {
                    // Joins the digits in entry order, because Stack.get indexes from the bottom,
                    // so pressing 1 to 6 gives "123456". Without a callback the dialog still
                    // closes.
                    final StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < dialog.pinDigits.size(); i++)
                    {
                        sb.append(dialog.pinDigits.get(i));
                    }
                    dialog.callback.onFinish(sb.toString());
                }
                break;
            default:
                break;
        }
    }
}
