/*
 * Dialog callback that is also told which menu entry was picked.
 */
package cn.albeza.community.ui.basic.view.dialog;

import cn.albeza.community.logic.model.MenuItemInfo;

public interface MenuCallback extends DialogCallback {

	void onMenuClick(int type, int position, MenuItemInfo item);
}
