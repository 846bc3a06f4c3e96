/*
 * Caches a row's child views by id in a SparseArray kept as the row view's tag, so findViewById
 * runs about once per id per reused row.
 */
package cn.albeza.community.ui.basic.adapter.base;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表条目的子View缓存，存放在条目View的tag中
 */
public final class ViewHolder {

	private ViewHolder() {
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		// The tag must hold nothing else, or this cast fails.
		SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = convertView.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}
}
