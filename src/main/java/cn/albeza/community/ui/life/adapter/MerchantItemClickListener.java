package cn.albeza.community.ui.life.adapter;

import android.view.View;

import cn.albeza.community.logic.api.life.data.model.MerchantInfo;

final class MerchantItemClickListener implements View.OnClickListener {

    private final MerchantInfo merchantInfo;

    final MerchantCardAdapter adapter;

    private final int position;

    MerchantItemClickListener(MerchantCardAdapter adapter, int position, MerchantInfo merchantInfo) {
        this.adapter = adapter;
        this.position = position;
        this.merchantInfo = merchantInfo;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.callback != null) {
            // Reports action 16390 for this merchant. Nothing happens while the adapter has no
            // callback.
            adapter.callback.doItemAcion(v, 16390, position, merchantInfo);
        }
    }
}
