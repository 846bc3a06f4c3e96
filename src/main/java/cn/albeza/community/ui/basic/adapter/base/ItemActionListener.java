/*
 * Callback through which list rows report an action, a position and that row's data.
 */
package cn.albeza.community.ui.basic.adapter.base;

import android.view.View;

/**
 * 列表条目内的动作回调
 */
public interface ItemActionListener {

	void doItemAcion(View v, int action, int position, Object data);
}
