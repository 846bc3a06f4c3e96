/*
 * Fills each notice row with its bracketed type, title, reformatted time, first image and a badge
 * for its urgency class. The constructor reads the padding of the tool tip logo drawable into the
 * padding field once, when the adapter is built.
 */
package cn.albeza.community.ui.property.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.NoticeStatusType;
import cn.albeza.community.logic.api.property.data.model.NoticeInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.community.utils.DateUtils;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

/**
 * 通告列表adapter
 *
 */
public final class NoticeAdapter extends BaseListAdapter<NoticeInfo> {

	private Rect padding = new Rect();

	public NoticeAdapter(Context con, List<NoticeInfo> infos){
		super(con, infos);
		context.getResources().getDrawable(R.drawable.tool_tip_logo).getPadding(padding);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(convertView == null)
			convertView = View.inflate(context, R.layout.item_notice, null);

		NoticeInfo info = getItem(position);

		if(info != null){


			TextView type = ViewHolder.get(convertView, R.id.notice_type);
			// The type is wrapped in 【】, so a type of X shows as 【X】.
			type.setText("【"+info.getType()+"】");

			TextView title = ViewHolder.get(convertView, R.id.notice_title);
			title.setText(info.getTitle());

			TextView time = ViewHolder.get(convertView, R.id.notice_time);
			// Reformats the stored datetime between the two given patterns via DateUtils.
			time.setText(DateUtils.convertDate2String("yy-MM-dd HH:mm:ss","yyyy-MM-dd", info.getDatetime()));

			ImageView icon = ViewHolder.get(convertView, R.id.notice_cell_icon);

			if(info != null){
				// Uses the first image only when the list is non-empty and its first entry is
				// non-null; otherwise passes null to the display helper rather than leaving the
				// image untouched.
				if(CollectionUtils.isNotEmpty(info.getImageifo()) && info.getImageifo().get(0) != null){
					ImageUtils.displayAdvertImage(icon, info.getImageifo().get(0));
				}else{
					ImageUtils.displayAdvertImage(icon, null);
				}
			}

			ImageView nature = ViewHolder.get(convertView, R.id.notice_cell_nature);

			// naturetype is a string compared with each enum's numeric value written as text, in
			// the order IMPOREMERGENCY, EMERGENCY, IMPORTANT. A match shows that enum's icon as
			// the badge background. Any other value, or an empty one, hides the badge.
			if(StringUtils.isNotEmpty(info.getNaturetype())){
				if(info.getNaturetype().equals(String.valueOf(NoticeStatusType.IMPOREMERGENCY.getVal()))){
					nature.setVisibility(View.VISIBLE);
					nature.setBackgroundResource(NoticeStatusType.IMPOREMERGENCY.getIconId());
				}else if(info.getNaturetype().equals(String.valueOf(NoticeStatusType.EMERGENCY.getVal()))){
					nature.setVisibility(View.VISIBLE);
					nature.setBackgroundResource(NoticeStatusType.EMERGENCY.getIconId());
				}else if(info.getNaturetype().equals(String.valueOf(NoticeStatusType.IMPORTANT.getVal()))){
					nature.setVisibility(View.VISIBLE);
					nature.setBackgroundResource(NoticeStatusType.IMPORTANT.getIconId());
				}else{
					nature.setVisibility(View.GONE);
				}
			}else{
				nature.setVisibility(View.GONE);
			}



		}

		return convertView;
	}

}
