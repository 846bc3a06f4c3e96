/*
 * Click handler built for one goods row of GoodsListAdapter. It passes the view, the row position
 * and the goods entry to that adapter's callback with action code 16394, and does nothing while no
 * callback is set.
 */
package cn.albeza.community.ui.life.adapter;

import android.view.View;

import cn.albeza.community.logic.api.life.data.model.GoodsInfo;

final class GoodsActionClickListener implements View.OnClickListener {

    private final GoodsInfo goodsInfo;

    final GoodsListAdapter adapter;

    private final int position;

    GoodsActionClickListener(GoodsListAdapter adapter, int position, GoodsInfo goodsInfo) {
        this.adapter = adapter;
        this.position = position;
        this.goodsInfo = goodsInfo;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.doItemAcion(v, 16394, position, goodsInfo);
        }
    }
}
