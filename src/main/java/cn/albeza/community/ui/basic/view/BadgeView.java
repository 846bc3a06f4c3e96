/*
 * Text view whose visibility follows its text: null, empty or exactly "0" hides it, anything else
 * shows it.
 */
package cn.albeza.community.ui.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字角标：显示个数，为空或0时隐藏
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// TextView's other setText variants end here, so the rule holds however text is set; "00"
		// or "-1" still show.
		setVisibility(text == null || text.length() == 0 || "0".equals(text.toString()) ? GONE : VISIBLE);
	}

	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
	}
}
