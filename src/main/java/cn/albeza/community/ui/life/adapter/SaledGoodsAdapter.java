/*
 * Renders the goods of one order as rows showing image, name, current price and sold quantity.
 * OrderAdapter builds one of these for the nested list in each order row. Recycled rows are
 * refilled on each bind, and a null item leaves them as they were.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

public final class SaledGoodsAdapter extends BaseListAdapter<GoodsInfo> {

    public SaledGoodsAdapter(Context context, List<GoodsInfo> list) {
        super(context, list);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listitem_saled_goods, null);
        }
        GoodsInfo item = getItem(position);
        if (item != null) {
            ImageView iv = ViewHolder.get(convertView, R.id.iv_goods);
            ImageUtils.displayImage(iv, item.getImageInfo());

            TextView tv = ViewHolder.get(convertView, R.id.tv_goods_name);
            tv.setText(item.getName());


            tv = ViewHolder.get(convertView, R.id.tv_goods_price);
            // The price passes through StringUtils.getDefaultNumber before it fills the
            // goods_current_price format.
            tv.setText(context.getString(R.string.goods_current_price, StringUtils.getDefaultNumber(item.getPrice())));

            tv = ViewHolder.get(convertView, R.id.tv_stock_count);
            // Uses the same goods_stock_minus format that CartGoodsAdapter fills with the cart
            // count, but fills it here with the sold count.
            tv.setText(context.getString(R.string.goods_stock_minus, item.getSaledNum()));
        }
        return convertView;
    }
}
