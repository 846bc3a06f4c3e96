/*
 * Shows a list of community guide entries, each row displaying only the entry's title; a null item
 * leaves the inflated or recycled row as it was.
 */
package cn.albeza.community.ui.property.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.property.data.model.CommunityGovernmentInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 小区导览页面adapter
 *
 */
public final class CommunityGovernmentAdapter extends BaseListAdapter<CommunityGovernmentInfo> {

	public CommunityGovernmentAdapter(Context con, List<CommunityGovernmentInfo> infos){
		super(con, infos);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(convertView == null)
			convertView = View.inflate(context, R.layout.item_community_government, null);

		CommunityGovernmentInfo info = getItem(position);

		if(info != null){

			TextView title = ViewHolder.get(convertView, R.id.idcommunitgoverntitle);

			title.setText(info.getTitle());

		}


		return convertView;
	}

	/**
	 * Stores the listener in the callback field inherited from BaseListAdapter; passing null
	 * clears it.
	 */
	@Override
	public void setCallback(ItemActionListener callback){
		this.callback = callback;
	}

}
