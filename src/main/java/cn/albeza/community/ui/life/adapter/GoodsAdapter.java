/*
 * Binds GoodsInfo to product rows with image, name, current price, struck-through original price,
 * a stock indicator and an add-to-cart control. Clicks on that control go through
 * GoodsClickListener. The listener reads this adapter's callback field at click time rather than
 * at bind time, so a callback set after the rows are drawn still receives clicks. A null item
 * leaves a recycled row unchanged.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

public final class GoodsAdapter extends BaseListAdapter<GoodsInfo> {

    /**
     * Package-visible so GoodsClickListener can read it; while it is null, taps on the cart
     * control do nothing.
     */
    ItemActionListener callback;

    @Override
    public final void setCallback(ItemActionListener callback) {
        this.callback = callback;
    }

    public GoodsAdapter(Context context, List<GoodsInfo> list) {
        super(context, list);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listitem_goods, null);
        }
        GoodsInfo item = getItem(position);
        if (item != null) {
            ImageView iv = ViewHolder.get(convertView, R.id.iv_online_goods);
            ImageUtils.displayImage(iv, item.getImageInfo());

            TextView tv = ViewHolder.get(convertView, R.id.tv_online_goods_name);
            tv.setText(item.getName());

            tv = ViewHolder.get(convertView, R.id.tv_online_goods_price);
            tv.setText(context.getString(R.string.goods_price, StringUtils.getDefaultNumber(item.getPrice())));

            tv = ViewHolder.get(convertView, R.id.tv_goods_origin_price);
            // The strike-through flag is ORed into the existing paint flags, so other flags are
            // kept, and setting it again on a recycled row changes nothing.
            tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv.setText(context.getString(R.string.goods_price, StringUtils.getDefaultNumber(item.getOriginPrice())));

            View vInd_current_stock = ViewHolder.get(convertView, R.id.v_ind_current_stock);
            // A stock of zero or less gets the red background and any positive stock the orange
            // one, e.g. 0 gives red and 3 gives orange.
            if(item.getStockNum() <= 0){
                vInd_current_stock.setBackgroundResource(R.drawable.shape_rounded_red_no_padding);
            }
            else{
                vInd_current_stock.setBackgroundResource(R.drawable.shape_rounded_orange_no_padding);
            }

            View toCartView = ViewHolder.get(convertView, R.id.tv_to_cart);
            // A new listener is attached on each bind, capturing this row's position and item and
            // replacing any listener left from the row's previous use.
            toCartView.setOnClickListener(new GoodsClickListener(this, position, item));
        }
        return convertView;
    }
}
