/*
 * Captures one comment row's position and comment so that a tap on that row's delete button can be
 * reported to the list adapter's callback.
 */
package cn.albeza.community.ui.neighbor.adapter;

import android.view.View;

import cn.albeza.community.logic.api.common.data.model.CommentInfo;

final class CommentDeleteListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	private final int position;
	private final CommentInfo comment;

	CommentDeleteListener(CommentListAdapter adapter, int position,
			CommentInfo comment) {
		this.adapter = adapter;
		this.position = position;
		this.comment = comment;
	}

	/**
	 * Reports action 16386 with the captured position and comment, and leaves the deleting itself
	 * to the receiver.
	 */
	@Override
	public void onClick(View v) {
		// adapter.callback must be set before any delete button is shown.
		adapter.callback.doItemAcion(v, 16386, position, comment);
	}

}
