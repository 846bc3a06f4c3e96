/*
 * Click handler created for each goods row. It forwards the row's position and goods entry to the
 * owning EditableGoodsAdapter's callback with action code 16395, which CartItemActionListener
 * handles as removing that goods entry. With no callback set, the click does nothing.
 */
package cn.albeza.community.ui.life.adapter;

import android.view.View;

import cn.albeza.community.logic.api.life.data.model.GoodsInfo;

final class CartAddClickListener implements View.OnClickListener {

    private final GoodsInfo goodsInfo;

    final EditableGoodsAdapter adapter;

    private final int position;

    CartAddClickListener(EditableGoodsAdapter adapter, int position, GoodsInfo goodsInfo) {
        this.adapter = adapter;
        this.position = position;
        this.goodsInfo = goodsInfo;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.doItemAcion(v, 16395, position, goodsInfo);
        }
    }
}
