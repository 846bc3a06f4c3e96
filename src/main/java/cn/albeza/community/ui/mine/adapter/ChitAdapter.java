/*
 * List adapter for the user's vouchers: each row shows the face value, summary, a status icon with
 * a matching background, the end time and the name. A missing value or summary falls back to a
 * not-available text, and a missing status falls back to an invalid icon. Every present field is
 * rewritten on each bind because rows are recycled.
 */
package cn.albeza.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.mine.data.model.ChitInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.community.utils.DateUtils;
import cn.albeza.platform.util.CollectionUtils;

import java.util.List;

public final class ChitAdapter extends BaseListAdapter<ChitInfo> {
	
	/**
	 * Holds only the status of the row bound last; it is overwritten in each getView call and read
	 * only within that call.
	 */
	private GlobalEnums.ChitStatusType chitStatus;

	public ChitAdapter(final Context context, final List<ChitInfo> data) {
		super(context, data);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_list_item_use_chit, null);
		}
		final ChitInfo item = getItem(position);
		if (item != null) {
			// 券的类别，背景修改
			final LinearLayout actionBar = ViewHolder.get(convertView, R.id.background);
			// 券面值
			final TextView parValue = ViewHolder.get(convertView, R.id.par_value);
			if (CollectionUtils.isNotEmpty(item.getParValue())) {
				parValue.setText(String.valueOf(item.getParValue()));
			} else {
				parValue.setText(R.string.value_n_a);
			}
			// 券摘要
			final TextView summary = ViewHolder.get(convertView, R.id.summary);
			if (CollectionUtils.isNotEmpty(item.getSummary())) {
				summary.setText(item.getSummary());
			} else {
				summary.setText(R.string.value_n_a);
			}
			// 图标
			final ImageView statusIcon = ViewHolder.get(convertView, R.id.chit_icon);
			if (CollectionUtils.isNotEmpty(item.getStruts())) {
				statusIcon.setImageResource(item.getStruts().getIconId());
				
				// The status value is mapped to the enum: draft and issued get the normal circle
				// background, while used and expired get the disabled one. Any other status leaves
				// the background as the recycled row had it.
				chitStatus = GlobalEnums.ChitStatusType.enumOf(item.getStruts().getValue());
				switch (chitStatus) {
					case DRAFT: // 草稿
						actionBar.setBackgroundResource(R.drawable.comm_circle_value_0);
						break;
					case ISSUED: // 下发
						actionBar.setBackgroundResource(R.drawable.comm_circle_value_0);
						break;
					case USED: // 使用
						actionBar.setBackgroundResource(R.drawable.comm_circle_disable);
						break;
					case EXPIRED:
						actionBar.setBackgroundResource(R.drawable.comm_circle_disable);
						break;
					default:
						break;
				}
            } else {
            	// Without a status only the icon changes; the background keeps whatever the
            	// recycled row last showed.
            	statusIcon.setImageResource(R.drawable.ic_item_invalid);
            }
			// 券失效时间
			final TextView endTime = ViewHolder.get(convertView, R.id.date_range_end);
			// The stored time is read with the full date-time pattern and written back with the
			// date-only pattern, so hours, minutes and seconds are dropped from the display.
			endTime.setText(DateUtils.convertDate2String("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", item.getTime()));
	        // 券名字
			final TextView nameText = ViewHolder.get(convertView, R.id.name);
			nameText.setText(item.getName());
			
		}
		return convertView;
	}
}
