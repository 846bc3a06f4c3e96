/*
 * Answers the confirmation dialog on the new-topic screen: confirming removes the image picked out
 * by the actionType fixed at construction, and cancelling does nothing.
 */
package cn.albeza.community.ui.neighbor;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;

/**
 * 
 * 提示对话框回调
 *
 */
final class NewTopicDialogConfirmListener implements DialogCallback{
	
		private final int actionType;
		final NewTopicActivity activity;
		
		NewTopicDialogConfirmListener(NewTopicActivity activity,int actionType) {
			this.activity=activity;
			this.actionType=actionType;
		}
		
		@Override
		public void onCancel(int actionId) {
		}
		
		@Override
		public void onConfirm(int actionId, Object t) {
			// Uses the stored actionType, not the actionId that the dialog passes in.
			activity.removeImage(actionType);
		}
}
