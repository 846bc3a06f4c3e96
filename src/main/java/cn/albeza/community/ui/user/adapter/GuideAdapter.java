/*
 * Pages through a fixed list of prebuilt Views. instantiateItem adds the page's View and returns
 * it as its key, isViewFromObject compares by identity, and destroyItem removes the View again.
 */
package cn.albeza.community.ui.user.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页Adapter，每页是一个已填充的View
 */
public class GuideAdapter extends PagerAdapter {

	private List<View> pages;
	private Context context;

	public GuideAdapter(List<View> pages, Context context) {
		this.pages = pages;
		this.context = context;
	}

	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages.get(position);
		// A View can have only one parent, so this depends on destroyItem having removed the page
		// before it is added again.
		container.addView(page, 0);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
