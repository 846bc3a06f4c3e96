package cn.albeza.community.ui.basic.view.cycleview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.albeza.community.R;
import cn.albeza.community.logic.model.AdvertItemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pager over a fixed list of adverts that repeats forever; each real item's page view is cached
 * and reused, with a spare view built when the cached one is still attached.
 */
public class CyclePagerAdapter<T extends AdvertItemInfo> extends PagerAdapter {

	/**
	 * Keyed by the real item index as a string, so pager positions with the same remainder share
	 * one cached view whenever it is not already attached.
	 */
	private Map<String, View> viewCache = new HashMap<String, View>();
	private List<T> items;
	private Context context;
	
	public CyclePagerAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Only detaches the view; it stays cached for when that item comes round again.
		View view = (View) object;
		((ViewPager) container).removeView(view);
	}

	// 无限循环，实际位置按条目数取模
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	
	/**
	 * Returns null when the item has no view yet and create is false.
	 */
	public View getView(int position, boolean create) {
		View view = viewCache.get(String.valueOf(position));
		if (view == null && create) {
			view = inflatePage();
			viewCache.put(String.valueOf(position), view);
		}
		return view;
	}

	/** A page showing the default picture until its advert image is set. */
	private View inflatePage() {
		View view = View.inflate(context, R.layout.ui_view_cycle_pager_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.pager_advert_image);
		imageView.setImageResource(R.drawable.cycle_pager_default);
		return view;
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		// Pager position 7 with 3 items maps to item 1. items must not be empty, since the modulo
		// divides by its size.
		View view = getView(position % items.size(), true);
		if (view.getParent() != null) {
			view = inflatePage();
		}
		((ViewPager) container).addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
