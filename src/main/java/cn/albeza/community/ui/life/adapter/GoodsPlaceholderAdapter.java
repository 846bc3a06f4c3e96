/*
 * Supplies one row per GoodsInfo using the w_placeholder_item layout. No field of the item is
 * written to the row, so only the number of entries affects what is shown.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * MerchantGoods预览图List
 */
public final class GoodsPlaceholderAdapter extends BaseListAdapter<GoodsInfo> {
	public GoodsPlaceholderAdapter(final Context context, final List<GoodsInfo> list) {
		super(context, list);
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is returned as it came, and inflation happens only when no view is
		// offered for reuse.
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.w_placeholder_item, null);
		}
		final GoodsInfo goods = getItem(position);
		if (null != goods) {
			ViewHolder.get(convertView, R.id.placeholder_img_add);
			ViewHolder.get(convertView, R.id.shop_img);
		}
		return convertView;
	}
}
