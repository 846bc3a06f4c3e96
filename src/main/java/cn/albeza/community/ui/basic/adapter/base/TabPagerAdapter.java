/*
 * Pager adapter whose pages are fragments that live for the whole session: instantiateItem adds a
 * fragment once under its tab tag and shows it, and destroyItem only hides it. Every add, show and
 * hide in one ViewPager update pass goes into a single lazily begun transaction, which
 * finishUpdate commits and runs at once. setPrimaryItem keeps the options menu visible on the
 * current page only.
 */
package cn.albeza.community.ui.basic.adapter.base;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 标签页Adapter：每页是一个Fragment，按TabInfo的tag加入，切走时隐藏而不销毁
 */
public class TabPagerAdapter extends PagerAdapter {

	private final FragmentManager fragmentManager;
	private final List<TabInfo> tabs;
	/**
	 * One transaction per update pass; null between passes.
	 */
	private FragmentTransaction transaction;
	private Fragment primaryFragment;

	public TabPagerAdapter(FragmentManager fragmentManager, List<TabInfo> tabs) {
		this.fragmentManager = fragmentManager;
		this.tabs = tabs;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position).title;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		TabInfo tab = tabs.get(position);
		Fragment fragment = tab.getFragment();
		// A returning page is already added, so it is only shown; adding the same fragment twice
		// would throw.
		if (!fragment.isAdded()) {
			transaction.add(container.getId(), fragment, tab.tag);
		}
		transaction.show(fragment);
		if (fragment != primaryFragment) {
			// Other pages keep their menus hidden until setPrimaryItem picks them.
			fragment.setMenuVisibility(false);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		// Hiding instead of removing keeps the fragment and its state for when the page returns.
		transaction.hide((Fragment) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != primaryFragment) {
			if (primaryFragment != null) {
				primaryFragment.setMenuVisibility(false);
			}
			fragment.setMenuVisibility(true);
			primaryFragment = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			// Allowing state loss lets the commit run even after the activity saved its state, at
			// the cost of those changes not being restored.
			transaction.commitAllowingStateLoss();
			transaction = null;
			// Running the commit now gives the fragments their views before ViewPager matches them
			// in isViewFromObject.
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	/**
	 * 标签页信息
	 */
	public static class TabInfo {
		public int index;
		public String title;
		public String tag;
		public Class<?> fragmentClass;
		public Fragment fragment;

		public TabInfo(int index, String title, String tag, Class<?> fragmentClass, Fragment fragment) {
			this.index = index;
			this.title = title;
			this.tag = tag;
			this.fragmentClass = fragmentClass;
			this.fragment = fragment;
		}

		/**
		 * The fragment given, or a new one of fragmentClass when none was given.
		 */
		public Fragment getFragment() {
			if (fragment == null) {
				try {
					// Needs an accessible no-argument constructor; any failure surfaces as
					// IllegalStateException naming the class, and success is cached for later
					// calls.
					fragment = (Fragment) fragmentClass.newInstance();
				} catch (Exception e) {
					throw new IllegalStateException("Cannot create tab fragment " + fragmentClass, e);
				}
			}
			return fragment;
		}
	}
}
