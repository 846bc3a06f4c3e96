/*
 * Click listener for a goods row's button: it forwards the view, action code 16388, the position
 * and the goods item to the adapter's callback, and does nothing while none is set.
 */
package cn.albeza.community.ui.mine.adapter;

import android.view.View;

import cn.albeza.community.logic.api.life.data.model.GoodsInfo;

final class GoodsButtonClickListener implements View.OnClickListener {
	final GoodsButtonAdapter adapter;

	private final int position;
	private final GoodsInfo item;

	GoodsButtonClickListener(GoodsButtonAdapter adapter, final int position, final GoodsInfo item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(final View v) {
		if (adapter.callback != null) {
			adapter.callback.doItemAcion(v, 16388, position, item);
		}
	}

}
