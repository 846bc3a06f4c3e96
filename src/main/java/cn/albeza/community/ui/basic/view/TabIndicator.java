/*
 * A row of equal-width tab titles with a line drawn under them in onDraw. init builds one title
 * per TabInfo and tags it with its index, so a tap calls viewPager.setCurrentItem for that page.
 * Nothing here listens to the pager: the line moves only when onScrolled or onSwitched is called,
 * and onSwitched also recolors the titles.
 */
package cn.albeza.community.ui.basic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.community.ui.basic.adapter.base.TabPagerAdapter.TabInfo;

import java.util.List;

/**
 * 标签页指示器：一排标题，下方的横线随页面滑动，点击标题切换页面
 */
public class TabIndicator extends LinearLayout implements View.OnClickListener {

	private static final int COLOR_SELECTED = 0xffff6600;
	private static final int COLOR_NORMAL = 0xff666666;

	private ViewPager viewPager;
	private int selectedIndex;
	/**
	 * -1 means no scroll offset has arrived yet, so onDraw places the line from selectedIndex
	 * instead.
	 */
	private int scrolledPixels = -1;
	private final Paint linePaint = new Paint();

	public TabIndicator(Context context) {
		super(context);
		setup();
	}

	public TabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	private void setup() {
		setOrientation(HORIZONTAL);
		// LinearLayout skips onDraw by default; without this the line never appears.
		setWillNotDraw(false);
		linePaint.setColor(COLOR_SELECTED);
	}

	public void init(int selectedIndex, List<TabInfo> tabs, ViewPager viewPager) {
		this.viewPager = viewPager;
		// Clears earlier titles, so calling init again replaces the tabs instead of appending to
		// them.
		removeAllViews();
		for (int i = 0; i < tabs.size(); i++) {
			TextView titleView = new TextView(getContext());
			titleView.setText(tabs.get(i).title);
			titleView.setGravity(Gravity.CENTER);
			titleView.setTag(i);
			titleView.setOnClickListener(this);
			addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		onSwitched(selectedIndex);
	}

	/**
	 * px is the pager's scroll offset: (page width + margin) * position + offset pixels.
	 */
	public void onScrolled(int px) {
		scrolledPixels = px;
		invalidate();
	}

	public void onSwitched(int index) {
		selectedIndex = index;
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
		}
		invalidate();
	}

	@Override
	public void onClick(View v) {
		if (viewPager != null) {
			viewPager.setCurrentItem((Integer) v.getTag());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		float tabWidth = (float) getWidth() / count;
		float left = selectedIndex * tabWidth;
		if (scrolledPixels >= 0 && viewPager != null && viewPager.getWidth() > 0) {
			// Maps pager pixels to indicator pixels: with tabs 100 wide and a pager 1080 wide with
			// no margin, an offset of 1620 (page 1.5) gives left 150.
			left = scrolledPixels * tabWidth / (viewPager.getWidth() + viewPager.getPageMargin());
		}
		canvas.drawRect(left, getHeight() - 6, left + tabWidth, getHeight(), linePaint);
	}
}
