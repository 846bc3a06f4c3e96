/*
 * Opens the large-image viewer when a topic photo is tapped, passing the activity's context, the
 * topic's whole photo list and the tapped index, so browsing starts at that photo.
 */
package cn.albeza.community.ui.neighbor;

import android.view.View;

import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.utils.ImageUtils;

final class TopicDetailPhotoClickListener implements ItemActionListener {
	
		final TopicDetailActivity activity;
		TopicDetailPhotoClickListener(TopicDetailActivity activity) {
			this.activity=activity;
		}
		
		@Override
		public void doItemAcion(View v, int actionType, int subIndex, Object t) {
			switch (actionType) {
			// Other action codes are ignored.
			case 16389: // 点击图片查看大图
				ImageUtils.browserBigImage(activity.context, activity.topicInfo.getPhotoList(), subIndex);
				break;
			}
		}
		
	}
