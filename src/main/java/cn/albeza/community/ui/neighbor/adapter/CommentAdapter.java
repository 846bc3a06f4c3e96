/*
 * Binds comments into picture rows that show the time, the text, a photo count and the first
 * photo's thumbnail. The list may pass back an old row as convertView, so every field is set again
 * on each bind.
 */
package cn.albeza.community.ui.neighbor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.image.ImageLoaderManager;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.platform.util.CollectionUtils;

import java.util.List;

public final class CommentAdapter extends BaseListAdapter<CommentInfo> {
	public CommentAdapter(Context mContext, List<CommentInfo> listInfos) {
		super(mContext, listInfos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when the list offers no old row to reuse.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.layout_message_pic_item, null);
		}
		final CommentInfo comment = getItem(position);
		if (comment != null) {
			((TextView) ViewHolder.get(convertView, R.id.txt_time)).setText(comment.getDatetime());
			((TextView) ViewHolder.get(convertView, R.id.txt_content)).setText(comment.getContent());
			final TextView textView = (TextView) ViewHolder.get(convertView, R.id.txt_photo_num);
			// A null image list counts as zero, so the photo format string gets 0 for a comment
			// without photos and 3 for a comment with three.
			final int size = comment.getImageInfo() == null ? 0 : comment.getImageInfo().size();
			textView.setText(String.format(context.getString(R.string.photo_format), size));
			final ImageView imageView = (ImageView)ViewHolder.get(convertView, R.id.imag_bg);
			if (CollectionUtils.isNotEmpty(comment.getImageInfo())) {
				ImageLoaderManager.getInstance().displayImage(imageView, comment.getImageInfo().get(0).getCloudThumbnailUrl());
			} else {
				// displayImage is still called, with null, so a reused row gets a request for this
				// comment instead of being left with whatever image it held before.
				ImageLoaderManager.getInstance().displayImage(imageView, null);
				
			}
		}
		return convertView;
	}

}
