/*
 * Binds each GoodsInfo to a price row: the name, the original price struck through, and the sold
 * price. Both prices are formatted with the goods_price string through Context.getString with
 * arguments.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 会员订单商品Adapter
 */
public final class GoodsPriceAdapter extends BaseListAdapter<GoodsInfo> {

	public GoodsPriceAdapter(final Context context, final List<GoodsInfo> list) {
		super(context, list);
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			// Inflates s_list_item_goods_price only when no recycled row is given. A null item
			// leaves the row untouched.
			convertView = View.inflate(context, R.layout.s_list_item_goods_price, null);
		}
		final GoodsInfo goodsInfo = getItem(position);
		if (null != goodsInfo) {
			final TextView goodsName = ViewHolder.get(convertView, R.id.goods_list_name);
			final TextView origePrice = ViewHolder.get(convertView, R.id.goods_original_price);
			final TextView soldPrice = ViewHolder.get(convertView, R.id.goods_sold_price);

			goodsName.setText(goodsInfo.getName());

			// OR-ing in the strike-through bit keeps the TextView's other paint flags, and
			// repeating it on a recycled row changes nothing.
			origePrice.getPaint().setFlags(origePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			origePrice.setText(context.getString(R.string.goods_price, goodsInfo.getOriginPrice()));

			soldPrice.setText(context.getString(R.string.goods_price, goodsInfo.getPrice()));
		}
		return convertView;
	}
}
