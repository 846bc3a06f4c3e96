/*
 * Binds each GoodsInfo to a shop-goods row showing name, image, the current price and a
 * struck-through original price, both formatted through the goods_price string. It also wires the
 * row's add button to a GoodsActionClickListener built with this adapter, the row position and the
 * item.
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
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.community.utils.ImageUtils;

import java.util.List;

/**
 * 商品Adapter
 */
public final class GoodsListAdapter extends BaseListAdapter<GoodsInfo> {
	public GoodsListAdapter(final Context context, final List<GoodsInfo> list) {
		super(context, list);
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		// A new row is inflated only when no recycled one is given, and a null item leaves the row
		// unbound.
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.b_item_shop, null);
		}
		final GoodsInfo goodsInfo = getItem(position);
		if (null != goodsInfo) {
			final TextView goodsName = ViewHolder.get(convertView, R.id.shop_name);
			goodsName.setText(goodsInfo.getName().toString());
			final TextView goodsPrice = ViewHolder.get(convertView, R.id.goods_price);
			goodsPrice.setText(String.format(context.getString(R.string.goods_price), goodsInfo.getPrice()));
			final ImageView goodsImage = ViewHolder.get(convertView, R.id.shop_img);
			ImageUtils.displayImage(goodsImage, goodsInfo.getImageInfo());
			final TextView origPrice = ViewHolder.get(convertView, R.id.orig_price);
			// OR-ing in the strike-through bit keeps the paint's other flags. Repeating it on a
			// recycled row changes nothing, because the bit is already set.
			origPrice.getPaint().setFlags(origPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			origPrice.setText(String.format(context.getString(R.string.goods_price), goodsInfo.getOriginPrice()));

			final View addBtn = ViewHolder.get(convertView, R.id.shop_add);
			// A new listener per bind keeps the captured position and item in step with the row's
			// current item when views are recycled.
			addBtn.setOnClickListener(new GoodsActionClickListener(this, position, goodsInfo));
		}
		return convertView;
	}
}
