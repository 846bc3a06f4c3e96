/*
 * Keeps the PayCashActivity amount field in an accepted cash format. After each edit, non-empty
 * text that fails StringUtils.checkInputCashDecimal loses the character just before the cursor,
 * and the cursor is placed again. beforeTextChanged and onTextChanged do nothing.
 */
package cn.albeza.community.ui.finance;

import android.text.Editable;
import android.text.TextWatcher;

import cn.albeza.platform.util.StringUtils;

final class AmountTextWatcher implements TextWatcher
{

    final PayCashActivity activity;

    private int selectionStart;

    private int selectionEnd;

    AmountTextWatcher(PayCashActivity act)
    {

        activity = act;
    }

    @Override
    public void afterTextChanged(final Editable s)
    {
        // 获取EdiText 的光标的 起始位置
        selectionStart = activity.amountEdit.getSelectionStart();
        // 获取EdiText 的光标的 结束位置
        selectionEnd = activity.amountEdit.getSelectionEnd();
        String tmp = activity.amountEdit.getEditableText().toString();
        // Empty text is never checked, so clearing the field never triggers a deletion.
        if (StringUtils.isNotEmpty(tmp) && !StringUtils.checkInputCashDecimal(tmp))
        {
            // 删除当前输入的内容
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            activity.amountEdit.setText(s);
            // 设置光标位置
            activity.amountEdit.setSelection(tempSelection);
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {

    }
}
