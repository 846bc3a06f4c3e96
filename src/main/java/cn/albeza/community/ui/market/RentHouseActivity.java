/*
 * Shows three house listing tabs (rent, buy, seek) in a ViewPager kept in step with a
 * TabIndicator; title buttons open search and the release form. onCreate reuses each tab's
 * fragment by tag or creates a HouseListFragment carrying a house type argument. It then builds
 * one TabInfo list, indexed 0 to 2, that both the indicator and the pager adapter use. selectedTab
 * holds the current page, is saved to and restored from the instance state, and decides which
 * fragment loads its content.
 */
package cn.albeza.community.ui.market;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.HouseTabType;
import cn.albeza.community.common.GlobalEnums.RentHouseTabType;
import cn.albeza.community.ui.basic.BasicFragmentActivity;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.TabPagerAdapter;
import cn.albeza.community.ui.basic.adapter.base.TabPagerAdapter.TabInfo;
import cn.albeza.community.ui.basic.view.TabIndicator;
import cn.albeza.community.ui.market.fragment.HouseListFragment;
import cn.albeza.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class RentHouseActivity extends BasicFragmentActivity implements
		ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private TabIndicator tabIndicator;
	private TabPagerAdapter pagerAdapter;
	/**
	 * getVal is used directly as a page index, so it has to match the TabInfo indices 0, 1 and 2
	 * built in onCreate.
	 */
	private RentHouseTabType selectedTab = RentHouseTabType.TENEMENT;
	private BasicLazyFragment tenementFragment;
	private BasicLazyFragment buyFragment;
	private BasicLazyFragment forRealFragment;
	private ImageButton searchButton;
	private ImageButton releaseButton;

	/**
	 * Passes the tab type's value to the fragment under the argument key extra_house_type.
	 */
	private static HouseListFragment createFragment(HouseTabType houseTabType) {
		HouseListFragment fragment = new HouseListFragment();
		Bundle args = new Bundle();
		args.putString("extra_house_type",
				houseTabType.getVal());
		fragment.setArguments(args);
		return fragment;
	}

	private void updateIndicator(RentHouseTabType tabType) {
		this.tabIndicator.onSwitched(tabType.getVal());
	}

	private void switchPage(RentHouseTabType tabType) {
		this.viewPager.setCurrentItem(tabType.getVal());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_button:
			this.finish();
			break;
		case R.id.title_btn_search:
			openActivity(RentHouseSearchActivity.class);
			break;
		case R.id.title_btn_release:
			openActivity(ReleaseInformationaActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_with_pager);
		getView(R.id.title_left_button).setOnClickListener(this);
		((TextView) getView(R.id.title_text)).setText("房屋租售");
		searchButton = getView(R.id.title_btn_search);
		searchButton.setImageResource(R.drawable.house_search_selector);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(this);
		releaseButton = getView(R.id.title_btn_release);
		releaseButton.setImageResource(R.drawable.btn_img_release_selector);
		releaseButton.setVisibility(View.VISIBLE);
		releaseButton.setOnClickListener(this);
		this.viewPager = getView(R.id.viewpager);
		this.tabIndicator = getView(R.id.tabindicator);

		// Restores the tab saved in onSaveInstanceState under the same key.
		if (savedInstanceState != null) {
			int selectedIndex = savedInstanceState
					.getInt("extra_key_selected_tab");
			this.selectedTab = RentHouseTabType.enumOf((selectedIndex));
			Logger.e("MyRentHouseActivity", "TabIndex = "
					+ selectedTab.getVal());
		}
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// A fragment returned by getFragment for a tag is reused, and a new one is created only
		// when it returns null.
		tenementFragment = (BasicLazyFragment) getFragment("fragment-tab-tenementhouse");
		buyFragment = (BasicLazyFragment) getFragment("fragment-tab-buyhouse");
		forRealFragment = (BasicLazyFragment) getFragment("fragment-tab-forrealhouse");

		if (tenementFragment == null) {
			tenementFragment = createFragment(HouseTabType.RENT_HOUSE);

		}
		if (buyFragment == null) {
			buyFragment = createFragment(HouseTabType.BUY_HOUSE);
		}
		if (forRealFragment == null) {
			forRealFragment = createFragment(HouseTabType.QZ_HOUSE);
		}
		// All three start hidden. commitAllowingStateLoss lets the commit go through even if the
		// state has already been saved.
		ft.hide(tenementFragment);
		ft.hide(buyFragment);
		ft.hide(forRealFragment);
		ft.commitAllowingStateLoss();

		// The order and indices here define the pages, and the tags match those looked up through
		// getFragment above.
		List<TabInfo> tabs = new ArrayList<>();
		tabs.add(new TabInfo(0,
				getString(R.string.tab_title_tenement_house),
				"fragment-tab-tenementhouse", HouseListFragment.class,
				tenementFragment));
		tabs.add(new TabInfo(1,
				getString(R.string.tab_title_buy_house),
				"fragment-tab-buyhouse", HouseListFragment.class, buyFragment));
		tabs.add(new TabInfo(2,
				getString(R.string.tab_title_forreal_house),
				"fragment-tab-forrealhouse", HouseListFragment.class,
				forRealFragment));

		this.tabIndicator.init(selectedTab.getVal(), tabs, viewPager);
		this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
				tabs);
		this.viewPager.setAdapter(pagerAdapter);
		this.viewPager.setOnPageChangeListener(this);
		this.updateIndicator(selectedTab);
		this.switchPage(selectedTab);

		// Only the starting tab turns off lazy mode here; the other tabs load when onPageSelected
		// calls showContent.
		switch (selectedTab) {
		case TENEMENT:
			tenementFragment.setLazyMode(false);
			break;
		case BUY:
			buyFragment.setLazyMode(false);
			break;
		case FORREAL:
			forRealFragment.setLazyMode(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Turns the scroll into an absolute pixel offset. Example: position 1, width 720, margin 0
		// and offset 100 gives 820.
		int pos = positionOffsetPixels + position
				* (viewPager.getWidth() + viewPager.getPageMargin());
		this.tabIndicator.onScrolled(pos);
	}

	@Override
	public void onPageSelected(int position) {
		// Updates selectedTab first, so the saved state and the indicator follow the page the user
		// moved to.
		this.selectedTab = RentHouseTabType.enumOf((position));
		this.updateIndicator(selectedTab);
		this.switchPage(selectedTab);
		switch (selectedTab) {
		case TENEMENT:
			tenementFragment.showContent();
			break;
		case BUY:
			buyFragment.showContent();
			break;
		case FORREAL:
			forRealFragment.showContent();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under the key onCreate reads on recreation.
		outState.putInt("extra_key_selected_tab",
				selectedTab.getVal());
	}

}
