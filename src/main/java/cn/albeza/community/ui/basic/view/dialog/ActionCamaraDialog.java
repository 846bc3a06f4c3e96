/*
 * Builds an action sheet anchored at the bottom of the screen. addSheetItem queues rows, builder()
 * inflates the layout and creates the Dialog, and show() turns each queued row into a TextView
 * before showing. builder() must run before setTitle, setCancelable, setCanceledOnTouchOutside or
 * show, since they use the views and dialog it creates. A row tap goes to ActionItemClickListener
 * with the row's 1-based index and then dismisses; the cancel row only dismisses.
 */
package cn.albeza.community.ui.basic.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.albeza.community.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的条目选择对话框
 *
 */
public final class ActionCamaraDialog {

	/**
	 * Package-private so the click listeners can dismiss it.
	 */
	Dialog dialog;
	private TextView titleView;
	private TextView cancelView;
	private ScrollView scrollView;
	private LinearLayout itemContainer;
	/**
	 * Read only in show to pick row backgrounds, so setTitle has to come before show.
	 */
	private boolean hasTitle = false;
	private Context context;
	private Display display;
	private List<SheetItem> sheetItems;

	public ActionCamaraDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}
	
	/**
	 * Rows are only queued here and become views in show, so this may run before or after
	 * builder(); a null colour later means blue.
	 */
	public final ActionCamaraDialog addSheetItem(String strItem, SheetItemColor color,
			SheetItemClickListener listener) {
		if (sheetItems == null) {
			sheetItems = new ArrayList<SheetItem>();
		}
		sheetItems.add(new SheetItem(this, strItem, color, listener));
		
		return this;

	}

	public final ActionCamaraDialog builder() {
		
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null);
		// Makes the sheet as wide as the whole display.
		view.setMinimumWidth(display.getWidth());

		scrollView = (ScrollView) view.findViewById(R.id.dialog_action_scrollView);
		itemContainer = (LinearLayout) view
				.findViewById(R.id.dialog_action_item_container);
		titleView = (TextView) view.findViewById(R.id.dialog_action_title_view);
		cancelView = (TextView) view.findViewById(R.id.dialog_action_cancel_view);
		cancelView.setOnClickListener(new ActionDismissListener(this));

		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		
		Window dialogWindow = dialog.getWindow();
		// Bottom-left gravity with zero x and y offsets pins the sheet flush to the bottom edge.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);

		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		return this;
	}

	
	public final ActionCamaraDialog setTitle(String title) {
		hasTitle = true;
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
		
		return this;
	}

	public final ActionCamaraDialog setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	
	public final ActionCamaraDialog setCanceledOnTouchOutside(boolean canceled) {
		dialog.setCanceledOnTouchOutside(canceled);		
		return this;
	}

	public final void show() {

		// With no queued rows only the title and cancel row appear.
		if (sheetItems != null && sheetItems.size() > 0) {

			int size = sheetItems.size();

			// 条目过多时限制高度为屏幕的一半
			if (size >= 7) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
				params.height = display.getHeight() / 2;
				scrollView.setLayoutParams(params);
			}
			
			// 添加条目。
			for (int i = 1; i <= size; i++) {

				SheetItem sheetItem = sheetItems.get(i - 1);
	
				String strItem = sheetItem.text;
				SheetItemColor color = sheetItem.color;
				final SheetItemClickListener listener = sheetItem.callback;
				
				TextView textView = new TextView(context);
				textView.setText(strItem);
				textView.setTextSize(18);
				textView.setGravity(Gravity.CENTER);
				
				//根据分组情况，设置颜色和背景。
				if (size == 1) {
					if (hasTitle) {
						
						textView.setBackgroundResource(R.drawable.action_sheet_bottom_bg);
					} else {
						textView.setBackgroundResource(R.drawable.action_sheet_single_bg);
					}
				} else {

					if (hasTitle) {
						if (i > 0 && i < size) {
							textView.setBackgroundResource(R.drawable.action_sheet_middle_bg);
						} else {
							textView.setBackgroundResource(R.drawable.action_sheet_bottom_bg);
						}
					} else {
						if (i == 1) {
							textView.setBackgroundResource(R.drawable.action_sheet_top_bg);
						} else if (i < size) {
							textView.setBackgroundResource(R.drawable.action_sheet_middle_bg);
						} else {
							textView.setBackgroundResource(R.drawable.action_sheet_bottom_bg);
						}
					}
				}

				// A null colour falls back to Blue.
				if (null == color) {
					textView.setTextColor(Color.parseColor(SheetItemColor.Blue.getName()));
				} else {
					textView.setTextColor(Color.parseColor(color.getName()));
				}

				float scale = context.getResources().getDisplayMetrics().density;
				// Converts 45 dp to pixels with rounding: density 1.5 gives 67.5 + 0.5 = 68,
				// density 3 gives 135.
				int height = (int) (45 * scale + 0.5f);
				textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
				textView.setOnClickListener(new ActionItemClickListener(this, listener, i));
				itemContainer.addView(textView);
			}
		}
		dialog.show();
    }

	//条目颜色
	public enum SheetItemColor {
	    /**
	     * Each name is a hex colour string for Color.parseColor.
	     */
	    Blue("#037BFF"),Red("#FD4A2E");

	    private String name;

	    // 构造方法，枚举类型只能为私有
	    private SheetItemColor(String name) {
	        this.name = name;
	    }

	    public final String getName() {
	        return name;
	    }

	    /**
	     * Enum constants are shared, so this changes the colour for every later use of that
	     * constant.
	     */
	    public final void setName(String name) {
	        this.name = name;
	    }

	}
	
}
