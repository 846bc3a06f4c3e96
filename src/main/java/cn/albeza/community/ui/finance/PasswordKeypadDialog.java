/*
 * Shows a six-digit PIN pad as a dialog. Grid taps feed a stack of digits, and every change
 * redraws six mask fields. The sixth digit locks input and makes PasswordDialogHandler dismiss the
 * dialog and pass the digits on 200 ms later. Callers set the title with setmTitle and set the
 * callback before show(), because onCreate reads dialogTitle and the views exist only after
 * onCreate runs.
 */
package cn.albeza.community.ui.finance;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.ui.finance.cashrecord.SeparatorAdapter;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

public final class PasswordKeypadDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener
{
    private GridView keyboard;

    private ImageButton closeButton;

    /**
     * Grid positions 0 to 8 are digits 1 to 9, position 9 is blank and ignored, position 10 is 0,
     * and position 11 deletes the last digit.
     */
    private String[] keys = new String[]
    { "1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "-" };

    private TextView titleView;

    /**
     * Holds the entered digits with the oldest at the bottom. PasswordDialogHandler reads it to
     * build the result.
     */
    Stack<String> pinDigits = new Stack<String>();

    /**
     * Holds the six mask fields, added in onCreate in display order.
     */
    private List<TextView> digitViews = new ArrayList<TextView>();

    PasswordCallback callback;
    
    public String dialogTitle ;

    public PasswordKeypadDialog(final Context context)
    {
        this(context, R.style.PasswordDialogStyle);
    }

    public PasswordKeypadDialog(final Context context, final int theme)
    {
        super(context, theme);
    }

    public PasswordKeypadDialog(final Context context, final boolean cancelable, final DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
    }
    
    /**
     * Fields below the digit count show the mask dot and the rest are cleared. For example, three
     * digits show dots in fields 1 to 3.
     */
    private void refreshDigits()
    {
        final int digitCount = pinDigits.size();
        for (int i = 0; i < digitViews.size(); i++)
        {
            if (i < digitCount)
            {
                digitViews.get(i).setText(getContext().getString(R.string.password_mask_dot));
            }
            else
            {
                digitViews.get(i).setText("");
            }
        }
    }
    
    
    
    public final String getmTitle()
    {
        return dialogTitle;
    }

    @Override
    public void onClick(final View v)
    {
        switch (v.getId())
        {
            case R.id.iv_pwd_close:
                // Closing dismisses the dialog without calling the callback.
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_password_keypad);

        keyboard = (GridView) findViewById(R.id.gv_pwd_keyboard);
        keyboard.setAdapter(new SeparatorAdapter(getContext(), Arrays.asList(keys)));
        keyboard.setOnItemClickListener(this);

        closeButton = (ImageButton) findViewById(R.id.iv_pwd_close);
        closeButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_pwd_title);

        digitViews.add((TextView) findViewById(R.id.tv_pwd_digit_1));
        digitViews.add((TextView) findViewById(R.id.tv_pwd_digit_2));
        digitViews.add((TextView) findViewById(R.id.tv_pwd_digit_3));
        digitViews.add((TextView) findViewById(R.id.tv_pwd_digit_4));
        digitViews.add((TextView) findViewById(R.id.tv_pwd_digit_5));
        digitViews.add((TextView) findViewById(R.id.tv_pwd_digit_6));

        setTitle(dialogTitle);

        refreshDigits();
    }

    /**
     * Set at the sixth digit and never cleared, so after that every key, delete included, is
     * ignored while the delayed message waits.
     */
    private boolean inputFull;

    /**
     * Created with the dialog; the no-argument Handler constructor binds it to the Looper of the
     * thread that builds the dialog.
     */
    private Handler handler = new PasswordDialogHandler(this);

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        final String val = keys[position];
        if (StringUtils.isNotEmpty(val) && !inputFull)
        {
            if ("-".equalsIgnoreCase(val))
            {
                // 删除
                if (pinDigits.size() > 0)
                {
                    pinDigits.pop();
                }
                refreshDigits();
            }
            else
            {
                if (pinDigits.size() < 6)
                {
                    pinDigits.add(val);
                    refreshDigits();

                    if (pinDigits.size() == 6)
                    {
                        inputFull = true;
                        // 输入完成,延时回调
                        handler.sendEmptyMessageDelayed(268435483, 200);
                    }
                }
            }
        }
    }

    public final void setCallback(final PasswordCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Needs titleView, so it works only after onCreate, which calls it itself with dialogTitle.
     */
    public final void setTitle(final String title)
    {
        titleView.setText(title);
    }
    
    public final void setmTitle(final String title)
    {
        this.dialogTitle = title;
    }
}
