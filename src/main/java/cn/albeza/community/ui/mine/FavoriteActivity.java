/*
 * Shows the user's favorites in two tabs, merchants and goods, held in a ViewPager and tracked by
 * a TabIndicator. The selected tab lives in tabType: it is saved in onSaveInstanceState, restored
 * in onCreate and updated in onPageSelected. After recreation, fragments are fetched by tag before
 * new ones are made, so the tags and tab indexes given to TabPagerAdapter must match
 * FavoriteTabType values. Only the first tab shown has lazy mode switched off; later selections
 * call showContent on the chosen fragment.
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
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.TabPagerAdapter;
import cn.albeza.community.ui.basic.view.TabIndicator;
import cn.albeza.community.ui.mine.fragment.GoodsFavoriteFragment;
import cn.albeza.community.ui.mine.fragment.MerchantFavoriteFragment;
import cn.albeza.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表界面
 *
 * 
 */
public class FavoriteActivity extends BasicFragmentActivity implements OnPageChangeListener {

    private TabIndicator tabIndicator;
    private ViewPager pager;

    private TabPagerAdapter pagerAdapter;

    /**
     * Its getVal() is the page and indicator index, and enumOf maps an index back, so 0 and 1 must
     * line up with the tab order built in onCreate.
     */
    private GlobalEnums.FavoriteTabType tabType = GlobalEnums.FavoriteTabType.MERCHANT;

    private BasicLazyFragment merchantFragment, goodsFragment;

    private void onTabSwitched(GlobalEnums.FavoriteTabType type) {
        tabIndicator.onSwitched(type.getVal());
    }

    private void selectPage(GlobalEnums.FavoriteTabType type) {
        pager.setCurrentItem(type.getVal());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lb_left_bt:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_favorite);

        getView(R.id.lb_left_bt).setOnClickListener(this);
        ((TextView) getView(R.id.lb_mid_tv)).setText("我的收藏");

        pager = (ViewPager) getView(R.id.pager);

        tabIndicator = (TabIndicator) getView(R.id.tab_indicator);

        // savedInstanceState is null on a fresh start, so tabType then keeps its MERCHANT default.
        if (savedInstanceState != null) {
            tabType = GlobalEnums.FavoriteTabType.enumOf(savedInstanceState.getInt("extra_key_selected_tab"));
            Logger.e("FavoriteActivity", "TabIndex = " + tabType.getVal());
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // These lookups use the same tags as the TabInfo entries below, so existing fragments are
        // reused after recreation instead of duplicated.
        merchantFragment = (BasicLazyFragment) getFragment("fragment-tab-merchant");
        goodsFragment = (BasicLazyFragment) getFragment("fragment-tab-goods");

        if (merchantFragment == null) {
            merchantFragment = new MerchantFavoriteFragment();
        }

        if (goodsFragment == null) {
            goodsFragment = new GoodsFavoriteFragment();
        }

        // commitAllowingStateLoss lets this commit go through even if state was already saved, at
        // the cost of not keeping the change in that saved state.
        fragmentTransaction.hide(merchantFragment);
        fragmentTransaction.hide(goodsFragment);
        fragmentTransaction.commitAllowingStateLoss();

        List<TabPagerAdapter.TabInfo> tabs = new ArrayList<>();
        // The index given here must equal the FavoriteTabType value, because onPageSelected turns
        // the page position back into a type with enumOf.
        tabs.add(new TabPagerAdapter.TabInfo(0,
                getString(R.string.title_favorite_merchant), "fragment-tab-merchant", MerchantFavoriteFragment.class, merchantFragment));
        tabs.add(new TabPagerAdapter.TabInfo(1,
                getString(R.string.title_favorite_goods), "fragment-tab-goods", GoodsFavoriteFragment.class, goodsFragment));

        tabIndicator.init(tabType.getVal(), tabs, pager);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabs);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // The indicator and pager are moved to the saved tab only after the adapter is set, so the
        // page index exists.
        onTabSwitched(tabType);
        selectPage(tabType);

        // Only the first fragment shown has lazy mode turned off; the other one waits for
        // showContent when its page is selected.
        switch (tabType) {
            case MERCHANT:
                merchantFragment.setLazyMode(false);
                break;
            case GOODS:
                goodsFragment.setLazyMode(false);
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
        // The indicator offset is the full pixel scroll position: with a width of 1080, no margin,
        // position 1 and 200 px offset it gets 1280.
        tabIndicator.onScrolled((pager.getWidth() + pager.getPageMargin()) * position + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int index) {
        // The selected page is stored at once so that onSaveInstanceState keeps it.
        tabType = GlobalEnums.FavoriteTabType.enumOf(index);
        onTabSwitched(tabType);
        selectPage(tabType);

        switch (tabType) {
            case MERCHANT:
                merchantFragment.showContent();
                break;
            case GOODS:
                goodsFragment.showContent();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key onCreate reads back when the activity is recreated.
        outState.putInt("extra_key_selected_tab", tabType.getVal());
    }
}
