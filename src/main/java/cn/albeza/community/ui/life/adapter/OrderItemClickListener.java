/*
 * Opens OnlineGoodsInfoActivity for one tapped goods entry inside an order's nested list. It puts
 * that GoodsInfo into the bundle under "extra_onlineshop_goods_id" and starts the activity with
 * the owning adapter's context.
 */
package cn.albeza.community.ui.life.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.albeza.community.logic.api.life.data.model.OrderInfo;
import cn.albeza.community.ui.life.OnlineGoodsInfoActivity;
import cn.albeza.community.utils.KeyboardUtils;

import java.io.Serializable;

final class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final OrderAdapter owner;

    private final OrderInfo order;

    OrderItemClickListener(OrderAdapter owner, OrderInfo order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(order != null){
            Bundle param = new Bundle();
            // The nested list's position indexes the order's goods list directly, the same list
            // its SaledGoodsAdapter displays; the cast throws if the element is not Serializable.
            param.putSerializable("extra_onlineshop_goods_id", (Serializable) order.getGoodsList().get(position));
            KeyboardUtils.openActivity(owner.context, OnlineGoodsInfoActivity.class, param);
        }
    }
}
