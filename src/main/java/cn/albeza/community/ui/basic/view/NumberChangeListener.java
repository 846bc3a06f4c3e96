package cn.albeza.community.ui.basic.view;

/**
 * 数量选择器的回调
 */
public interface NumberChangeListener {

	/**
	 * Asked before a change: increase is true for the plus button, diff is the step.
	 */
	boolean checkCanChanged(boolean increase, int diff);

	void onNumberChanged(int number);
}
