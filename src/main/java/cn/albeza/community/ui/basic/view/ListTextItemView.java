/*
 * Horizontal settings row built in code: a title taken from the android:text attribute, a
 * right-aligned content text filling the remaining width, and a trailing arrow.
 */
package cn.albeza.community.ui.basic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置列表项：左边标题（取自android:text），右边内容和箭头
 */
public class ListTextItemView extends LinearLayout {

	private TextView titleTextView;
	private TextView contentTextView;

	public ListTextItemView(Context context) {
		// Passing null attrs leaves the title empty.
		this(context, null);
	}

	public ListTextItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Clickable so the whole row reacts to presses even though its children are plain text
		// views.
		setClickable(true);
		titleTextView = new TextView(context);
		titleTextView.setTextColor(0xff333333);
		contentTextView = new TextView(context);
		contentTextView.setTextColor(0xff888888);
		contentTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		TextView arrowView = new TextView(context);
		arrowView.setText(" >");
		arrowView.setTextColor(0xff888888);
		if (attrs != null) {
			// Reads android:text from the layout attributes; the array is recycled right after, as
			// TypedArray requires.
			TypedArray array = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.text });
			titleTextView.setText(array.getText(0));
			array.recycle();
		}
		addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Zero width with weight 1 makes the content take all the space between title and arrow,
		// keeping the arrow at the far end.
		addView(contentTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public TextView getContentTextView() {
		return contentTextView;
	}

	public void setContentText(String text) {
		contentTextView.setText(text);
	}
}
