/*
 * Binds products into item_home_goods_vertical rows with thumbnail, name, current price,
 * struck-through original price and sales count. Each row's add-to-cart view gets a
 * GoodsItemClickListener2, which forwards the tap and the product to the adapter's callback.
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
import cn.albeza.community.logic.image.ImageLoaderManager;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 商品列表的适配器 <br>
 * <br>
 */
public final class GoodsInfoAdapter extends BaseListAdapter<GoodsInfo> {
    /**
     * @param context  上下文
     * @param dataList 商品列表
     */
    public GoodsInfoAdapter(final Context context, final List<GoodsInfo> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_goods_vertical, null);
        }
        GoodsInfo item = getItem(position);
        if (item != null) {
            ImageView image = ViewHolder.get(convertView, R.id.item_goods_phy_iv_icon);
            // Checking getImageInfo first keeps getCloudThumbnailUrl from being called on null.
            // Products without image info go to the single-argument displayImage instead.
            if (item.getImageInfo() != null) {
                ImageLoaderManager.getInstance().displayImage(image, item.getImageInfo().getCloudThumbnailUrl());
            } else {
                ImageLoaderManager.getInstance().displayImage(image);
            }
            TextView name = ViewHolder.get(convertView, R.id.item_home_goods_tv_name);
            name.setText(item.getName().toString());
            TextView price = ViewHolder.get(convertView, R.id.item_goods_tv_price);
            // Both prices go through the text_rmb format string, so how the currency is shown is
            // set in resources.
            price.setText(context.getString(R.string.text_rmb, item.getPrice()));
            TextView originalPrice = ViewHolder.get(convertView, R.id.item_goods_tv_original_price);
            // The strike-through bit is ORed into the paint's existing flags, so bits already set
            // are kept. Doing it again on a reused row changes nothing, because the bit is already
            // on.
            originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            originalPrice.setText(context.getString(R.string.text_rmb, item.getOriginPrice()));
            TextView sales = ViewHolder.get(convertView, R.id.item_goods_phy_tv_sales);
            sales.setText(context.getString(R.string.goods_sales, item.getSaledNum()));
            View cartBtn = ViewHolder.get(convertView, R.id.item_merchant_btn_addcart);
            // A new listener on each bind captures this row's position and product, so a reused
            // view reports the item it now shows.
            cartBtn.setOnClickListener(new GoodsItemClickListener2(this, position, item));
        }
        return convertView;
    }

}
