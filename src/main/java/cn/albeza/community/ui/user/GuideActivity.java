/*
 * Shows four swipeable intro pages in a ViewPager, with a row of dot indicators in which the
 * disabled dot marks the current page. onCreate inflates the pages and attaches click listeners to
 * buttons on the first three. It then calls initIndicators, which needs pages to be filled
 * already. onPageSelected keeps currentPage and the dots in step.
 */
package cn.albeza.community.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.albeza.community.R;
import cn.albeza.community.ui.user.adapter.GuideAdapter;
import cn.albeza.community.utils.SpUtils;
import cn.albeza.platform.base.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 * 
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;

	/** 适配器 */
	private GuideAdapter adapter;

	/** 页面列表 */
	private List<View> pages;

	/** 底部小点 */
	private ImageView[] indicators;

	/** 当前页面码 */
	private int currentPage;

	/**
	 * Takes the first pages.size() children of the ll layout as dots, so that layout needs at
	 * least that many ImageView children; all of them are enabled, then dot 0 is disabled.
	 */
	private void initIndicators() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll);

		indicators = new ImageView[pages.size()];
		for (int i = 0; i < pages.size(); i++) {
			indicators[i] = (ImageView) linearLayout.getChildAt(i);
			indicators[i].setEnabled(true);
		}
		/** 设置当前页面索引 */
		currentPage = 0;
		indicators[currentPage].setEnabled(false);
	}

	/** 是否首次打开应用 */
	boolean appOpened = false;

	/** 记录应用已打开过 */
	void saveAppOpened() {
		// The flag is read before it is cleared, so appOpened keeps the earlier value (true on a
		// first launch) while the stored value becomes false; LogoActivity reads this key to
		// decide whether to show the guide.
		appOpened = SpUtils.getBooleanSPValue("is_app_opened", true);
		SpUtils.setSPValue("is_app_opened", false);
	}

	/** 进入登录界面 */
	void startLogin() {
		startActivity(new Intent(this, LoginActivity.class));
		// Finishing keeps the back button from returning to the guide after login opens.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		LayoutInflater inflater = LayoutInflater.from(this);
		pages = new ArrayList<View>();
		View page1 = inflater.inflate(R.layout.guide_page1, null);
		View page2 = inflater.inflate(R.layout.guide_page2, null);
		View page3 = inflater.inflate(R.layout.guide_page3, null);
		View page4 = inflater.inflate(R.layout.guide_page4, null);
		pages.add(page1);
		pages.add(page2);
		pages.add(page3);
		pages.add(page4);

		adapter = new GuideAdapter(pages, this);
		viewPager = (ViewPager) findViewById(R.id.guidePages);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);

		// Only the first three pages get a listener here; page four has no button wired.
		page1.findViewById(R.id.btn_longin).setOnClickListener(new GuidePageClickListener(this));
		page2.findViewById(R.id.btn_house_mamager).setOnClickListener(new GuideButtonClickListener(this));
		page3.findViewById(R.id.btn_experience).setOnClickListener(new GuideActionClickListener(this));
		initIndicators();
	}


	@Override
	public void onPageScrollStateChanged(int state) {

	}


	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}


	@Override
	public void onPageSelected(int position) {
		// Ignores out-of-range positions and reselecting the current page. E.g. moving from 0 to 2
		// disables dot 2, re-enables dot 0 and sets currentPage to 2.
		if (position < 0 || position > pages.size() - 1 || currentPage == position) {
			return;
		}
		indicators[position].setEnabled(false);
		indicators[currentPage].setEnabled(true);
		currentPage = position;

	}

}
