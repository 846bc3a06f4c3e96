/*
 * Renders each OrderInfo as a row with its merchant name above a nested ListView of the order's
 * goods, which SaledGoodsAdapter draws. A tap on one of those goods goes to
 * OrderItemClickListener, which opens that item's detail screen. The nested adapter and listener
 * are replaced on every bind.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.api.life.data.model.OrderInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public final class OrderAdapter extends BaseListAdapter<OrderInfo> {

    public OrderAdapter(Context context, List<OrderInfo> list) {
        super(context, list);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listitem_order_info, null);
        }
        OrderInfo item = getItem(position);
        if (item != null) {
            TextView tv = ViewHolder.get(convertView, R.id.tv_merchant_name);
            MerchantInfo mi = item.getMerchantInfo();
            // With no merchant the name is set to empty, so a recycled row cannot keep another
            // order's merchant name.
            if (mi != null) {
                tv.setText(mi.getName());
            } else {
                tv.setText("");
            }

            ListView lv = ViewHolder.get(convertView, R.id.lv_saled_goods);
            lv.setOnItemClickListener(new OrderItemClickListener(this, item));
            // The new adapter and the click listener above both work from this order's goods list,
            // so a tapped position maps to the same item that is shown.
            lv.setAdapter(new SaledGoodsAdapter(context, item.getGoodsList()));
        }
        return convertView;
    }
}
