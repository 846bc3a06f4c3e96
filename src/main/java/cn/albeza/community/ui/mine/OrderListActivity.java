/*
 * Shows the user's orders as four tabs (all, awaiting payment, awaiting receipt, awaiting
 * evaluation) in a ViewPager driven by a TabIndicator. onCreate reuses any fragments already held
 * under the tab tags, otherwise creates OrderListFragment instances carrying the tab value, hides
 * them and hands them to a TabPagerAdapter. The selected tab is saved in onSaveInstanceState and
 * restored on recreation. At start only the selected tab's fragment leaves lazy mode; later,
 * onPageSelected asks each newly selected tab's fragment to show its content.
 */
package cn.albeza.community.ui.mine;

import cn.albeza.community.common.GlobalEnums;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.OrderTabType;
import cn.albeza.community.ui.basic.BasicFragmentActivity;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.TabPagerAdapter;
import cn.albeza.community.ui.basic.adapter.base.TabPagerAdapter.TabInfo;
import cn.albeza.community.ui.basic.view.TabIndicator;
import cn.albeza.community.ui.mine.fragment.OrderListFragment;
import cn.albeza.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: OrderListActivity.java
 * @Package cn.albeza.community.ui.mine
 * @Description: 我的订单
 */
public class OrderListActivity extends BasicFragmentActivity implements
        ViewPager.OnPageChangeListener {

    // ------------------------ 组件声明 -------------------------

    private ViewPager viewPager;

    private TabIndicator tabIndicator;

    private TabPagerAdapter pagerAdapter;

    /**
     * Tab in view, defaulting to ALL; it is the value saved and restored across recreation. Its
     * getVal is used directly as the page and indicator index.
     */
    private GlobalEnums.OrderTabType selectedTab = GlobalEnums.OrderTabType.ALL;

    /**
     * The four tab fragments are looked up by tag first, so a recreated activity reuses the
     * fragments that were restored instead of adding duplicates.
     */
    private BasicLazyFragment allFragment;

    private BasicLazyFragment waitPayFragment;

    private BasicLazyFragment waitReceiveFragment;

    private BasicLazyFragment waitEvaFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        getView(R.id.title_back_btn).setOnClickListener(this);

        TextView titleTextView = getView(R.id.title_bar_title_tv);
        titleTextView.setText("我的订单");

        viewPager = getView(R.id.page_content_vp);
        tabIndicator = getView(R.id.tab_content_indicator);

        // Restores the tab saved under extra_key_selected_tab; on a first launch selectedTab stays
        // ALL.
        if (savedInstanceState != null) {
            selectedTab = GlobalEnums.OrderTabType.enumOf(savedInstanceState.getInt("extra_key_selected_tab"));
            Logger.i("OrderListActivity", "TabIndex = " + selectedTab.getVal());
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // These tags must match those given to each TabInfo below, or restored fragments will not
        // be found.
        allFragment = (BasicLazyFragment) getFragment("fragment-tab-all");
        waitPayFragment = (BasicLazyFragment) getFragment("fragment-tab-wait_pay");
        waitReceiveFragment = (BasicLazyFragment) getFragment("fragment-tab-wait_receive");
        waitEvaFragment = (BasicLazyFragment) getFragment("fragment-tab-wait_eva");

        if (allFragment == null) {
            allFragment = createTabFragment(GlobalEnums.OrderTabType.ALL);
        }
        if (waitPayFragment == null) {
            waitPayFragment = createTabFragment(GlobalEnums.OrderTabType.WAIT_PAY);
        }
        if (waitReceiveFragment == null) {
            waitReceiveFragment = createTabFragment(GlobalEnums.OrderTabType.WAIT_RECEIVE);
        }
        if (waitEvaFragment == null) {
            waitEvaFragment = createTabFragment(GlobalEnums.OrderTabType.WAIT_EVA);
        }

        // All four fragments start hidden; the commit allows state loss, so it does not throw if
        // state has already been saved.
        ft.hide(allFragment);
        ft.hide(waitPayFragment);
        ft.hide(waitReceiveFragment);
        ft.hide(waitEvaFragment);
        ft.commitAllowingStateLoss();

        // Tab indexes 0 to 3 must follow the enum values, because page selection maps positions
        // back through OrderTabType.enumOf.
        List<TabPagerAdapter.TabInfo> tabs = new ArrayList<TabPagerAdapter.TabInfo>();
        tabs.add(new TabPagerAdapter.TabInfo(0,
                getString(R.string.order_tab_all), "fragment-tab-all",
                OrderListFragment.class, allFragment));
        tabs.add(new TabPagerAdapter.TabInfo(1,
                getString(R.string.order_tab_wait_pay),
                "fragment-tab-wait_pay", OrderListFragment.class,
                waitPayFragment));
        tabs.add(new TabPagerAdapter.TabInfo(2,
                getString(R.string.order_tab_wait_receive),
                "fragment-tab-wait_receive", OrderListFragment.class,
                waitReceiveFragment));
        tabs.add(new TabPagerAdapter.TabInfo(3,
                getString(R.string.order_tab_wait_eva), "fragment-tab-wait_eva",
                OrderListFragment.class, waitEvaFragment));
        // The indicator starts on the selected index and is tied to the pager.
        tabIndicator.init(selectedTab.getVal(), tabs, viewPager);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabs);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // Moves the indicator and pager to the restored tab. Only that tab's fragment leaves lazy
        // mode, so it loads at once while the others wait.
        switchIndicator(selectedTab);
        switchPager(selectedTab);
        switch (selectedTab) {
            case ALL:
                allFragment.setLazyMode(false);
                break;
            case WAIT_PAY:
                waitPayFragment.setLazyMode(false);
                break;
            case WAIT_RECEIVE:
                waitReceiveFragment.setLazyMode(false);
                break;
            case WAIT_EVA:
                waitEvaFragment.setLazyMode(false);
                break;
            default:
                break;
        }

    }

    /**
     * Persists the current tab value so onCreate can restore it after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("extra_key_selected_tab", selectedTab.getVal());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The indicator offset in pixels is the full pages scrolled plus the partial offset. For
     * example, a width of 1080, margin 0, position 1 and 200 px give 1280.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        tabIndicator.onScrolled((this.viewPager.getWidth() + this.viewPager.getPageMargin())
                * position + positionOffsetPixels);
    }

    /**
     * Derives the tab from the page position, syncs the indicator and pager, and asks that tab's
     * fragment to show its content.
     */
    @Override
    public void onPageSelected(int position) {
        selectedTab = GlobalEnums.OrderTabType.enumOf(position);
        switchIndicator(selectedTab);
        switchPager(selectedTab);
        switch (selectedTab) {
            case ALL:
                allFragment.showContent();
                break;
            case WAIT_PAY:
                waitPayFragment.showContent();
                break;
            case WAIT_RECEIVE:
                waitReceiveFragment.showContent();
                break;
            case WAIT_EVA:
                waitEvaFragment.showContent();
                break;
            default:
                break;
        }
    }

    // ------------------------ 内部方法 -------------------------

    /**
     * 创建订单列表标签页
     * @param orderStatus
     * @return OrderListFragment
     */
    private static OrderListFragment createTabFragment(GlobalEnums.OrderTabType orderStatus) {
        // The tab value travels to the fragment as the extra_order_type argument.
        OrderListFragment fragment = new OrderListFragment();

        Bundle extras = new Bundle();
        extras.putInt("extra_order_type", orderStatus.getVal());
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Moves the indicator highlight to the tab's index.
     */
    private void switchIndicator(GlobalEnums.OrderTabType selectedTab) {
        tabIndicator.onSwitched(selectedTab.getVal());
    }

    /**
     * Shows the page whose index equals the tab's value.
     */
    private void switchPager(GlobalEnums.OrderTabType selectedTab) {
        viewPager.setCurrentItem(selectedTab.getVal());
    }
}
