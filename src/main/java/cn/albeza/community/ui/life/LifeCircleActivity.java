/*
 * Shows two life-circle tabs, merchant and service, as pages of a ViewPager under a sliding
 * TabIndicator, with back and search buttons in the title bar. onCreate reuses any tab fragments
 * that survived in the FragmentManager, builds the tab list shared by the indicator and the pager
 * adapter, and then selects the saved or default tab. Each page selection writes currentTab, moves
 * the indicator and asks the matching fragment to show its content. currentTab is written to the
 * saved state so that a rebuilt activity opens on the same tab.
 */
package cn.albeza.community.ui.life;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.FeatureType;
import cn.albeza.community.common.GlobalEnums.LifeCircleTabType;
import cn.albeza.community.ui.basic.BasicFragmentActivity;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.TabPagerAdapter;
import cn.albeza.community.ui.basic.adapter.base.TabPagerAdapter.TabInfo;
import cn.albeza.community.ui.basic.view.TabIndicator;
import cn.albeza.community.ui.life.fragment.LifeCircleMerchantFragment;
import cn.albeza.community.ui.life.fragment.LifeCircleServiceFragment;
import cn.albeza.community.ui.mine.fragment.GoodsFavoriteFragment;
import cn.albeza.community.ui.mine.fragment.MerchantFavoriteFragment;
import cn.albeza.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活圈 / 父容器
 */
public class LifeCircleActivity extends BasicFragmentActivity implements ViewPager.OnPageChangeListener {

    private TextView titleView;
    private ImageButton searchButton;
    private ViewPager viewPager;
    private TabIndicator tabIndicator;

    /**
     * The same two instances go into the tab list and are the ones told to load or show content,
     * so the pager and the lazy-load calls act on one object per tab.
     */
    private BasicLazyFragment  merchantFragment;
    private BasicLazyFragment serviceFragment;

    //当前选中的tab，默认为商家
    private LifeCircleTabType currentTab = LifeCircleTabType.MERCHANT;
    /**
     * This field is never reassigned in this class, so the search screen always receives the
     * convenience-store feature value.
     */
    private FeatureType featureType = FeatureType.CONVENIENCE_STORE;

    private TabPagerAdapter pagerAdapter;


    /**
     * The indicator is addressed by the tab type's int value, the same index the pager uses.
     */
    private void updateTabIndicator(LifeCircleTabType tabType) {
        tabIndicator.onSwitched(tabType.getVal());
    }

    /**
     * This relies on each tab's getVal() matching its page position in tabList (0 for merchant, 1
     * for service).
     */
    private void showTabPage(LifeCircleTabType tabType) {
        viewPager.setCurrentItem(tabType.getVal());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_btn_back:
                finish();
                break;
            case R.id.common_btn_forth:
                // 商家搜索
                Bundle bundle = new Bundle();
                // The selected feature type goes to the search screen as an int under this key.
                bundle.putInt("extra_key_selected_type", featureType.getValue());
                openActivityWithExtras(ShopMerchantSearchActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_titlebar_with_viewpager);

        titleView = (TextView)getView(R.id.common_title_text);
        titleView.setText("生活圈");

        searchButton = (ImageButton)getView(R.id.common_btn_forth);
        searchButton.setImageResource(R.drawable.btn_search_selector);
        viewPager = (ViewPager)getView(R.id.common_market_viewpager);
        tabIndicator = (TabIndicator)getView(R.id.common_tab_indicator);

        getView(R.id.common_btn_back).setOnClickListener(this);
        getView(R.id.common_btn_forth).setOnClickListener(this);
        searchButton.setVisibility(View.VISIBLE);

        //如果已经有savedInstanceState存储的tab index，恢复这个tab的选中状态
        if(null != savedInstanceState) {
            // This reads the value that onSaveInstanceState stored, so a rebuilt activity comes
            // back on the tab the user last had open.
            currentTab = LifeCircleTabType.enumOf(savedInstanceState.getInt("extra_key_selected_tab"));
            Logger.e("LifeCircleActivity", "TabIndex = " + currentTab.getVal());
        }

        //Fragment的初始化
        /**
         * 需要先找找重建的情况下，在FragmentManager中是否有这个Fragment已经存在了，如果存在，则直接使用
         * 默认为隐藏状态
         */
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // These tags match the tags in the TabInfo entries below, so a fragment that the system
        // restored after recreation is found and reused instead of being added a second time.
        merchantFragment = (BasicLazyFragment)getFragment("fragment-tab-merchant");
        serviceFragment = (BasicLazyFragment)getFragment("fragment-tab-service");

        //如果没有找到，则新建Fragment
        if(null == merchantFragment) {
            merchantFragment = new LifeCircleMerchantFragment();
        }

        if(null == serviceFragment) {
            serviceFragment = new LifeCircleServiceFragment();
        }

        // Both fragments start hidden. The pager decides which one is shown once the adapter is
        // set; commitAllowingStateLoss lets this run even after state has been saved.
        fragmentTransaction.hide(merchantFragment);
        fragmentTransaction.hide(serviceFragment);
        fragmentTransaction.commitAllowingStateLoss();

        //Fragment的初始化：Tab的数据、Pager的数据（Tab Adater数据）
        List<TabInfo> tabList = new ArrayList<TabInfo>();
        // The first TabInfo argument is the page index, and onPageSelected turns a position back
        // into a tab type through enumOf, so this order must match the enum values.
        tabList.add(new TabInfo(0, getString(R.string.life_circle_tab_name_merchant),
                "fragment-tab-merchant", MerchantFavoriteFragment.class, merchantFragment));
        tabList.add(new TabInfo(1, getString(R.string.life_circle_tab_name_service),
                "fragment-tab-service", GoodsFavoriteFragment.class, serviceFragment));

        // The indicator gets the starting index and the pager, so its first drawing already marks
        // the restored tab.
        tabIndicator.init(currentTab.getVal(), tabList, viewPager);              //初始化Tab显示
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabList);    //Pager Adapter 的数据源初始化
        viewPager.setAdapter(pagerAdapter);
        // The listener is set after the adapter so the callbacks below drive the indicator and the
        // lazy content loading.
        viewPager.setOnPageChangeListener(this);

        //根据当前的选中的 Tab 类型，更新 Tab Indicator 的显示（滑块）
        updateTabIndicator(currentTab);

        //根据当前的选中的 Tab 类型，更新 ViewPager的显示
        showTabPage(currentTab);


        //Fragment初始化之后的懒加载模式设置
        /*
          对于选中的Fragment关闭懒加载模式，直接显示内容
          对于没有选中的Fragment，保持懒加载模式，在用户切换到该Fragment页面的时候，再进行数据加载
         */
        switch (currentTab) {
            // Only the fragment on the opening tab turns off lazy mode and loads at once. The
            // other keeps lazy mode until onPageSelected reaches it; a tab type other than these
            // two cases changes neither fragment.
            case MERCHANT:
                merchantFragment.setLazyMode(false);
                break;
            case GOODS:
                serviceFragment.setLazyMode(false);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 滑块偏移量，注意Margin的算法
        int offset = positionOffsetPixels + (viewPager.getWidth()+viewPager.getPageMargin())*position;
        tabIndicator.onScrolled(offset);

    }

    @Override
    public void onPageSelected(int position) {
        // The new page position becomes the current tab, and onSaveInstanceState later stores it.
        currentTab = LifeCircleTabType.enumOf(position);
        updateTabIndicator(currentTab);
        showTabPage(currentTab);

        //每次页面切换后，显示内容数据
        switch (currentTab) {
            case MERCHANT:
                merchantFragment.showContent();
                break;
            case GOODS:
                serviceFragment.showContent();
                break;

        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //存储系统保存之时，当前的Tab类型
        outState.putInt("extra_key_selected_tab", currentTab.getVal());
    }
}
