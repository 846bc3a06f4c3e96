/*
 * Binds a post's comments into rows with the commenter's name, the time without seconds, the text,
 * a floor number and an avatar. A delete button appears only on comments whose commenter id
 * matches the current user id, and a tap on it goes through CommentDeleteListener to this
 * adapter's callback.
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
import cn.albeza.platform.util.StringUtils;

import java.util.List;

/**
 * 评论列表
 * 
 **/
public final class CommentListAdapter extends BaseListAdapter<CommentInfo> {
	/**
	 * Compared with each comment's commenter id; when it is empty, every delete button stays
	 * hidden.
	 */
	private String currentUserId;

	public CommentListAdapter(Context mContext, String currentUserId,
			List<CommentInfo> listInfos) {
		super(mContext, listInfos);
		this.currentUserId = currentUserId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.layout_neighbor_comment_item, null);
		}
		final CommentInfo comment = getItem(position);
		// For a null item the row is returned unchanged. The time keeps everything before its last
		// colon, so 12:34:56 becomes 12:34, and getDatetime() must not be null here.
		if (comment != null) {
			((TextView) ViewHolder.get(convertView, R.id.user_name))
					.setText(comment.getCommentatorName());

			// 去掉秒
			((TextView) ViewHolder.get(convertView, R.id.time)).setText(StringUtils.substring(
					comment.getDatetime(), 0,
					comment.getDatetime().lastIndexOf(":")));

			// The floor label set after the content is the position plus one, so the row at
			// position 0 shows 1楼.
			final TextView content = (TextView) ViewHolder.get(convertView,
					R.id.comment_content);
			content.setText(comment.getContent());
			((TextView) ViewHolder.get(convertView, R.id.lou)).setText(String
					.valueOf(position + 1) + "楼");

			final ImageView imageView = (ImageView) ViewHolder.get(convertView,
					R.id.imag_bg);
			// Without a commenter photo, the overload that takes no URL is used.
			if (comment.getCommentatorPhoto() != null) {
				ImageLoaderManager.getInstance().displayImage(imageView,comment.getCommentatorPhoto());
			} else {
				ImageLoaderManager.getInstance().displayImage(imageView);
			}

			final TextView delete = (TextView) ViewHolder.get(convertView,
					R.id.delete);
			// Both branches set the visibility because rows are reused, and a row last bound to
			// the user's own comment would otherwise keep its delete button.
			if (StringUtils.isNotEmpty(currentUserId)
					&& currentUserId.equals(comment.getCommentatorId())) {
				delete.setVisibility(View.VISIBLE);
				// A new listener on each bind captures the current position and comment and
				// replaces the one from the row's earlier use.
				delete.setOnClickListener(new CommentDeleteListener(this, position, comment));
			} else {
				delete.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
