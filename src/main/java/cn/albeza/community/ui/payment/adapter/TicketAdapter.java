/*
 * Binds traffic-violation rows for payment selection, showing time, archive number, location,
 * reason, a selection mark, and the fine with optional points. Rows whose canProcess is "0" show a
 * disabled overlay and swallow clicks. Other rows toggle selection through
 * TicketSelectClickListener, which fills the shared archives list with the archive numbers of
 * selected rows.
 */
package cn.albeza.community.ui.payment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.payment.data.model.TicketOnlineComfirmInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 交通违章缴费
 */
public final class TicketAdapter extends BaseListAdapter<TicketOnlineComfirmInfo> {
	/** 违章编号 */
	List<String> archives = new ArrayList<String>();

	public TicketAdapter(Context context, List<TicketOnlineComfirmInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_trafic_select, null);
		}

		LinearLayout disableLayout = ViewHolder.get(convertView, R.id.trafic_disable);
		LinearLayout selectLayout = ViewHolder.get(convertView, R.id.trafic_select);

		ImageView select = ViewHolder.get(convertView, R.id.select);

		TextView timeTV = ViewHolder.get(convertView, R.id.time);
		TextView eventTV = ViewHolder.get(convertView, R.id.event);
		TextView addressTV = ViewHolder.get(convertView, R.id.address);
		TextView detailTV = ViewHolder.get(convertView, R.id.detail);
		TextView feeAndScoreTV = ViewHolder.get(convertView, R.id.fee_and_score);

		TicketOnlineComfirmInfo data = getItem(position);
		if (data != null) {
			if (CollectionUtils.isNotEmpty(data)) {
				timeTV.setText(data.getTime());
				
				// The archive number goes into the event field. An explicit "" clears text left by
				// a recycled view.
				if (!StringUtils.isNEmpty(data.getArchive())) {
					eventTV.setText(data.getArchive());
				} else {
					eventTV.setText("");
				}
				
				addressTV.setText(data.getLocation());
				detailTV.setText(data.getReason());
				
				// The check mark appears only when the row is selected and canProcess equals "1",
				// ignoring case. A selected row with any other canProcess value shows the
				// unchecked drawable.
				if (data.isSelect() && StringUtils.isNotEmpty(data.getCanProcess()) && data.getCanProcess().equalsIgnoreCase("1")) {
					select.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.right_txt));
				} else {
					select.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.right_txt_no));
				}

				// Points are appended only when degree is non-empty and not "0"; otherwise the
				// text holds just the fine.
				if (StringUtils.isNotEmpty(data.getDegree()) && !data.getDegree().equalsIgnoreCase("0")) {
					feeAndScoreTV.setText("罚款" + context.getString(R.string.rmb_yuan,
									StringUtils.getDefaultNumber(data.getCount()), data.getCount()) +
							",扣" + data.getDegree() + "分");
				} else {
					feeAndScoreTV.setText("罚款" + context.getString(R.string.rmb_yuan,
									StringUtils.getDefaultNumber(data.getCount())));
				}
			}
			
			// This runs whenever data is non-null, even if the item check above failed. canProcess
			// "0" disables the row, while null, empty or any other value leaves it clickable.
			if (StringUtils.isNotEmpty(data.getCanProcess()) && data.getCanProcess().equalsIgnoreCase("0")) {
				selectLayout.setOnClickListener(new TicketDisabledClickListener(this));
				selectLayout.setEnabled(false);
				disableLayout.setVisibility(View.VISIBLE);
			} else {
				selectLayout.setOnClickListener(new TicketSelectClickListener(this, position));
				selectLayout.setEnabled(true);
				disableLayout.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
