/*
 * Callback for adding a GoodsInfo to the cart, given the triggering view.
 */
package cn.albeza.community.ui.life.fragment;

import android.view.View;

import cn.albeza.community.logic.api.life.data.model.GoodsInfo;

public interface ShopCartListener {
    void addToShopCart(View view, GoodsInfo info);
}
