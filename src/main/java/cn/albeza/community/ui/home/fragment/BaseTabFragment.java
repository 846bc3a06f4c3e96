/*
 * Lets tab fragments ask their host to switch tabs: the callback comes from the activity on attach
 * when it implements TabSwitchListener, or from setCallback, and is cleared on detach, so
 * switchTab does nothing while detached.
 */
package cn.albeza.community.ui.home.fragment;

import android.app.Activity;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.ui.basic.BasicLazyFragment;

/**
 * base tab fragment to handle tab switching
 */
public abstract class BaseTabFragment extends BasicLazyFragment {
	
	protected final void switchTab(GlobalEnums.HomeTabType tabType) {
		if (null != callback) {
			callback.onSwitchTab(tabType);
		}
	}
	
	protected TabSwitchListener callback;
	
	public void setCallback(TabSwitchListener callback) {
		this.callback = callback;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity instanceof TabSwitchListener){
			this.callback = (TabSwitchListener)activity;
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		callback = null;
	}

}
