/*
 * Shows top-up amount entries as text, with a background that marks whether each entry is the
 * selected one.
 */
package cn.albeza.community.ui.payment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.payment.data.model.PhoneBillInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 话费金额
 */
public final class PhoneBillAdapter extends BaseListAdapter<PhoneBillInfo> {

	/** 记录选择的位置 */
	private int selectedPosition = -1;

	public PhoneBillAdapter(Context context, List<PhoneBillInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_phone_bill, null);
		}

		TextView money = ViewHolder.get(convertView, R.id.money);
		money.setText(list.get(position).getValue());
		// The starting value -1 matches no row, so nothing is highlighted until setSeclection is
		// called. Both backgrounds are set so that a recycled view loses an old highlight.
		if (selectedPosition == position) {
			money.setBackgroundResource(R.drawable.phone_bill_select);
		} else {
			money.setBackgroundResource(R.drawable.phone_bill_no_select);
		}
		return convertView;
	}

	/**
	 * 设置选中
	 * 
	 * @param position
	 */
	public void setSeclection(int position) {
		// Only stores the index, which getView reads on the next redraw, so the caller must
		// refresh the list (e.g. notifyDataSetChanged) before the highlight moves.
		selectedPosition = position;
	}
}
