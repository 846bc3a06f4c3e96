/*
 * Single callback that is handed the clicked view when its data should be loaded again.
 */
package cn.albeza.community.ui.basic.view;

import android.view.View;

/**
 * 数据状态视图的重新加载回调
 */
public interface ReloadCallback {

	void onReloadData(View v);
}
