/*
 * Shows two tabs of management reports, property and financial, in a ViewPager with a
 * TabIndicator. Both tabs are ReportListFragment instances, told apart by the extra_report_type
 * argument: "2" for property and "1" for financial. currentTab holds the selected tab;
 * onSaveInstanceState saves it and onCreate restores it. A page change updates currentTab, syncs
 * the indicator and tells that tab's fragment to show its content. Only the tab visible at
 * creation has lazy loading turned off.
 */
package cn.albeza.community.ui.property;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.ui.basic.BasicFragmentActivity;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.TabPagerAdapter;
import cn.albeza.community.ui.basic.view.TabIndicator;
import cn.albeza.community.ui.property.fragment.ReportListFragment;
import cn.albeza.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理报告--Activity
 */

public class ManagerialReportsActivity extends BasicFragmentActivity implements
        ViewPager.OnPageChangeListener {

    /**
     * Default tab when there is no saved state; the restore in onCreate overrides it.
     */
    private GlobalEnums.ManagerialReportsTabType currentTab = GlobalEnums.ManagerialReportsTabType.PROPERTY;//默认进入 物业公告
    private TabIndicator tabIndicator;//标题选项

    private ViewPager viewPager;//页卡滑动
    private TabPagerAdapter pagerAdapter;//标签页的适配器

    /**
     * Reused by tag from the fragment manager after the activity is recreated, and created fresh
     * otherwise.
     */
    private BasicLazyFragment propertyFragment;//物业公告 Fragment
    private BasicLazyFragment financialFragment;//财务公开 Fragment

    /**
     * 同步Tab
     *
     * @param tabType
     */
    private void syncIndicator(GlobalEnums.ManagerialReportsTabType tabType) {
        // Uses the enum's value as the tab index, so the values must match the TabInfo positions 0
        // and 1.
        tabIndicator.onSwitched(tabType.getVal());
    }

    /**
     * 设置当前页卡
     *
     * @param tabType
     */
    private void syncViewPager(GlobalEnums.ManagerialReportsTabType tabType) {
        viewPager.setCurrentItem(tabType.getVal());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_actionbar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_managerial_reports);

        getView(R.id.iv_actionbar_back).setOnClickListener(this);//返回
        ((TextView) getView(R.id.tv_actionbar_title)).setText("\u7ba1\u7406\u62a5\u544a");
        viewPager = (ViewPager) getView(R.id.vp_content);
        tabIndicator = (TabIndicator) getView(R.id.kp_tab_indicator);

        if (savedInstanceState != null) {
            // Restores the tab saved under the key that onSaveInstanceState writes.
            currentTab = GlobalEnums.ManagerialReportsTabType.enumOf(savedInstanceState.getInt("extra_key_selected_tab"));
            Logger.i("ManagerialReportsActivity", "TabIndex = " + currentTab.getVal());
        }

        final FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        //取回已缓存的fragment
        propertyFragment = (BasicLazyFragment) getFragment("fragment-tab-property");
        financialFragment = (BasicLazyFragment) getFragment("fragment-tab-financial");
        // fragment初始化
        if (propertyFragment == null) {
            propertyFragment = new ReportListFragment();//物业报告
            Bundle propertyArgs = new Bundle();
            propertyArgs.putString("extra_report_type", "2");
            propertyFragment.setArguments(propertyArgs);//fragment传参
        }
        if (financialFragment == null) {
            financialFragment = new ReportListFragment();//财务报告
            Bundle financialArgs = new Bundle();
            financialArgs.putString("extra_report_type", "1");
            financialFragment.setArguments(financialArgs);//fragment传参
        }
        //先隐藏两个fragment
        tran.hide(propertyFragment);
        tran.hide(financialFragment);
        tran.commitAllowingStateLoss();

        final List<TabPagerAdapter.TabInfo> tabData = new ArrayList<>();
        // TabInfo index 0 goes with the property tag and index 1 with the financial tag;
        // onPageSelected maps a page position back through enumOf, so these indexes must line up
        // with the enum values.
        tabData.add(new TabPagerAdapter.TabInfo(0, getString(R.string.managerial_reports_tab_notice), "fragment-tab-property",
                ReportListFragment.class, propertyFragment));
        tabData.add(new TabPagerAdapter.TabInfo(1, getString(R.string.managerial_reports_tab_schedule), "fragment-tab-financial",
                ReportListFragment.class, financialFragment));

        // The indicator starts on the current tab so the highlighted title matches the restored
        // selection.
        tabIndicator.init(currentTab.getVal(), tabData, viewPager);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabData);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        syncIndicator(currentTab);
        // Runs after the adapter is set, so setCurrentItem has pages to move to.
        syncViewPager(currentTab);
        // 当前页卡的fragment关闭懒加载
        switch (currentTab) {
            case PROPERTY://物业公告
                propertyFragment.setLazyMode(false);
                break;
            case FINANCIAL:
                financialFragment.setLazyMode(false);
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
        // Turns a page position plus offset into a pixel distance; for example, a width of 1080,
        // margin 0, position 0 and offset 540 gives 540, which is halfway to the second tab.
        tabIndicator.onScrolled((viewPager.getWidth() + viewPager.getPageMargin())
                * position + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Maps the page position back to the tab enum, so currentTab always follows swipes as well
        // as tab taps.
        currentTab = GlobalEnums.ManagerialReportsTabType.enumOf(position);
        syncIndicator(currentTab);
        syncViewPager(currentTab);

        // fragment调用
        switch (currentTab) {
            case PROPERTY://物业公告
                // Switching to a tab loads a lazy fragment's content the first time it becomes
                // visible.
                propertyFragment.showContent();//进入Tab中的Fragment，则展示Fragment中的内容
                break;
            case FINANCIAL:
                financialFragment.showContent();
                break;
            default:
                break;
        }

    }

    /**
     * 保存当前选中的页卡
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key that onCreate reads back, so the same tab reopens after
        // recreation.
        outState.putInt("extra_key_selected_tab", currentTab.getVal());
    }
}
