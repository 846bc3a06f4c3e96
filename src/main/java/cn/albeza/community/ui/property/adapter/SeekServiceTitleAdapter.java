/*
 * Lists services by title alone, reusing convertView when the list supplies one and inflating
 * item_service_title otherwise.
 */
package cn.albeza.community.ui.property.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.property.data.model.SeekServiceInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 找服务
 *
 */
public final class SeekServiceTitleAdapter extends BaseListAdapter<SeekServiceInfo> {

	public SeekServiceTitleAdapter(Context con, List<SeekServiceInfo> infos){
		super(con, infos);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(convertView == null)
			convertView = View.inflate(context, R.layout.item_service_title, null);

		SeekServiceInfo info = getItem(position);

		// A null item skips binding and returns the row unchanged, so a recycled view keeps
		// whatever title it held.
		if(info != null){
			TextView title = ViewHolder.get(convertView, R.id.title);

			title.setText(info.getTitle());

		}


		return convertView;
	}

}
