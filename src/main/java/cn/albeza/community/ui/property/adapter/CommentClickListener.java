/*
 * Forwards a tap on a comment's delete button to the adapter's callback with action code 16386,
 * the row position and the comment; nothing happens when no callback is set.
 */
package cn.albeza.community.ui.property.adapter;

import android.view.View;

import cn.albeza.community.logic.api.common.data.model.CommentInfo;

final class CommentClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	private final int position;
	private final CommentInfo comment;

	CommentClickListener (CommentAdapter adpt, int pos, CommentInfo info) {
		adapter  = adpt;
		position = pos;
		comment  = info;

	}
	@Override
	public final void onClick(View v) {
		if(adapter.callback != null){
			adapter.callback.doItemAcion(v, 16386, position, comment);
		}
	}
}
