/*
 * List adapter for exchangeable goods: each row shows the goods name, or a not-available text when
 * it is empty, and a button whose clicks reach the adapter's callback through a listener bound to
 * that row's position and item.
 */
package cn.albeza.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.platform.util.CollectionUtils;

import java.util.List;

public final class GoodsButtonAdapter extends BaseListAdapter<GoodsInfo> {

	public GoodsButtonAdapter(final Context context, final List<GoodsInfo> data) {
		super(context, data);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = ViewGroup.inflate(context, R.layout.adapter_list_item_goods_exchange, null);
		}
		final GoodsInfo item = getItem(position);
		if (item != null) {
			ViewHolder.get(convertView, R.id.goodsImage);
			final TextView name = ViewHolder.get(convertView, R.id.goodsExchange);
			if (CollectionUtils.isNotEmpty(item.getName())) {
				name.setText(item.getName());
			} else {
				name.setText(R.string.value_n_a);
			}
			
			((Button) ViewHolder.get(convertView, R.id.goods_button)).setOnClickListener(new GoodsButtonClickListener(this, position, item));
		}
		return convertView;
	}

	@Override
	public void setCallback(final ItemActionListener callback) {
		this.callback = callback;
	}
}
