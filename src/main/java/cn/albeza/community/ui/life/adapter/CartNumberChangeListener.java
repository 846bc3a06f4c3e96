/*
 * Guards and applies quantity changes from a goods row's NumberView in the cart. checkCanChanged
 * applies the stock limit and the cart-wide limit only when a toast may be shown. onNumberChanged
 * writes the accepted count into the goods entry, then reports action 16396 to the goods adapter's
 * callback.
 */
package cn.albeza.community.ui.life.adapter;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.ui.basic.view.NumberChangeListener;
import cn.albeza.community.ui.basic.view.NumberView;
import cn.albeza.community.utils.ToastUtils;

/**
 * 更改商品数量
 */
final class CartNumberChangeListener implements NumberChangeListener {

    private final int position;

    private final GoodsInfo goodsInfo;

    private final NumberView numberView;

    final EditableGoodsAdapter adapter;

    CartNumberChangeListener(EditableGoodsAdapter adapter, NumberView numberView, GoodsInfo goodsInfo, int position) {
        this.adapter = adapter;
        this.numberView = numberView;
        this.goodsInfo = goodsInfo;
        this.position = position;
    }

    @Override
    public final boolean checkCanChanged(boolean needToast, int diff) {
        // With needToast false, every change is accepted without any limit check.
        if (needToast) {
            int totalCount = ShopCartManager.getInstance().getCount(true);
            // Checks run in this order and the first failure wins: row already at stock, row would
            // exceed stock, cart already at 200 pieces, cart would exceed 200.
            if (numberView.getNumber() >= goodsInfo.getStockNum()) {
                ToastUtils.showDefaultToast(adapter.context,
                        adapter.context.getString(R.string.goods_max_count, goodsInfo.getStockNum()));
                return false;
            } else if (numberView.getNumber() + diff > goodsInfo.getStockNum()) {
                // Example: stock 10, current 8 and diff 3 give 11 > 10, so the toast reports 2
                // more allowed.
                int remain = Math.abs(goodsInfo.getStockNum() - numberView.getNumber());
                ToastUtils.showDefaultToast(adapter.context,
                        adapter.context.getString(R.string.goods_exceed_max_count, goodsInfo.getStockNum(), remain));
                return false;
            } else if (totalCount >= 200) {
                ToastUtils.showDefaultToast(adapter.context,
                        adapter.context.getString(R.string.goods_cart_max_count, 200));
                return false;
            } else if (totalCount + diff > 200) {
                // Example: a cart total of 198 and diff 5 give 203 > 200, so remain is 2.
                int remain = 200 - totalCount;
                ToastUtils.showDefaultToast(adapter.context,
                        adapter.context.getString(R.string.goods_cart_exceed_max_count, 200, remain));
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    @Override
    public final void onNumberChanged(int number) {
        // Stored before the callback so the action handler reads the new count.
        goodsInfo.setCartCount(number);
        if (adapter.callback != null) {
            adapter.callback.doItemAcion(numberView, 16396, position, goodsInfo);
        }
    }

}
