/*
 * Hosts three consultation tabs (law, tax and financial) in a ViewPager driven by a TabIndicator.
 * onCreate restores the selected tab from saved state, reuses fragments found by tag or creates
 * them with a question type argument, hides them, and builds tab infos at positions 0 to 2 for
 * both the indicator and the pager adapter. Pager positions become tab types through enumOf and go
 * back through getVal, so this tab order has to agree with those values. At start only the
 * selected fragment leaves lazy mode, and each later page selection calls showContent on its
 * fragment. The selected tab is written in onSaveInstanceState and read back on recreation.
 */
package cn.albeza.community.ui.property;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.SeekServiceTabType;
import cn.albeza.community.ui.basic.BasicFragmentActivity;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.TabPagerAdapter;
import cn.albeza.community.ui.basic.adapter.base.TabPagerAdapter.TabInfo;
import cn.albeza.community.ui.basic.view.TabIndicator;
import cn.albeza.community.ui.property.fragment.QuestionListFragment;
import cn.albeza.community.ui.property.fragment.TaxFinanceListFragment;
import cn.albeza.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询服务界面
 */
public class QuestionServiceActivity extends BasicFragmentActivity implements OnPageChangeListener {
	private TabIndicator	tabIndicator;
	private ViewPager		pager;
	private TabPagerAdapter pagerAdapter;

	private BasicLazyFragment lawFragment;
	private BasicLazyFragment taxFragment;
	private BasicLazyFragment financialFragment;

	/**
	 * Law is the default; a saved state overrides it in onCreate.
	 */
	private SeekServiceTabType selectedTab = SeekServiceTabType.LAW;

	private void updateIndicator(final SeekServiceTabType tabType) {
		tabIndicator.onSwitched(tabType.getVal());
	}

	private void selectPage(final SeekServiceTabType tabType) {
		pager.setCurrentItem(tabType.getVal());
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		// 返回
		case R.id.ivBack:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_service);
		getView(R.id.ivBack).setOnClickListener(this);
		((TextView) getView(R.id.tvTitle)).setText("咨询服务");
		pager = (ViewPager) getView(R.id.pager);
		tabIndicator = (TabIndicator) getView(R.id.indicator);

		if (savedInstanceState != null) {
			// Restores the tab saved in onSaveInstanceState under the same key.
			selectedTab = SeekServiceTabType.enumOf(savedInstanceState.getInt("extra_key_selected_tab"));
			Logger.e("SeekServiceActivity", "TabIndex = " + selectedTab.getVal());
		}

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();

		// After recreation the fragments may already exist under these tags, so they are looked up
		// first and created only when missing.
		lawFragment = (BasicLazyFragment) getFragment("fragment-tab-lawconsultation");
		taxFragment = (BasicLazyFragment) getFragment("fragment-tab-taxconsultation");
		financialFragment = (BasicLazyFragment) getFragment("fragment-tab-financialcounseling");

		if (lawFragment == null) {
			// Law uses QuestionListFragment with type "1"; tax below uses "3" and financial uses
			// "2", both with TaxFinanceListFragment.
			lawFragment = new QuestionListFragment();
			Bundle args = new Bundle();
			args.putString("extra_question_type", "1");
			lawFragment.setArguments(args);
		}

		if (taxFragment == null) {
			taxFragment = new TaxFinanceListFragment();
			Bundle args = new Bundle();
			args.putString("extra_question_type", "3");
			taxFragment.setArguments(args);
		}
		if (financialFragment == null) {
			financialFragment = new TaxFinanceListFragment();
			Bundle args = new Bundle();
			args.putString("extra_question_type", "2");
			financialFragment.setArguments(args);
		}

		// All three fragments are hidden in one transaction, committed while allowing state loss.
		transaction.hide(lawFragment);
		transaction.hide(taxFragment);
		transaction.hide(financialFragment);

		transaction.commitAllowingStateLoss();

		List<TabInfo> tabInfos = new ArrayList<TabInfo>();

		// Each tab info carries its position, title, tag, fragment class and instance; the same
		// list feeds both the indicator and the adapter.
		tabInfos.add(new TabInfo(0, getString(R.string.txt_seek_law), "fragment-tab-lawconsultation", QuestionListFragment.class, lawFragment));
		tabInfos.add(new TabInfo(1, getString(R.string.txt_seek_tax), "fragment-tab-taxconsultation", TaxFinanceListFragment.class, taxFragment));
		tabInfos.add(new TabInfo(2, getString(R.string.txt_seek_financial), "fragment-tab-financialcounseling", TaxFinanceListFragment.class,
				financialFragment));

		tabIndicator.init(selectedTab.getVal(), tabInfos, pager);

		pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager(), tabInfos);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		updateIndicator(selectedTab);
		selectPage(selectedTab);

		// Only the fragment shown first is taken out of lazy mode.
		switch (selectedTab) {
		case LAW:
			lawFragment.setLazyMode(false);
			break;
		case TAX:
			taxFragment.setLazyMode(false);
			break;
		case FINANCIAL:
			financialFragment.setLazyMode(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Scroll offset in pixels: position times page width plus page margin, plus the offset
		// within the page, e.g. width 1080, margin 0, position 1 and offset 200 give 1280.
		tabIndicator.onScrolled(pager.getWidth() * position + pager.getPageMargin() * position + positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps selectedTab in step with the pager, so it is the value saved on state loss.
		selectedTab = SeekServiceTabType.enumOf(position);
		updateIndicator(selectedTab);
		selectPage(selectedTab);

		switch (selectedTab) {
		case LAW:
			lawFragment.showContent();
			break;
		case TAX:
			taxFragment.showContent();
			break;
		case FINANCIAL:
			financialFragment.showContent();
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
