/*
 * Handles clicks on a flea-market row's delete text. Built with one bind's adapter, position and
 * item, it forwards the view, a fixed action code, the position and the item to the adapter's
 * callback, and does nothing when no callback is set at click time.
 */
package cn.albeza.community.ui.mine.adapter;

import android.view.View;

import cn.albeza.community.logic.api.market.data.model.FleaMarketGoodsInfo;

final class FleaMarketClickListener implements View.OnClickListener {
    private final FleaMarketGoodsInfo item;
    private final int position;
    final FleaMarketAdapter adapter;

    FleaMarketClickListener(FleaMarketAdapter adapter, int position, FleaMarketGoodsInfo item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.callback != null) {
            // action code passed to the item callback
            this.adapter.callback.doItemAcion(view, 16386, this.position, this.item);
        }
    }
}
