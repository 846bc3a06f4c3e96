/*
 * Lists management office reports, binding only each report's title into a row inflated from
 * item_managerial_reports or recycled from convertView.
 */
package cn.albeza.community.ui.property.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.property.data.model.ManagerialReportsInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 管理处报告adapter
 *
 */
public final class ManagerialReportsAdapter extends BaseListAdapter<ManagerialReportsInfo> {

	public ManagerialReportsAdapter(Context con, List<ManagerialReportsInfo> infos){
		super(con, infos);
	}


	/**
	 * convertView is reused when present; inflation happens only when the list supplies no row to
	 * recycle.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(convertView == null)
			convertView = View.inflate(context, R.layout.item_managerial_reports, null);

		ManagerialReportsInfo info = getItem(position);

		// A null item skips binding, so a recycled row keeps the title it last showed.
		if(info != null){

			TextView title  = ViewHolder.get(convertView, R.id.manageral_reports_title);

			title.setText(info.getTitle());

		}


		return convertView;
	}


}
