/*
 * Runs a two-tab flea market screen in which a ViewPager and a TabIndicator switch between two
 * FleaMarketListFragment instances, one given type "1" for the sell tab and one given "2" for the
 * purchase tab. onCreate builds or recovers the fragments, hands them to a TabPagerAdapter, and
 * takes the selected tab's fragment out of lazy mode. Page-change callbacks keep selectedTab, the
 * indicator and the pager in step. The selected tab survives recreation through
 * onSaveInstanceState.
 */
package cn.albeza.community.ui.market;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.ui.basic.BasicFragmentActivity;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.TabPagerAdapter;
import cn.albeza.community.ui.basic.adapter.base.TabPagerAdapter.TabInfo;
import cn.albeza.community.ui.basic.view.TabIndicator;
import cn.albeza.community.ui.market.fragment.FleaMarketListFragment;
import cn.albeza.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳蚤市场Activity
 */
public class FleaMarketActivity extends BasicFragmentActivity implements ViewPager.OnPageChangeListener {

    private ImageButton searchButton;
    private ImageButton submitButton;
    private ViewPager viewPager;
    private TabIndicator tabIndicator;
    private TabPagerAdapter pagerAdapter;

    private BasicLazyFragment sellFragment;
    private BasicLazyFragment purchaseFragment;
    /**
     * This is the tab shown first. It defaults to SELL and is then replaced by the saved value or
     * by the latest page selection; its getVal() is used directly as the pager page index.
     */
    private GlobalEnums.FleaMarketTabType selectedTab = GlobalEnums.FleaMarketTabType.SELL; // 选中tab

    private void updateIndicator(final GlobalEnums.FleaMarketTabType selectedTab) {
        tabIndicator.onSwitched(selectedTab.getVal());
    }

    private void updatePager(final GlobalEnums.FleaMarketTabType selectedTab) {
        viewPager.setCurrentItem(selectedTab.getVal());
    }

    /**
     * Back closes the activity, while search and submit each open their own activity; other views
     * are ignored.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_back://2131493855
                finish();
                break;

            case R.id.btn_search://2131493858
                openActivity(FleaMarketSearchActivity.class);
                break;

            case R.id.button_submit://2131493859
                openActivity(SubmitFleaMarketActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flea_market);

        getView(R.id.btn_back).setOnClickListener(this);
        ((TextView) getView(R.id.tv_title)).setText("跳蚤市场");

        searchButton = (ImageButton) getView(R.id.btn_search);
        searchButton.setImageResource(R.drawable.house_search_selector);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(this);

        submitButton = (ImageButton) getView(R.id.button_submit);
        submitButton.setImageResource(R.drawable.btn_img_release_selector);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setOnClickListener(this);

        viewPager = (ViewPager) getView(R.id.view_pager);
        tabIndicator = (TabIndicator) getView(R.id.tab_indicator);

        // 恢复状态
        if (null != savedInstanceState) {
            // This reads the key written by onSaveInstanceState, so the two key strings must stay
            // identical or the restored tab falls back to the default.
            selectedTab = GlobalEnums.FleaMarketTabType.enumOf(savedInstanceState.getInt("extra_key_selected_tab"));
            Logger.i("FleaMarketActivity", "TabIndex = " + selectedTab.getVal());
        }

        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Fragments are fetched by the same tags later given to the TabInfo entries, and a new
        // fragment is built below only when a lookup returns null.
        this.sellFragment = (BasicLazyFragment) this.getFragment("fragment-tab-sell");
        this.purchaseFragment = (BasicLazyFragment) this.getFragment("fragment-tab-purchase");

        if (null == sellFragment) {
            sellFragment = new FleaMarketListFragment();
            Bundle bd = new Bundle();
            // The type argument is the only difference between the two list fragments: "1" here
            // for selling, and "2" below for purchasing.
            bd.putString("extra_fleamarket_type", "1");
            sellFragment.setArguments(bd);
        }

        if (null == this.purchaseFragment) {
            this.purchaseFragment = new FleaMarketListFragment();
            Bundle bd = new Bundle();
            bd.putString("extra_fleamarket_type", "2");
            this.purchaseFragment.setArguments(bd);
        }

        // Both fragments are hidden in one transaction committed with state loss allowed, so the
        // commit does not throw if state was already saved.
        transaction.hide(sellFragment);
        transaction.hide(this.purchaseFragment);
        transaction.commitAllowingStateLoss();

        List<TabInfo> tabs = new ArrayList<TabInfo>();
        // Tab indices 0 and 1 are page positions. onPageSelected turns a position back into a tab
        // through enumOf, so the enum values must line up with this order.
        tabs.add(new TabInfo(0, getString(R.string.flea_market_tab_sell), "fragment-tab-sell", FleaMarketListFragment.class,
                this.sellFragment));
        tabs.add(new TabInfo(1, getString(R.string.flea_market_tab_purchase), "fragment-tab-purchase", FleaMarketListFragment.class,
                this.purchaseFragment));
        // The indicator starts on the current tab before the adapter is attached, and the two
        // update calls below then move both the indicator and the pager to that same tab.
        tabIndicator.init(this.selectedTab.getVal(), tabs, viewPager);
        pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager(), tabs);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        updateIndicator(this.selectedTab);
        updatePager(this.selectedTab);

        //强制初始化并加载数据
        switch (this.selectedTab) {
            case SELL:
                this.sellFragment.setLazyMode(false);
                break;
            case PURCHASE:
                this.purchaseFragment.setLazyMode(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The page position plus the pixel offset is turned into an absolute scroll distance. For
        // example, with a 1080 px wide pager, no margin, position 1 and a 200 px offset, the
        // indicator receives 1280.
        tabIndicator.onScrolled((viewPager.getWidth() + viewPager.getPageMargin()) * position
                + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(final int position) {
        // Keeping selectedTab current means a later save stores the page the user is on, and only
        // that tab's fragment is asked to show its content below.
        this.selectedTab = GlobalEnums.FleaMarketTabType.enumOf(position);
        updateIndicator(this.selectedTab);
        updatePager(this.selectedTab);

        switch (this.selectedTab) {
            case SELL:
                this.sellFragment.showContent();
                break;
            case PURCHASE:
                this.purchaseFragment.showContent();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("extra_key_selected_tab", this.selectedTab.getVal());
    }

}
