/*
 * Runs the online shop home screen: an advert banner, a cart badge, a read-only search box that
 * opens OnlineSearchActivity, and a ViewPager holding one OnlineShopFragment per category filter.
 * The filter list comes either from the saved instance state or from a ShopApi request whose
 * answer reaches handleMessage, and buildTabFragments turns it into fragments, tab entries and the
 * pager adapter. selectedTab, kept current by onPageSelected, decides which tab is shown after a
 * rebuild. addToShopCart fulfils ShopCartListener and follows the same cart rules as the search
 * screen.
 */
package cn.albeza.community.ui.life;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.life.data.model.BuyStatusInfo;
import cn.albeza.community.logic.api.life.data.model.FilterTypeInfo;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.ui.basic.BasicFragmentActivity;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.TabPagerAdapter;
import cn.albeza.community.ui.basic.view.BadgeView;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.basic.view.advert.AdvertView;
import cn.albeza.community.ui.basic.view.filter.FilterImageView;
import cn.albeza.community.ui.life.fragment.OnlineShopFragment;
import cn.albeza.community.ui.life.fragment.ShopCartListener;
import cn.albeza.community.utils.CartAnimUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.viewpagerindicator.TabPageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *@Description: 网上商城
 */
public class OnlineShopActivity extends BasicFragmentActivity implements ViewPager.OnPageChangeListener,
        ReloadCallback, ShopCartListener{

    private AdvertView advertView;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private TabPagerAdapter tabAdapter;

    private DataStatusView statusView;
    private FilterImageView cartIcon;
    BadgeView cartBadge;

    private ShopApi shopLogic;
    /**
     * Id returned by the filter request and cancelled in onDestroy; stays null when tabs were
     * restored from saved state.
     */
    private String filterRequestId;

    /**
     * Fragments in tab order, index-aligned with filterList and tabInfoList.
     */
    private List<OnlineShopFragment> fragmentList;
    private ArrayList<TabPagerAdapter.TabInfo> tabInfoList;
    private List<FilterTypeInfo> filterList;
    private int selectedTab = 0;
    private int cartCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_shop);
        ((TextView) getView(R.id.title_txt)).setText("网上商城");

        getView(R.id.back_btn).setOnClickListener(this);
        // The search box takes no typing or focus, so a tap goes to onClick and opens the search
        // screen instead.
        EditText searchet = (EditText) getView(R.id.search_content_input_et);
        searchet.setInputType(InputType.TYPE_NULL);
        searchet.setHint(R.string.hint_searchshop);
        searchet.setFocusable(false);
        getView(R.id.search_content_input_et).setOnClickListener(this);
        getView(R.id.img_search).setOnClickListener(this);
        getView(R.id.right_btn1).setOnClickListener(this);
        //广告位
        advertView = (AdvertView) getView(R.id.advert_view);
        advertView.setHeight(getResources().getDimensionPixelSize(R.dimen.advert_height));

        statusView = (DataStatusView) getView(R.id.status_view);
        // statusView covers the whole tab area while filters load, fail or come back empty; its
        // reload leads to onReloadData.
        statusView.setDataView(getView(R.id.tab_content_layout));
        statusView.setCallback(this);
        cartIcon = (FilterImageView) getView(R.id.right_btn1);
        cartBadge = (BadgeView) getView(R.id.cart_badge);

        refreshCartCount();
        restoreOrLoadTabs(savedInstanceState);
    }

    /**
     * 恢复/加载Tabs
     */
    private void restoreOrLoadTabs(Bundle savedInstanceState){
        // A pager with an empty adapter is attached first so the indicator always has a pager.
        // Tabs are built at once only when both saved lists are non-empty; otherwise the filter
        // types are requested with "0" and built when the answer arrives.
        if (savedInstanceState != null){
            tabInfoList = (ArrayList<TabPagerAdapter.TabInfo>)
                    savedInstanceState.getSerializable("extra_key_tab_list");
            filterList = (List<FilterTypeInfo>)
                    savedInstanceState.getSerializable("extra_key_data_list");
        }
        viewPager = (ViewPager) getView(R.id.pager);
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), new ArrayList<TabPagerAdapter.TabInfo>());
        viewPager.setAdapter(tabAdapter);
        tabIndicator = (TabPageIndicator) getView(R.id.indicator);
        tabIndicator.setViewPager(viewPager);
        if (CollectionUtils.isNotEmpty(tabInfoList) && CollectionUtils.isNotEmpty(filterList)){
            statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
            buildTabFragments();
        } else {
            // 暂无数据可以展示，开始网络加载
            statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
            filterRequestId = shopLogic.getFilterType("0");
        }
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo info = getRespInfo(msg);
        switch (msg.what) {
            case 1610612774:
                // 下载分类筛选失败
                if (info != null) {
                    statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, info);
                }
                break;
            case 1610612773:
                // 下载分类筛选成功
                filterList = (List<FilterTypeInfo>) info.getData();
                // An empty result builds no tabs and shows the EMPTY state.
                if (CollectionUtils.isNotEmpty(filterList)) {
                    buildTabFragments();
                    statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                } else {
                    // 数据为空
                    statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                }
                break;
            case 1610612785:
                // 更新购物车
                refreshCartCount();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner animates only while the screen is in front, and the badge resyncs with the
        // cart on every return.
        advertView.startAnimation();
        refreshCartCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        advertView.stopAnimation();
        CartAnimUtils.cancelAnim();
    }

    private void refreshCartCount() {
        cartCount = ShopCartManager.getInstance().getCount(true);
        cartBadge.setText(String.valueOf(cartCount));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search_content_input_et:
            case R.id.img_search:
                // 搜索
                openActivity(OnlineSearchActivity.class);
                break;
            case R.id.right_btn1:
                // 购物车
                openActivityClearTop(ShopCartActivity.class);
                break;
            case R.id.back_btn:
                // 返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The pending filter request is cancelled before teardown.
        shopLogic.cancelRequest(filterRequestId);
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Remembered so buildTabFragments can reselect this tab; the fragment is told to show its
        // content only for an index within fragmentList.
        selectedTab = position;
        if (CollectionUtils.isNotEmpty(fragmentList) && position < fragmentList.size()){
            BasicLazyFragment fragment = fragmentList.get(position);
            if (fragment != null) fragment.showContent();
        }
    }

    @Override
    public void onReloadData(View view) {
        // 获取分类筛选失败，重新加载
        restoreOrLoadTabs(null);
    }

    /**
     * Rebuilds the whole tab set from filterList. All fragments are hidden in one transaction
     * committed allowing state loss, so it does not throw when a late network answer arrives after
     * state was saved.
     */
    private void buildTabFragments(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragmentList = new ArrayList<OnlineShopFragment>();
        for (int i = 0; i < filterList.size(); i++) {
            // Reuses a fragment already known under the filter's code, or creates one carrying the
            // filter id in its arguments; either way it gets a 150 ms lazy delay.
            OnlineShopFragment fragment = (OnlineShopFragment) getFragment(filterList.get(i).getCode());
            String Id = filterList.get(i).getId();
            Logger.e("OnlineShopActivity", "Type ID = " + Id);
            if (fragment == null) {
                fragment = new OnlineShopFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", Id);
                fragment.setArguments(bundle);
            }
            fragment.setLazyDelayTime(150L);
            fragmentList.add(fragment);
        }
        tabInfoList = new ArrayList<TabPagerAdapter.TabInfo>();
        TabPagerAdapter.TabInfo tab_info;
        for (int i = 0; i < filterList.size(); i++) {
            FilterTypeInfo filterInfo = filterList.get(i);
            // Each tab entry carries its index, display name, code, fragment class and the
            // fragment built above.
            tab_info = new TabPagerAdapter.TabInfo(i, filterInfo.getName(), filterInfo.getCode(), OnlineShopFragment.class, fragmentList.get(i));
            tabInfoList.add(tab_info);
        }
        for (int i = 0; i < fragmentList.size(); i++) {
            transaction.hide(fragmentList.get(i));
        }
        transaction.commitAllowingStateLoss();
        int selectedPage = selectedTab;
        // 设置当前的显示: before the adapter is set, since the pager makes the pages' views at once
        if (CollectionUtils.isNotEmpty(fragmentList) && selectedPage < fragmentList.size()){
            BasicLazyFragment fragment = fragmentList.get(selectedPage);
            if (fragment != null) fragment.setLazyMode(false);
        }
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabInfoList);
        viewPager.setAdapter(tabAdapter);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(OnlineShopActivity.this);
        tabIndicator.notifyDataSetChanged();
        tabIndicator.postInvalidate();
        // 设置选中的ViewPager
        if (CollectionUtils.isNotEmpty(fragmentList) && selectedPage < fragmentList.size()){
            viewPager.setCurrentItem(selectedPage);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both lists are saved only together, matching the condition restoreOrLoadTabs uses to
        // skip the network.
        if (CollectionUtils.isNotEmpty(tabInfoList) && CollectionUtils.isNotEmpty(filterList)) {
            outState.putSerializable("extra_key_tab_list", tabInfoList);
            outState.putSerializable("extra_key_data_list", (Serializable) filterList);
        }
    }

    @Override
    public void addToShopCart(View startView, GoodsInfo goodsInfo) {
        // One unit per tap, with stock checked first; on success the local count rises for the
        // animation, and code 1 or 2 failures show toasts built from BuyStatusInfo, e.g. stock 5
        // with 3 bought shows a gap of 2.
        if (goodsInfo.getStockNum() <= 0) {
            showToast(R.string.toast_out_of_stock);
        } else {
            BuyStatusInfo buyStatus = ShopCartManager.getInstance().addGoods(goodsInfo, 1);
            if (buyStatus.isSuccess()) {
                cartCount++;
                CartAnimUtils.runAddToCartAnim(this, startView, cartIcon, cartCount, new OnlineShopAnimationListener(this));
            } else if(buyStatus.getCode() == 1){
                ToastUtils.showDefaultToast(this, getString(R.string.toast_repertory_lack, buyStatus.getStockNum()));
            } else if(buyStatus.getCode() == 2){
                ToastUtils.showDefaultToast(this,
                        getString(R.string.toast_buyed_limit, buyStatus.getStockNum(), Math.abs(buyStatus.getStockNum() - buyStatus.getBuyedCount())));
            }
        }
    }

    @Override
    protected final void initLogic() {
        shopLogic = LogicManager.getLogicByClass(ShopApi.class);
    }

}
