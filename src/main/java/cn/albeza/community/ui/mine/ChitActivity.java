/*
 * Shows the user's vouchers in two swipeable tabs, all vouchers and unused ones, each a
 * ChitFragment. The two fragments differ only in the type string and tab value given in their
 * arguments. onCreate reuses fragments found by tag after a recreate, builds both tabs for the
 * pager and the indicator, and restores the selected tab from saved state. Page-change callbacks
 * keep the indicator, the pager position and selectedTab in step, and onSaveInstanceState writes
 * the tab back under the same key.
 */
package cn.albeza.community.ui.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.ui.basic.BasicFragmentActivity;
import cn.albeza.community.ui.basic.adapter.base.TabPagerAdapter;
import cn.albeza.community.ui.basic.adapter.base.TabPagerAdapter.TabInfo;
import cn.albeza.community.ui.basic.view.TabIndicator;
import cn.albeza.community.ui.mine.fragment.ChitFragment;
import cn.albeza.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ChitActivity extends BasicFragmentActivity implements
		OnPageChangeListener {
	private ViewPager viewPager;
	private TabIndicator tabIndicator;
	private ChitFragment allChitFragment, unusedChitFragment;

	private TabPagerAdapter pagerAdapter;
	/**
	 * ALL_CHIT unless a saved state names another tab.
	 */
	private GlobalEnums.ChitTabType selectedTab = GlobalEnums.ChitTabType.ALL_CHIT;

	/**
	 * A tab's value is used directly as the indicator index and, below, as the pager position.
	 */
	private void updateIndicator(GlobalEnums.ChitTabType tab) {
		tabIndicator.onSwitched(tab.getVal());
	}

	private void selectPage(GlobalEnums.ChitTabType tab) {
		viewPager.setCurrentItem(tab.getVal());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chit);

		getView(R.id.tv_back).setOnClickListener(this);
		TextView titleView = getView(R.id.tv_header_title);
		titleView.setText("我的代金券");

		viewPager = getView(R.id.pager_container);
		tabIndicator = getView(R.id.tab_indicator);
		// Reads the key that onSaveInstanceState writes, so the same tab comes back after
		// recreation.
		if (savedInstanceState != null) {
			selectedTab = GlobalEnums.ChitTabType.enumOf(savedInstanceState
					.getInt("extra_key_selected_tab"));
			Logger.e("ChitActivity", "TabIndex = " + selectedTab.getVal());
		}

		// 复用已存在的tab切片，不存在时再新建
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Tags match those given to TabInfo below, so existing fragments are found again instead
		// of duplicated.
		allChitFragment = (ChitFragment) getFragment("fragment-tab-all_chit");
		unusedChitFragment = (ChitFragment) getFragment("fragment-tab-unused_chit");
		if (allChitFragment == null) {
			// 添加第一个tab切片
			allChitFragment = new ChitFragment();
			Bundle allChitArgs = new Bundle();
			// All-vouchers tab gets an empty type string, while the unused tab below gets
			// "issued".
			allChitArgs.putString("extra_chit_type", "");
			allChitArgs.putInt("extra_chit_fragment_type",
					GlobalEnums.ChitTabType.ALL_CHIT.getVal());
			allChitFragment.setArguments(allChitArgs);
		}
		if (unusedChitFragment == null) {
			// 添加第二个tab切片
			unusedChitFragment = new ChitFragment();
			Bundle unusedChitArgs = new Bundle();
			unusedChitArgs.putString("extra_chit_type", "issued");
			unusedChitArgs.putInt("extra_chit_fragment_type",
					GlobalEnums.ChitTabType.UN_USED_CHIT.getVal());
			unusedChitFragment.setArguments(unusedChitArgs);
		}
		// Both fragments start hidden in a transaction that commits even after state has been
		// saved.
		ft.hide(allChitFragment);
		ft.hide(unusedChitFragment);
		ft.commitAllowingStateLoss();
		List<TabInfo> tabs = new ArrayList<TabInfo>();
		tabs.add(new TabInfo(0, getString(R.string.chit_all),
				"fragment-tab-all_chit", ChitFragment.class, allChitFragment));
		tabs.add(new TabInfo(1, getString(R.string.chit_unused),
				"fragment-tab-unused_chit", ChitFragment.class,
				unusedChitFragment));
		// Indicator starts on the restored or default tab before the pager adapter is attached.
		tabIndicator.init(selectedTab.getVal(), tabs, viewPager);

		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabs);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		updateIndicator(selectedTab);
		selectPage(selectedTab);

		// Only the tab shown first has lazy mode turned off; the other is told to showContent when
		// its page is selected.
		switch (selectedTab) {
		case ALL_CHIT:
			allChitFragment.setLazyMode(false);
			break;
		case UN_USED_CHIT:
			unusedChitFragment.setLazyMode(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Indicator offset is whole pages plus the partial drag; for example width 1080, margin 0,
		// position 1 and 200 px gives 1280.
		tabIndicator.onScrolled((viewPager.getWidth() + viewPager
				.getPageMargin()) * position + positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// Position maps back to the tab enum, which is stored so onSaveInstanceState saves it.
		selectedTab = GlobalEnums.ChitTabType.enumOf(position);
		updateIndicator(selectedTab);
		selectPage(selectedTab);

		switch (selectedTab) {
		case ALL_CHIT:
			allChitFragment.showContent();
			break;
		case UN_USED_CHIT:
			unusedChitFragment.showContent();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("extra_key_selected_tab", selectedTab.getVal());
	}
}
