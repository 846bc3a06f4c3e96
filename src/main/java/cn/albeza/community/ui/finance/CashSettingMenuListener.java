/*
 * Handles the wallet settings menu. Any menu item opens ModifyCashPasswordActivity with a CashInfo
 * built from the activity's name and ID card text. The confirm and cancel callbacks do nothing.
 */
package cn.albeza.community.ui.finance;

import android.os.Bundle;

import cn.albeza.community.logic.api.finance.data.model.CashInfo;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;

/**
 * 钱包卡设置类菜单点击事件处理类
 */
final class CashSettingMenuListener implements MenuCallback
{
    final CashSettingActivity activity;

    CashSettingMenuListener(CashSettingActivity inst)
    {
        activity = inst;
    }

    @Override
    public void onCancel(final int which)
    {
        // 取消按钮
    }

    @Override
    public void onConfirm(final int which, final Object value)
    {
        // 确定按钮
    }

	@Override
	public void onMenuClick(int which, int type, MenuItemInfo info) 
	{
		final Bundle bundle = new Bundle();
		// which, type and info are never read, so every item leads to the same screen.
		CashInfo financeInfo = new CashInfo();
        financeInfo.setName(activity.nameText.getText().toString());
        financeInfo.setIdCardNum(activity.idCardText.getText().toString());
		// The CashInfo travels as a Serializable under extra_finance_info, and the opened activity
		// must read it with that same key.
		bundle.putSerializable("extra_finance_info", financeInfo);
		
		activity.openActivityWithBundle(ModifyCashPasswordActivity.class, bundle);
	}
}
