/*
 * Renders the shopping cart as one row per merchant, each holding a nested ListView of that
 * merchant's goods. getView binds the merchant name, freight note and select checkbox. It then
 * builds a fresh EditableGoodsAdapter for the goods with the current edit mode and wires
 * CartItemActionListener and CartItemClickListener back to this adapter. Those listeners call
 * updateCartStatus to trigger the external CartRefreshListener and updateDataStatus to drop
 * merchants whose goods are gone.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.api.life.data.model.ShopCartInfo;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

/**
 * 
 * 购物车列表
 */
public final class ShopCartListAdapter extends BaseListAdapter<ShopCartInfo> {

    /**
     * Edit mode handed to each nested goods adapter. It stays off until setEditable or
     * toggleEditalbe changes it.
     */
    private boolean editable = false;

    private CartRefreshListener cartCallback;

    /**
     * Written by CartItemClickListener with the id of the last tapped goods entry.
     */
    String selectedGoodsId;

    public ShopCartListAdapter(Context context, List<ShopCartInfo> list) {
        super(context, list);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.cart_item, null);
        }
        ShopCartInfo item = getItem(position);
        if (item != null) {
            // 绑定商家名称
            MerchantInfo mtInfo = item.getMerchantInfo();
            CheckedTextView mtSelectTextView = ViewHolder.get(convertView, R.id.ctv_merchant_select);
            // Set on every bind because the checkbox may come from another merchant's recycled
            // row.
            mtSelectTextView.setChecked(mtInfo.isSelected());

            TextView mtName = ViewHolder.get(convertView, R.id.tv_merchant_name);
            mtName.setText(mtInfo.getName());

            // 计算满足条件的快递费用
            TextView tvFreight = ViewHolder.get(convertView, R.id.tv_freight);
            // A threshold of zero or less shows free shipping. Otherwise the threshold amount is
            // formatted into the freight text.
            if (mtInfo.getTotalMoneyForFreight() <= 0) {
                tvFreight.setText(context.getString(R.string.free_of_charge));
            } else {
                tvFreight.setText(context.getString(R.string.quote_enough_freight,
                        StringUtils.getDefaultNumber(mtInfo.getTotalMoneyForFreight())));
            }

            // 绑定商家选择按钮
            View mtSelectLayout = ViewHolder.get(convertView, R.id.ll_merchant_select);
            mtSelectLayout.setOnClickListener(new MerchantSelectClickListener(this, mtSelectTextView, mtInfo, item));

            // 绑定购物车商品条目信息
            ListView goodsListView = ViewHolder.get(convertView, R.id.lv_cart_items);
            // A new nested adapter is built on each bind, so the goods list, edit mode and
            // callbacks always match the merchant currently in this row.
            EditableGoodsAdapter adapter = new EditableGoodsAdapter(context, item.getGoodsList());
            adapter.setEditable(editable);
            goodsListView.setAdapter(adapter);
            adapter.setCallback(new CartItemActionListener(this, item));
            goodsListView.setOnItemClickListener(new CartItemClickListener(this, item));
        }
        return convertView;
    }

    public final boolean isEditable() {
        return editable;
    }

    /**
     * 设置购物车刷新回调
     */
    public final void setCartCallback(CartRefreshListener callback) {
        cartCallback = callback;
    }

    public final void setEditable(boolean isEditable) {
        editable = isEditable;
        // Redraws so that getView passes the new mode to every nested goods adapter.
        notifyDataSetChanged();
    }

    public final void toggleEditalbe() {
        editable = !editable;
        notifyDataSetChanged();
    }

    public final void updateCartStatus() {
        // Without a registered listener, cart totals are not refreshed.
        if (cartCallback != null) {
            cartCallback.onRefreshCartInfo();
        }
    }

    /**
     * 更新数据状态
     */
    public final void updateDataStatus() {
        Logger.e("ShopCartListAdapter", "updateDataStatus");
        List<ShopCartInfo> list = getList();
        if (CollectionUtils.isNotEmpty(list)) {
            // Walks from the end so that removing index i does not shift entries not yet visited.
            // For example, with three merchants and the middle one empty, index 2 is kept, index 1
            // is removed and index 0 is checked unchanged.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (CollectionUtils.isNEmpty(list.get(i).getGoodsList())) {
                    // Taken out of this list first: it may be the manager's own list, from which
                    // removeMerchant would otherwise take it before list.remove(i) ran.
                    ShopCartManager.getInstance().removeMerchant(list.remove(i).getMerchantInfo());
                }
            }
        }
        // Redraws even when nothing was removed, so other changes made before this call still
        // show.
        notifyDataSetChanged();
    }

}
