/*
 * Hosts three tabs for complaints, maintenance and suggestions in a ViewPager driven together with
 * a TabIndicator. onCreate restores the selected tab from saved state and reuses any fragment
 * already registered under its tag, creating missing ones with the tab's value as an argument. It
 * hides all three fragments and builds one TabInfo list that the indicator and the TabPagerAdapter
 * both share. After that, page changes update selectedTab, move the indicator and call showContent
 * on the newly visible fragment. onSaveInstanceState writes selectedTab back so a recreated
 * activity reopens the same tab.
 */
package cn.albeza.community.ui.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.BsServiceTabType;
import cn.albeza.community.ui.basic.BasicFragmentActivity;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.TabPagerAdapter;
import cn.albeza.community.ui.basic.adapter.base.TabPagerAdapter.TabInfo;
import cn.albeza.community.ui.basic.view.TabIndicator;
import cn.albeza.community.ui.mine.fragment.BsServiceListFragment;
import cn.albeza.community.ui.mine.fragment.BsSuggestListFragment;
import cn.albeza.platform.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的报事
 */
public class MyBsServiceActivity extends BasicFragmentActivity implements OnPageChangeListener{

    private TabIndicator tabIndicator;
    private ViewPager viewPager;

    // Tab选项卡
    private BasicLazyFragment complainFragment;
    private BasicLazyFragment maintenanceFragment;
    private BasicLazyFragment suggestFragment;

    private TabPagerAdapter pagerAdapter;

    /**
     * Defaults to COMPLAIN; it is restored in onCreate, updated in onPageSelected and saved in
     * onSaveInstanceState.
     */
    private BsServiceTabType selectedTab = BsServiceTabType.COMPLAIN;

    // ----------------------------------------- METHODS ----------------------------------------- //
    private void updateIndicator(BsServiceTabType type) {
        // Indicator and pager are both addressed by the tab's getVal, so that value must equal the
        // tab's TabInfo index (0, 1 or 2).
        tabIndicator.onSwitched(type.getVal());
    }

    private void selectPage(BsServiceTabType type) {
        viewPager.setCurrentItem(type.getVal());
    }
    
    // ----------------------------------------- OVERRIDE METHODS ----------------------------------------- //
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                this.finish();
                break;

            default:
                break;
        }
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_bsservice_layout);
        this.getView(R.id.titlebar_back).setOnClickListener(this);
        ((TextView)this.getView(R.id.titlebar_title_text)).setText("我的报事");
        
        this.viewPager = (ViewPager) this.getView(R.id.myTimeLine_dynamic_viewpager);
        this.tabIndicator = (TabIndicator) this.getView(R.id.myTimeLine_dynamic_indicator);
        
        if (savedInstanceState != null) {
            // Restores the tab index written by onSaveInstanceState and maps it back to the enum.
            this.selectedTab = BsServiceTabType.enumOf(savedInstanceState.getInt("extra_key_selected_tab"));
            Logger.e("MyBsServiceActivity", "TabIndex = " + this.selectedTab.getVal());
        }
        
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        
        // Fragments surviving recreation are looked up by tag; these strings must match the
        // TabInfo tags below exactly, including case, or a duplicate fragment is created.
        this.complainFragment =  (BasicLazyFragment) this.getFragment("fragment-tab-complain");
        this.maintenanceFragment =  (BasicLazyFragment) this.getFragment("fragment-tab-maintenance");
        this.suggestFragment =  (BasicLazyFragment) this.getFragment("fragment-tab-Suggest");
        
        // Each new fragment receives its tab value under "extra_user_complain"; complaints and
        // maintenance share BsServiceListFragment and differ only in this argument.
        if (this.complainFragment == null) {
            complainFragment = new BsServiceListFragment();
            Bundle data = new Bundle();
            data.putInt("extra_user_complain", BsServiceTabType.COMPLAIN.getVal());
            complainFragment.setArguments(data);
        }
        if (this.maintenanceFragment == null) {
            maintenanceFragment = new BsServiceListFragment();
            Bundle data = new Bundle();
            data.putInt("extra_user_complain", BsServiceTabType.MAINTENANCE.getVal());
            maintenanceFragment.setArguments(data);
        }
        if (this.suggestFragment == null) {
            suggestFragment = new BsSuggestListFragment();
            Bundle data = new Bundle();
            data.putInt("extra_user_complain", BsServiceTabType.SUGGEST.getVal());
            suggestFragment.setArguments(data);
        }
        
        // All three fragments start hidden; commitAllowingStateLoss lets the commit proceed even
        // if the activity state has already been saved.
        ft.hide(this.complainFragment);
        ft.hide(this.maintenanceFragment);
        ft.hide(this.suggestFragment);
        ft.commitAllowingStateLoss();
        
        List<TabInfo> tabList = new ArrayList<TabPagerAdapter.TabInfo>();
        tabList.add(new TabInfo(0, 
                                this.getString(R.string.bs_tab_complain), 
                                "fragment-tab-complain", 
                                BsServiceListFragment.class, 
                                complainFragment));
        tabList.add(new TabInfo(1, 
                                this.getString(R.string.bs_tab_maintenance), 
                                "fragment-tab-maintenance", 
                                BsServiceListFragment.class, 
                                maintenanceFragment));
        tabList.add(new TabInfo(2, 
                                this.getString(R.string.bs_tab_suggest), 
                                "fragment-tab-Suggest", 
                                BsSuggestListFragment.class, 
                                suggestFragment));
        // The indicator is initialised with the selected index and the same tab list that the
        // adapter receives next.
        tabIndicator.init(this.selectedTab.getVal(), tabList, viewPager); 

        pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager(), tabList);
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);

        // After the adapter is attached, the restored tab is selected and its content is shown
        // directly by the switch rather than through a page-change callback.
        this.updateIndicator(this.selectedTab);
        this.selectPage(this.selectedTab);

        switch (this.selectedTab) {
            case COMPLAIN:
                complainFragment.showContent();
                break;
            case MAINTENANCE:
                maintenanceFragment.showContent();
                break;
            case SUGGEST:
                suggestFragment.showContent();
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
        // Converts page progress into a pixel offset: (pager width + page margin) * position +
        // offset. For example, width 1080, margin 0, position 1 and offset 540 give 1620.
        tabIndicator.onScrolled((this.viewPager.getWidth() + this.viewPager
                .getPageMargin()) * position + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // The pager position is mapped to a tab through enumOf, using the same index scheme as
        // getVal.
        this.selectedTab = BsServiceTabType.enumOf(position);

        this.updateIndicator(selectedTab);
        this.selectPage(selectedTab);
 
        // Only the fragment for the newly selected tab is asked to show its content.
        switch (this.selectedTab) {
            case COMPLAIN:
                complainFragment.showContent();
                break;
            case MAINTENANCE:
                maintenanceFragment.showContent();
                break;
            case SUGGEST:
                suggestFragment.showContent();
                break;

            default:
                break;
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        // Stores the tab index under the key onCreate reads on recreation.
        outState.putInt("extra_key_selected_tab", this.selectedTab.getVal());
    }
}
