/*
 * Forwards a tap on a product row's cart button to the owning GoodsInfoAdapter's callback, with
 * action code 16393, the row position and the product. The callback is read at click time, and
 * when it is null the tap does nothing.
 */
package cn.albeza.community.ui.life.adapter;

import android.view.View;

import cn.albeza.community.logic.api.life.data.model.GoodsInfo;

/**
 * 商品列表的点击监听器 <br>
 * <br>
 */
final class GoodsItemClickListener2 implements View.OnClickListener {
    final GoodsInfoAdapter owner;
    private final int position;
    private final GoodsInfo goods;

    GoodsItemClickListener2(final GoodsInfoAdapter goodInfoAdapter, final int position, final GoodsInfo goods) {
        this.owner = goodInfoAdapter;
        this.position = position;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.doItemAcion(v, 16393, position, goods);
        }
    }
}
