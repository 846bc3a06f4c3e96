/*
 * Receives the topic-type menu choice for NewTopicActivity. Picking an item puts its text in the
 * activity's type view and stores the item as the selected type; cancel and confirm only log.
 */
package cn.albeza.community.ui.neighbor;

import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;
import cn.albeza.platform.util.Logger;

/**
 * 
 * 菜单选择回调
 *
 */
final class NewTopicDialogListener implements MenuCallback {

		final NewTopicActivity activity;
		
		NewTopicDialogListener(NewTopicActivity activity) {
			this.activity=activity;
		}
		
		@Override
		public void onCancel(int actionId) {
			Logger.i(activity.tag, "onCancel="+actionId);
		}
		
		@Override
		public void onConfirm(int actionId, Object t) {
			// t must not be null here, since toString is called on it.
			Logger.i(activity.tag, "onConfirm="+actionId+":"+t.toString());
		}
		
		@Override
		public void onMenuClick(int actionId, int menuId, MenuItemInfo menuItem) {
			activity.topicTypeView.setText(menuItem.getMenuText());
			activity.selectedTopicType=menuItem;
			Logger.i(activity.tag, "onMenuClick="+actionId+":"+menuId+":"+menuItem.toString());
		}
		
}
