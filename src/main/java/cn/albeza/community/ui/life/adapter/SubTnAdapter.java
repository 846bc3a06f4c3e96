/*
 * Lists sub-order numbers, one SubShopOrderTnInfo per row, showing getSubTn. Each row's print
 * button is bound to a SubTnClickListener that reports clicks through the adapter callback.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.order.SubShopOrderTnInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 子订单号列表Adapter
 */
public final class SubTnAdapter extends BaseListAdapter<SubShopOrderTnInfo> {

	public SubTnAdapter(final Context context, final List<SubShopOrderTnInfo> list) {
		super(context, list);
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates s_list_item_sub_tn only when no recycled row is given. A null entry leaves the
		// row unbound.
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.s_list_item_sub_tn, null);
		}
		final SubShopOrderTnInfo subTnInfo = getItem(position);
		if (null != subTnInfo) {
			final TextView tnText = ViewHolder.get(convertView, R.id.tv_sub_shop_order_sn);
			tnText.setText(subTnInfo.getSubTn());
			final View printBtn = ViewHolder.get(convertView, R.id.btn_print);
			// A new listener per bind keeps the captured position and item matching the row now
			// shown, since rows are recycled.
			printBtn.setOnClickListener(new SubTnClickListener(this, position, subTnInfo));
		}
		return convertView;
	}
}
