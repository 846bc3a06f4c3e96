/*
 * Renders menu rows like a grouped table over a recycled or newly inflated layout, giving the
 * first, last and middle rows each their own cell background.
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
 * 功能菜单，首项、末项与中间项使用不同背景
 */
public final class MenuItemEdgeAdapter extends BaseListAdapter<MenuItemInfo> {

	public MenuItemEdgeAdapter(Context context, List<MenuItemInfo> items) {
		super(context, items);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.ui_wallet_menu_item_edge, null);
		}

		MenuItemInfo item = getItem(position);
		if (item != null) {
			((TextView) ViewHolder.get(convertView, R.id.tv_item_edge_menu_title)).setText(item.getMenuText());
			View v = ViewHolder.get(convertView, R.id.iv_item_view_menu_bg);

			// Position 0 is checked first, so a one-item list shows the top cell; with 3 items,
			// positions 0, 1 and 2 get top, middle and bottom.
			if (position == 0)
				v.setBackgroundResource(R.drawable.cell_top_bg);
			else if (position == getCount() - 1)
				v.setBackgroundResource(R.drawable.cell_bottom_bg);
			else
				v.setBackgroundResource(R.drawable.cell_middle_bg);
		}

		return convertView;
	}
}
