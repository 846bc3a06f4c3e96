/*
 * Relays a tap on a merchant row's collect view to the owning adapter's callback as action code
 * 16390, with the row position and the merchant. The owner is typed as
 * BaseListAdapter<MerchantInfo>, so any merchant adapter can use it. When the callback is null the
 * tap is dropped.
 */
package cn.albeza.community.ui.life.adapter;

import android.view.View;

import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;

/**
 * 商家位置列表的点击监听器 <br>
 * <br>
 */
final class MerchantDistanceClickListener implements View.OnClickListener {
    final BaseListAdapter<MerchantInfo> owner;
    private final int position;
    private final MerchantInfo merchant;

    MerchantDistanceClickListener(final BaseListAdapter<MerchantInfo> adapter, final int position, final MerchantInfo merchant) {
        this.owner = adapter;
        this.position = position;
        this.merchant = merchant;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.doItemAcion(v, 16390, position, merchant);
        }
    }
}
