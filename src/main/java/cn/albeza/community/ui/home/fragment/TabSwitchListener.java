/*
 * Callback that carries a request to switch to the given home tab.
 */
package cn.albeza.community.ui.home.fragment;

import cn.albeza.community.common.GlobalEnums;

public interface TabSwitchListener {
	void onSwitchTab(GlobalEnums.HomeTabType type);
}
