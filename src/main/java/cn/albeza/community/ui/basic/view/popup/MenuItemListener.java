/*
 * Receives the tapped row's position, and a call whenever the popup closes.
 */
package cn.albeza.community.ui.basic.view.popup;

/**
 * 弹出菜单的条目点击回调
 */
public interface MenuItemListener {

	void onMenuItemClick(int position);

	void onDismiss();
}
