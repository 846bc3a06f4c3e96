/*
 * A full-width popup list of MenuItemInfo rows that reports the tapped position and every
 * dismissal to one MenuItemListener. A tap dismisses the popup first, so the listener's onDismiss
 * runs before onMenuItemClick for the same tap.
 */
package cn.albeza.community.ui.basic.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.menu.MenuItemAdapter;

import java.util.List;

/**
 * 分类筛选下拉菜单
 */
public class CategoryPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener,
		PopupWindow.OnDismissListener {

	private final MenuItemListener listener;

	public CategoryPopupWindow(Context context, List<MenuItemInfo> items, MenuItemListener listener) {
		super(context);
		this.listener = listener;
		ListView listView = new ListView(context);
		listView.setBackgroundColor(0xffffffff);
		listView.setAdapter(new MenuItemAdapter(context, items));
		listView.setOnItemClickListener(this);
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable and outside-touchable with a background drawable set lets a tap outside
		// the popup or the back key close it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setOnDismissListener(this);
	}

	@Override
	public void onDismiss() {
		// The listener may be null; the popup then closes without reporting anything.
		if (listener != null) {
			listener.onDismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		if (listener != null) {
			listener.onMenuItemClick(position);
		}
	}
}
