/*
 * Rating bar drawn as one image from an array, where rate n shows images[n - 1]; touching or
 * dragging across the width picks the rate.
 */
package cn.albeza.community.ui.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 评分条：每个分数一张图，点击或滑动的位置决定分数（1至图片张数）
 */
public class EvaBarView extends ImageView {

	private int[] images;
	private int rate;

	public EvaBarView(Context context) {
		super(context);
	}

	public EvaBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(int[] images) {
		this.images = images;
		setRate(rate);
	}

	public void setRate(int rate) {
		this.rate = rate;
		// A rate of 0 or below is stored but leaves the image unchanged; rates past the array
		// length show the last image.
		if (images != null && images.length > 0 && rate > 0) {
			setImageResource(images[Math.min(rate, images.length) - 1]);
		}
	}

	public int getRate() {
		return rate;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (images == null || images.length == 0 || getWidth() == 0) {
			return super.onTouchEvent(event);
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
			// Example: width 500, 5 images, x 230 gives 2.3, truncated to 2, so rate 3; x past the
			// width clamps to 5.
			int newRate = (int) (event.getX() * images.length / getWidth()) + 1;
			setRate(Math.max(1, Math.min(images.length, newRate)));
		}
		// Every event is consumed once images are set, so the view keeps receiving the drag that
		// follows a press.
		return true;
	}
}
