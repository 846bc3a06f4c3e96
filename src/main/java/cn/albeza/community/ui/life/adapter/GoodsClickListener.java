/*
 * Forwards a tap on a goods row's cart control to the owning GoodsAdapter's callback, passing
 * action id 16393, the bound position and item. Nothing happens while no callback is set.
 */
package cn.albeza.community.ui.life.adapter;

import android.view.View;

import cn.albeza.community.logic.api.life.data.model.GoodsInfo;

final class GoodsClickListener implements View.OnClickListener {

    final GoodsAdapter owner;

    private final int position;
    private final GoodsInfo goods;

    GoodsClickListener(GoodsAdapter owner, int position, GoodsInfo goods) {
        this.owner = owner;
        this.position = position;
        this.goods = goods;
    }

    @Override
    public final void onClick(View v) {
        if(owner.callback != null){
            owner.callback.doItemAcion(v, 16393, position, goods);
        }
    }
}
