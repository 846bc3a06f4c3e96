/*
 * Closes MyTopicListActivity by calling finish on it when the header back button is clicked.
 */
package cn.albeza.community.ui.neighbor;

import android.view.View;

/**
 * 头部返回按钮点击事件
 *
 */
final class TopicListBackClickListener implements View.OnClickListener{
	
	private final  MyTopicListActivity activity;
	
	TopicListBackClickListener(MyTopicListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
