package cn.albeza.community.ui.basic.adapter.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表Adapter基类：持有数据列表和条目动作回调
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	public Context context;
	protected List<T> list;
	/**
	 * Read by the item click listeners of the subclasses, so it is public.
	 */
	public ItemActionListener callback;

	public BaseListAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list != null ? list : new ArrayList<T>();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return position >= 0 && position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		setList(list, true);
	}

	/**
	 * Takes the given list itself (not a copy); refresh redraws the rows.
	 */
	public void setList(List<T> list, boolean refresh) {
		this.list = list != null ? list : new ArrayList<T>();
		if (refresh) {
			notifyDataSetChanged();
		}
	}

	public void setCallback(ItemActionListener callback) {
		this.callback = callback;
	}
}
