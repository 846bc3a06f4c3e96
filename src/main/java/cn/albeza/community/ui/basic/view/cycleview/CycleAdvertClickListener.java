/*
 * Callback for a tap on the cycling pager; receives its raw current item.
 */
package cn.albeza.community.ui.basic.view.cycleview;

public interface CycleAdvertClickListener {
	void onAdvertClick(int position);
}
