/*
 * Binds goods entries to goods_item2 rows showing name, image and formatted price. Each row's add
 * area is wired to a GoodsItemClickListener, which reports the tap through the adapter's callback.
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

/**
 * 商品列表Adapter
 */
public final class GoodsListAdapter2 extends BaseListAdapter<GoodsInfo> {

    public GoodsListAdapter2(Context context, List<GoodsInfo> list) {
        super(context, list);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.goods_item2, null);
        }
        GoodsInfo item = getItem(position);
        if (item != null) {
            TextView tvGoodsName = ViewHolder.get(convertView, R.id.tv_goods_name);
            tvGoodsName.setText(item.getName());

            ImageView ivGoodsImage = ViewHolder.get(convertView, R.id.iv_image_info);
            ImageUtils.displayImage(ivGoodsImage, item.getImageInfo());

            TextView tvGoodsPrice = ViewHolder.get(convertView, R.id.tv_goods_price);
            // The price is first normalised by StringUtils.getDefaultNumber, then placed into the
            // conditions_property_number format string.
            tvGoodsPrice.setText(context.getString(R.string.conditions_property_number,
                    StringUtils.getDefaultNumber(item.getPrice())));

            View llAdd = ViewHolder.get(convertView, R.id.ll_goods_add);
            // A new listener is set on every bind, because a recycled row must report its current
            // position and entry, not the ones it was first created for.
            llAdd.setOnClickListener(new GoodsItemClickListener(this, position, item));
        }
        return convertView;
    }
}
