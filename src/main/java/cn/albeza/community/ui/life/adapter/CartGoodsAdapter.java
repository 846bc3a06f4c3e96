/*
 * Renders each GoodsInfo in a cart list as a row showing its image, name, cart quantity and unit
 * price. A row is inflated only when no recycled view is passed in. Its child views are found
 * through ViewHolder.get and rewritten on every bind. A null item writes nothing, so a recycled
 * row keeps what it showed before.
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

public final class CartGoodsAdapter extends BaseListAdapter<GoodsInfo> {

    public CartGoodsAdapter(Context context, List<GoodsInfo> list) {
        super(context, list);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so every field below must be set on each call or stale values from
        // another item would remain.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listitem_cart_goods_info, null);
        }
        GoodsInfo item = getItem(position);
        if (item != null) {
            ImageView iv = ViewHolder.get(convertView, R.id.iv_goods);
            ImageUtils.displayImage(iv, item.getImageInfo());

            TextView tv = ViewHolder.get(convertView, R.id.tv_goods_name);
            tv.setText(item.getName());

            tv = ViewHolder.get(convertView, R.id.tv_stock_count);
            // The quantity shown is the cart count, formatted through the goods_stock_minus
            // string.
            tv.setText(context.getString(R.string.goods_stock_minus, item.getCartCount()));

            tv = ViewHolder.get(convertView, R.id.tv_cart_goods_price);
            tv.setText(context.getString(R.string.goods_current_price_multiply, StringUtils.getDefaultNumber(item.getPrice())));
        }
        return convertView;
    }
}
