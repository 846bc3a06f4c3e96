/*
 * Click listener for a goods row's buy button: it forwards the view, action code 16393, the row
 * position and the goods item to the adapter's callback, and ignores clicks while no callback is
 * set.
 */
package cn.albeza.community.ui.mine.adapter;

import android.view.View;

import cn.albeza.community.logic.api.life.data.model.GoodsInfo;

final class GoodsListClickListener implements View.OnClickListener {

    final GoodsListAdapter adapter;

    private final int position;
    private final GoodsInfo item;

    GoodsListClickListener(GoodsListAdapter adapter, final int position, final GoodsInfo item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        if (adapter.callback != null) {
            adapter.callback.doItemAcion(v, 16393, position, item);
        }
    }
}
