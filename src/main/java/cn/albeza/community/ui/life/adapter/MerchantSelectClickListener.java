/*
 * Handles a tap on a merchant's select area in the cart. It toggles the merchant checkbox and
 * copies the new state onto the merchant and onto every goods entry of that merchant. It then asks
 * the cart to refresh its totals and redraw. This is the reverse of CartItemActionListener, where
 * the merchant flag is derived from its goods.
 */
package cn.albeza.community.ui.life.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.api.life.data.model.ShopCartInfo;
import cn.albeza.platform.util.CollectionUtils;

import java.util.List;

/**
 * 商家选中事件
 */
final class MerchantSelectClickListener implements View.OnClickListener {

    private final ShopCartInfo item;

    final ShopCartListAdapter adapter;

    private final CheckedTextView mtSelectTextView;

    private final MerchantInfo mtInfo;

    MerchantSelectClickListener(ShopCartListAdapter adapter, CheckedTextView mtSelectTextView, MerchantInfo mtInfo,
            ShopCartInfo item) {
        this.adapter = adapter;
        this.mtSelectTextView = mtSelectTextView;
        this.mtInfo = mtInfo;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Toggling first means the checked state read below is already the new value.
        mtSelectTextView.toggle();
        mtInfo.setSelected(mtSelectTextView.isChecked());
        List<GoodsInfo> list = item.getGoodsList();
        if (CollectionUtils.isNotEmpty(list)) {
            for (GoodsInfo info : list) {
                info.setSelected(mtSelectTextView.isChecked());
            }
        }
        // The refresh listener runs before the redraw, so totals follow the new selection.
        adapter.updateCartStatus();
        adapter.notifyDataSetChanged();
    }
}
