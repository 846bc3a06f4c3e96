/*
 * Click listener for the select area of an EditableGoodsAdapter row, holding the row position and
 * GoodsInfo captured when that row was bound.
 */
package cn.albeza.community.ui.life.adapter;

import android.view.View;

import cn.albeza.community.logic.api.life.data.model.GoodsInfo;

/**
 * 商品选择框选择监听
 */
final class GoodsSelectClickListener implements View.OnClickListener {
	private final int position;
	private final GoodsInfo item;
	final EditableGoodsAdapter owner;

	GoodsSelectClickListener(final EditableGoodsAdapter editableGoodsAdapter, final int position, final GoodsInfo item) {
		this.owner = editableGoodsAdapter;
		this.position = position;
		this.item = item;
	}

	/**
	 * Reports the click to the owner's callback with action code 16397. With no callback set, the
	 * click is ignored.
	 */
	@Override
	public final void onClick(final View v) {
		if (null != this.owner.callback) {
			this.owner.callback.doItemAcion(v, 16397, this.position, this.item);
		}
	}
}
