/*
 * A centered row of dots, one per page, with the selected dot drawn white. The page count changes
 * the measured width, so setPageCount requests a new layout, while a selection change only
 * redraws.
 */
package cn.albeza.community.ui.basic.view.cycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页码圆点指示器，选中页的圆点高亮
 */
public class ViewPageIndicator extends View {

	private int pageCount;
	private int selectedIndex;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewPageIndicator(Context context) {
		super(context);
	}

	public ViewPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
		requestLayout();
		invalidate();
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageSelectedIndex(int index) {
		this.selectedIndex = index;
		invalidate();
	}

	private float dotRadius() {
		return 4 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int dot = (int) (dotRadius() * 2);
		// Each dot takes twice its diameter in width: with density 2 and 5 pages this asks for 160
		// by 32 pixels, and for one dot's width when the count is 0.
		setMeasuredDimension(resolveSize(Math.max(pageCount * dot * 2, dot), widthMeasureSpec),
				resolveSize(dot * 2, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = dotRadius();
		float step = radius * 4;
		// Centers the row: a width of 200 with 5 dots of radius 8 gives a step of 32 and centers
		// at 36, 68, 100, 132 and 164.
		float left = (getWidth() - step * pageCount) / 2 + step / 2;
		for (int i = 0; i < pageCount; i++) {
			paint.setColor(i == selectedIndex ? 0xffffffff : 0x88888888);
			canvas.drawCircle(left + i * step, getHeight() / 2f, radius, paint);
		}
	}
}
