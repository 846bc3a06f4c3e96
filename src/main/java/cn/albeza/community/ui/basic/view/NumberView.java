/*
 * A horizontal minus button, count text and plus button that edit one integer kept at or above
 * minNum. Every change goes through setNumber, which clamps the value, refreshes the text and
 * enables minus only above the minimum. Clicks first ask the NumberChangeListener's
 * checkCanChanged and then report the new value through onNumberChanged.
 */
package cn.albeza.community.ui.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量选择器：减号、数量、加号
 */
public class NumberView extends LinearLayout implements View.OnClickListener {

	private int number;
	private int minNum;
	private NumberChangeListener callback;
	private Button minusButton;
	private Button plusButton;
	private TextView numberText;

	public NumberView(Context context) {
		this(context, null);
	}

	public NumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		minusButton = new Button(context);
		minusButton.setText("-");
		plusButton = new Button(context);
		plusButton.setText("+");
		numberText = new TextView(context);
		numberText.setGravity(Gravity.CENTER);
		numberText.setMinWidth(80);
		addView(minusButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(numberText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(plusButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		// minNum is still 0 here, so the view starts at 0 with minus disabled and makes no
		// callback call.
		setNumber(0, false);
	}

	public int getNumber() {
		return number;
	}

	/**
	 * notify passes the new number to the callback.
	 */
	public void setNumber(int number, boolean notify) {
		// Values below the minimum are clamped: with minNum 1, setNumber(0, true) shows 1 and
		// reports 1 to the callback.
		this.number = Math.max(number, minNum);
		numberText.setText(String.valueOf(this.number));
		minusButton.setEnabled(this.number > minNum);
		if (notify && callback != null) {
			callback.onNumberChanged(this.number);
		}
	}

	public void setMinNum(int minNum) {
		this.minNum = minNum;
		// Raising the minimum above the current count moves the count up silently, without
		// notifying the callback.
		if (number < minNum) {
			setNumber(minNum, false);
		} else {
			minusButton.setEnabled(number > minNum);
		}
	}

	public void setCallback(NumberChangeListener callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		if (v == plusButton) {
			// There is no upper bound in this class; a callback returning false from
			// checkCanChanged is the only way to refuse an increment.
			if (callback == null || callback.checkCanChanged(true, 1)) {
				setNumber(number + 1, true);
			}
		} else if (v == minusButton && number > minNum) {
			if (callback == null || callback.checkCanChanged(false, -1)) {
				setNumber(number - 1, true);
			}
		}
	}
}
