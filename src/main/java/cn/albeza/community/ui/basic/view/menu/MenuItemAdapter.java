/*
 * Renders menu rows from a recycled or newly inflated layout, setting each row's title and a
 * background that marks the last row.
 */
package cn.albeza.community.ui.basic.view.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

/**
 * 功能模块菜单
 */
public final class MenuItemAdapter extends BaseListAdapter<MenuItemInfo> {

	public MenuItemAdapter(Context context, List<MenuItemInfo> items) {
		super(context, items);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.ui_view_menu_item, null);
		}

		MenuItemInfo item = getItem(position);
		if (item != null) {
			((TextView) ViewHolder.get(convertView, R.id.tv_item_view_menu_title)).setText(item.getMenuText());
			// The background is set on every call because convertView may be a recycled row; with
			// 5 items only position 4 gets the bottom cell and all others get the middle cell.
			if (position == getCount() - 1)
				ViewHolder.get(convertView, R.id.iv_item_view_menu_bg)
						.setBackgroundResource(R.drawable.cell_bottom_bg);
			else
				ViewHolder.get(convertView, R.id.iv_item_view_menu_bg)
						.setBackgroundResource(R.drawable.cell_middle_bg);
		}

		return convertView;
	}

}
