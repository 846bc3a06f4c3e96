/*
 * Binds bill-detail rows, each showing a month header, a type icon and name, a status label, a day
 * field and an amount from one PayStatInfo. The month header appears only on the first row of each
 * run of rows whose update dates fall in the same month, so the list reads as grouped by month
 * when items arrive in date order. Row clicks go to a PayStatClickListener, which forwards them to
 * the callback stored by setCallback.
 */
package cn.albeza.community.ui.payment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.common.data.model.PayStatInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

/**
 * 账单明细
 */
public final class PayStatAdapter extends BaseListAdapter<PayStatInfo> {

	public PayStatAdapter(Context context, List<PayStatInfo> list) {
		super(context, list);
	}

	/**
	 * 获取时间
	 */
	public String getTime(String time) {
		// Takes characters 0–3 as the year and 5–6 as the month and joins them with 年 and 月. A
		// null or empty string gives "", and a non-empty string shorter than seven characters
		// throws StringIndexOutOfBoundsException.
		time = StringUtils.isNotEmpty(time) == true ? new StringBuffer().append(time.substring(0, 4)).append("年")
				.append(time.substring(5, 7)).append("月").toString() : "";
		return time;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_pay_stat, null);
		}

		final PayStatInfo data = getItem(position);
		if (data != null) {
			if (CollectionUtils.isNotEmpty(data)) {
				TextView time = ViewHolder.get(convertView, R.id.paystat_month);
				if (StringUtils.isNotEmpty(data.getDateUpdate())) {
					time.setText(getTime(data.getDateUpdate()));
				}
				// Compares this row's formatted month with the previous row's, and equal months
				// hide the header. Both branches set visibility because a recycled view may carry
				// the other state.
				if (position > 0) {
					String currentTime = getTime(getItem(position - 1).getDateUpdate());
					String otherTime = getTime(getItem(position).getDateUpdate());
					if (otherTime.equals(currentTime)) {
						time.setVisibility(View.GONE);
					} else {
						time.setVisibility(View.VISIBLE);
					}
				} else {
					time.setVisibility(View.VISIBLE);
				}

				ImageView icon = ViewHolder.get(convertView, R.id.paystat_icon);
				TextView name = ViewHolder.get(convertView, R.id.paystat_name);
				if (CollectionUtils.isNotEmpty(data.getType())) {
					icon.setImageResource(data.getType().getIconId());
					name.setText(context.getResources().getString(data.getType().getTextId()));
				}

				TextView status = ViewHolder.get(convertView, R.id.paystat_status);
				if (StringUtils.isNotEmpty(data.getStatus())) {
					// Each of the four known status codes picks its own string resource, and any
					// other code leaves the text unchanged.
					if (data.getStatus().equalsIgnoreCase("6002")) {
						status.setText(context.getResources().getString(R.string.paystattype_bill));
					} else if (data.getStatus().equalsIgnoreCase("6001")) {
						status.setText(context.getResources().getString(R.string.paystattype_deduction));
					} else if (data.getStatus().equalsIgnoreCase("6003")) {
						status.setText(context.getResources().getString(R.string.paystattype_wait_recharge));
					} else if (data.getStatus().equalsIgnoreCase("6004")) {
						status.setText(context.getResources().getString(R.string.paystattype_successed_recharge));
					}
				}

				TextView date = ViewHolder.get(convertView, R.id.time);
				if (StringUtils.isNotEmpty(data.getDateUpdate())) {
					// Characters 5–9 of the update date fill the per-row date, so a non-empty
					// value needs at least ten characters.
					date.setText(data.getDateUpdate().substring(5, 10));
				}
				
				TextView money = ViewHolder.get(convertView, R.id.net_money);
				money.setText(context.getString(R.string.rmb_yuan,
						StringUtils.getDefaultNumber(data.getMoney())));
			}
			

			// Each bind creates a new listener that captures this row's position and data,
			// replacing the one left by the view's earlier use.
			ViewHolder.get(convertView, R.id.paystat_layout).setOnClickListener(
					new PayStatClickListener(this, position, data));
		}
		return convertView;
	}

	@Override
	public void setCallback(ItemActionListener listener) {
		this.callback = listener;
	}
}
