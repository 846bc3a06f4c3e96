/*
 * Toggles the selection of one violation row, then rebuilds the selected archive numbers and
 * totals and broadcasts them.
 */
package cn.albeza.community.ui.payment.adapter;

import android.content.Intent;
import android.view.View;

import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;

/**
 * 选择点击
 */
final class TicketSelectClickListener implements View.OnClickListener {
	/** 适配器 */
	final TicketAdapter adapter;
	
	/** 位置 */
	private final int position;

	TicketSelectClickListener(TicketAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		double money = 0.0d;
		double fee = 0.0d;
		double count = 0.0d;
		// Cleared first so the list and the totals describe the whole current selection, not just
		// the changes since the last click.
		adapter.archives.clear();
		
		if (CollectionUtils.isNotEmpty(adapter.getList())) {
			if (CollectionUtils.isNotEmpty(adapter.getList().get(position))) {
				if (adapter.getList().get(position).isSelect() == true) {
					adapter.getList().get(position).setSelect(false);
				} else {
					adapter.getList().get(position).setSelect(true);
				}
			}
			
			// For example, selected rows with counts 200 and 50 and poundage 10 and 0 give count
			// 250, fee 10 and money 260.
			for (int i = 0; i < adapter.getList().size(); i++) {
				if (CollectionUtils.isNotEmpty(adapter.getList().get(position)) 
						&& adapter.getList().get(i).isSelect() == true) {
					count += adapter.getList().get(i).getCount();
					fee += adapter.getList().get(i).getDegreePoundage();
					adapter.archives.add(adapter.getList().get(i).getArchive());
				}
			}
		}
		
		money = count + fee;
		Intent intent = new Intent();
		intent.setAction("extra_trafic_send_broad_to_trafficfineres_activity");
		intent.putExtra("trafficPayment", money);
		intent.putExtra("trafficFee", fee);
		// The cast holds because TicketAdapter creates archives as an ArrayList.
		intent.putStringArrayListExtra("archiveList", (ArrayList<String>) adapter.archives);
		adapter.context.sendBroadcast(intent);
		// Redraws the rows so the toggled check mark shows.
		adapter.notifyDataSetChanged();
	}
}
