/*
 * List dialog with a title. The constructor inflates the menu layout, fills the list from the
 * given items through MenuItemAdapter, and routes entry taps and the close button to this dialog.
 * onCreate sets that view as the content and lets an outside touch cancel. Picking an entry
 * dismisses first, then reports the type, position and the adapter's item to menuCallback.
 */
package cn.albeza.community.ui.basic.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.menu.MenuItemAdapter;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

public final class MenuDialog extends CallbackDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	private String title;
	private List<MenuItemInfo> items;
	private TextView titleView;
	private ListView listView;
	private MenuItemAdapter adapter;

	public MenuDialog(Context context, List<MenuItemInfo> items, MenuCallback menuCallback) {
		this(context, "", items, menuCallback);
	}
	
	public MenuDialog(Context context, String title, List<MenuItemInfo> items, MenuCallback menuCallback) {
		super(context, R.style.truslink_dialog);
		this.items = items;
		this.title = title;
		this.menuCallback = menuCallback;
		// Uses the base class's context field, filled by the super constructor.
		contentView = View.inflate(this.context, R.layout.dialog_menu, null);
		titleView = (TextView) contentView.findViewById(R.id.dialog_menu_title);
		listView = (ListView) contentView.findViewById(R.id.dialog_menu_list);
		// A null or empty title shows the fixed default prompt below instead.
		if (StringUtils.isNotEmpty(this.title)) {
			titleView.setText(this.title);
		} else {
			titleView.setText("\u8bf7\u9009\u62e9");
		}
		adapter = new MenuItemAdapter(this.context, this.items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		contentView.findViewById(R.id.dialog_menu_close).setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		// The base class sees every click first; only the close button is handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.dialog_menu_close:
			dismissDialog();
			break;
		}
	}


	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setContentView(contentView, layoutParams);
		setCanceledOnTouchOutside(true);
	}


	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismissDialog();
		if (menuCallback != null) {
			// type is the one given to setMenuType (0 if none); position starts at 0.
			menuCallback.onMenuClick(type, position, adapter.getItem(position));
		}
	}
	
	
	/**
	 * Must be set before an entry is picked, since onItemClick reads it then.
	 */
	public final void setMenuType(int type) {
		this.type = type;
	}

	/**
	 * Replaces the constructor's title as given, with no default for empty text.
	 */
	public final void setTitle(String title) {
		titleView.setText(title);
	}
}
