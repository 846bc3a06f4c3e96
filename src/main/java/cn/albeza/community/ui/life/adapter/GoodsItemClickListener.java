/*
 * Click handler for the add area of one GoodsListAdapter2 row. It reports the view, the row
 * position captured at bind time and the goods entry to the adapter's callback with action code
 * 16393, and does nothing without a callback.
 */
package cn.albeza.community.ui.life.adapter;

import android.view.View;

import cn.albeza.community.logic.api.life.data.model.GoodsInfo;

final class GoodsItemClickListener implements View.OnClickListener {

    private final GoodsInfo goodsInfo;

    final GoodsListAdapter2 adapter;

    private final int position;

    GoodsItemClickListener(GoodsListAdapter2 adapter, int position, GoodsInfo goodsInfo) {
        this.adapter = adapter;
        this.position = position;
        this.goodsInfo = goodsInfo;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.doItemAcion(v, 16393, position, goodsInfo);
        }
    }
}
