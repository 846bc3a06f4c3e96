/*
 * Relays a collect-view tap in a MerchantListAdapter2 row to that adapter's callback, with the row
 * position and the merchant. It sends action code 16390, the same code
 * MerchantDistanceClickListener sends. Nothing happens while the callback is null.
 */
package cn.albeza.community.ui.life.adapter;

import android.view.View;

import cn.albeza.community.logic.api.life.data.model.MerchantInfo;

/**
 * 商户列表的点击监听器
 * <br>
 * <br>
 */
final class MerchantItemClickListener2 implements View.OnClickListener {
    final MerchantListAdapter2 owner;
    private final int position;
    private final MerchantInfo merchant;

    MerchantItemClickListener2(final MerchantListAdapter2 merchantListAdapter, final int position, final MerchantInfo merchant) {
        this.owner = merchantListAdapter;
        this.position = position;
        this.merchant = merchant;
    }

    @Override
    public void onClick(final View v) {
        if (owner.callback != null) {
            owner.callback.doItemAcion(v, 16390, position, merchant);
        }
    }
}
