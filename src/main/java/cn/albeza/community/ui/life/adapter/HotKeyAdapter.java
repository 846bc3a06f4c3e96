/*
 * Shows each HotKeyInfo as a one-line row holding its name, inflating a row only when no recycled
 * view is supplied.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.HotKeyInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public final class HotKeyAdapter extends BaseListAdapter<HotKeyInfo> {

	public HotKeyAdapter(Context context, List<HotKeyInfo> list) {
		super(context, list);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listitem_hot_key, null);
		}
		HotKeyInfo item = getItem(position);
		// A null item writes nothing, so a recycled row keeps the text of whatever key it showed
		// before.
		if (item != null) {
			TextView tv = ViewHolder.get(convertView, R.id.tv_hot_key_name);
			tv.setText(item.getName());
		}
		return convertView;
	}

}
