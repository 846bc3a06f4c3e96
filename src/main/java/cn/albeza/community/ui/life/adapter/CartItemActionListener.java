/*
 * Reacts to actions reported by one merchant's goods rows in the cart and keeps that merchant's
 * goods list and selected flag consistent. Removal (16395, or 16396 once the count has fallen to
 * zero or below) drops the goods entry and recomputes the merchant flag as "any remaining goods
 * selected". It then notifies the cart refresh listener and lets ShopCartListAdapter drop
 * merchants left empty. A selection toggle (16397) flips one entry, recomputes the merchant flag
 * the same way and redraws. A count that stays positive only triggers the refresh listener.
 */
package cn.albeza.community.ui.life.adapter;

import android.view.View;

import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.ShopCartInfo;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.platform.util.CollectionUtils;

import java.util.List;

/**
 * 商品操作事件
 */
final class CartItemActionListener implements ItemActionListener {

    final ShopCartListAdapter adapter;

    private final ShopCartInfo item;

    CartItemActionListener(ShopCartListAdapter adapter, ShopCartInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void doItemAcion(View view, int action, final int position, Object object) {
        List<GoodsInfo> list = item.getGoodsList();
        switch (action) {
        case 16395: // 商品删除事件
            if (item != null && CollectionUtils.isNotEmpty(item.getGoodsList())) {
                List<GoodsInfo> goodsList = item.getGoodsList();
                // Removes the entry from the ShopCartInfo's own goods list.
                goodsList.remove(position);
                // If nothing left is selected, including when the list is now empty, the merchant
                // becomes unselected. For example, removing the only selected entry of three
                // clears the merchant checkbox.
                boolean isSelected = false;
                for (GoodsInfo goodsInfo : goodsList) {
                    if (goodsInfo.isSelected()) {
                        isSelected = true;
                        break;
                    }
                }
                item.getMerchantInfo().setSelected(isSelected);
                adapter.updateCartStatus();
                // updateDataStatus removes this merchant from the cart when its goods list became
                // empty, then redraws the whole cart.
                adapter.updateDataStatus();
            }
            break;
        case 16397: // 商品勾选事件
            if (CollectionUtils.isNotEmpty(list)) {
                GoodsInfo goodsInfo = list.get(position);
                goodsInfo.setSelected(!goodsInfo.isSelected());
                // 只要有一件商品选中，商家即为选中
                boolean isMerChanSelected = false;
                for (GoodsInfo g : list) {
                    if (g.isSelected()) {
                        isMerChanSelected = true;
                        break;
                    }
                }
                item.getMerchantInfo().setSelected(isMerChanSelected);
                adapter.updateCartStatus();
                // A redraw is enough here because no entry was removed.
                adapter.notifyDataSetChanged();
            }
            break;
        case 16396: // 商品数量改变事件
            if (CollectionUtils.isNotEmpty(list)) {
                // When the action comes from CartNumberChangeListener, the new count was stored in
                // the entry just before this call.
                if (list.get(position).getCartCount() <= 0) {
                    if (item != null && CollectionUtils.isNotEmpty(item.getGoodsList())) {
                        List<GoodsInfo> goodsList = item.getGoodsList();
                        goodsList.remove(position);
                        boolean isSelected = false;
                        for (GoodsInfo goodsInfo : goodsList) {
                            if (goodsInfo.isSelected()) {
                                isSelected = true;
                                break;
                            }
                        }
                        item.getMerchantInfo().setSelected(isSelected);
                        adapter.updateCartStatus();
                        adapter.updateDataStatus();
                    }
                } else {
                    // A count that is still positive keeps the entry, so only the totals shown
                    // through the refresh listener need updating.
                    adapter.updateCartStatus();
                }
            }
            break;

        default:
            break;
        }
    }
}
