/*
 * Main screen that holds three tab fragments (neighbor, home, mine) in a view pager. The single
 * field selectedTab drives the checked radio button, the visible title area and the current pager
 * page. Tab changes from radio clicks, from onSwitchTab and from pager selection all go through
 * the same update steps. The back key needs two presses to exit, and any touch in between resets
 * that. Handler messages refresh the neighborhood name and the cart badge, and start a user-info
 * request shortly after creation.
 */
package cn.albeza.community.ui.home;

import android.os.Bundle;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.model.WebInfo;
import cn.albeza.community.logic.setting.SettingService;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.community.ui.basic.BasicFragmentActivity;
import cn.albeza.community.ui.basic.adapter.base.TabPagerAdapter;
import cn.albeza.community.ui.basic.adapter.base.TabPagerAdapter.TabInfo;
import cn.albeza.community.ui.basic.view.BadgeView;
import cn.albeza.community.ui.basic.view.CustomViewPager;
import cn.albeza.community.ui.common.BrowseWebActivity;
import cn.albeza.community.ui.home.fragment.BaseTabFragment;
import cn.albeza.community.ui.home.fragment.HomeFragment;
import cn.albeza.community.ui.home.fragment.MineFragment;
import cn.albeza.community.ui.home.fragment.NeighborFragment;
import cn.albeza.community.ui.home.fragment.TabSwitchListener;
import cn.albeza.community.ui.mine.NeighborhoodActivity;
import cn.albeza.community.ui.neighbor.NeighborSearchActivity;
import cn.albeza.community.ui.setting.SystemSettingActivity;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;
import cn.albeza.platform.base.manager.LogicManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BasicFragmentActivity implements ViewPager.OnPageChangeListener, TabSwitchListener {
  private View homeContainer;
  private View neighborContainer;
  private View mineContainer;

  private ImageButton searchButton;
  private ImageButton actionButton;
  private TextView actionText;
  private TextView neighborhoodNameText;
  private TextView titleText;
  private BadgeView unreadBadge;

  private CustomViewPager viewPager;
  private TabPagerAdapter pagerAdapter;

  private BaseTabFragment neighborFragment;
  private BaseTabFragment homeFragment;
  private BaseTabFragment mineFragment;

  private RadioButton neighborRadio;
  private RadioButton homeRadio;
  private RadioButton mineRadio;

  /**
   * Starts as HOME. onCreate replaces it with the tab saved in onSaveInstanceState when the
   * activity is recreated.
   */
  private GlobalEnums.HomeTabType selectedTab = GlobalEnums.HomeTabType.HOME;
  /**
   * Set by the first back press. It is cleared by any touch in dispatchTouchEvent, so only two
   * back presses with no touch between them end the process.
   */
  private boolean exitPending = false;

  /**
   * When true, back on a non-HOME tab returns to HOME instead of starting the exit sequence.
   */
  private boolean returnHomeEnabled = false;

  private UserService userLogic;
  private SettingService upgradeLogic;

  @Override
  protected final void handleMessage(Message msg) {
    super.handleMessage(msg);
    // The message codes are compared as raw numbers. Two of them lead to the same name refresh.
    switch (msg.what) {
      case 536870928:
        updateNeighborhoodName();
        break;
      case 1342177299:
        updateNeighborhoodName();
        break;

      // posted with a delay from onCreate
      case 536870932:
        // Requests the signed-in user's info by the session's user ID. This runs about 500 ms
        // after creation, not during onCreate.
        userLogic.getUserInfo(UserSession.getInstance().getUserID());
        break;

      case 1610612785:
        updateUnreadBadge();
        break;
      default:
        break;
    }
  }

  @Override
  public void onClick(View v) {
    Bundle extras = new Bundle();
    // One Bundle is created per click, and only the branches that open an activity fill it.
    switch (v.getId()) {
      case R.id.title_layout_switch_layout:
      case R.id.title_layout_switch_button:
        extras.putInt("extra_neighborhood_action",
            GlobalEnums.NeighborhoodActionType.SWITCH.getVal());
        openActivityWithExtras(NeighborhoodActivity.class, extras);
        break;

      case R.id.main_layout_neighbor_radio:
        // Each radio case does nothing when its tab is already selected. It skips updateRadioState
        // because clicking the radio has already checked it.
        if (selectedTab != GlobalEnums.HomeTabType.NEIGHBOR) {
          selectedTab = GlobalEnums.HomeTabType.NEIGHBOR;
          updateTabViews(selectedTab);
          switchPage(selectedTab);
        }
        break;
      case R.id.main_layout_home_radio:
        if (selectedTab != GlobalEnums.HomeTabType.HOME) {
          selectedTab = GlobalEnums.HomeTabType.HOME;
          updateTabViews(selectedTab);
          switchPage(selectedTab);
        }
        break;
      case R.id.main_layout_mine_radio:
        if (selectedTab != GlobalEnums.HomeTabType.MINE) {
          selectedTab = GlobalEnums.HomeTabType.MINE;
          updateTabViews(selectedTab);
          switchPage(selectedTab);
        }
        break;
      case R.id.main_layout_website_text:
        // The web info object travels as a Serializable extra under the key the browse screen
        // reads.
        WebInfo webInfo = new WebInfo();
        webInfo.setTitle("星河社区官网");
        webInfo.setUrl("http://www.xinghe-community.example/");
        extras.putSerializable("extra_browse_web_info", webInfo);
        KeyboardUtils.openActivity(this, BrowseWebActivity.class, extras);
        break;
      // One title button serves two tabs: it opens settings on MINE and search on NEIGHBOR, and
      // updateTabViews swaps its icon and word to match. On HOME it does nothing.
      case R.id.setting_title_logout_button:
        if (selectedTab == GlobalEnums.HomeTabType.MINE) {
          openActivity(SystemSettingActivity.class);
        } else if (selectedTab == GlobalEnums.HomeTabType.NEIGHBOR) {
          openActivity(NeighborSearchActivity.class);
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);

    homeContainer = getView(R.id.main_layout_home_container);
    neighborContainer = getView(R.id.main_layout_neighbor_container);
    mineContainer = getView(R.id.main_layout_mine_container);

    searchButton = (ImageButton) getView(R.id.home_title_layout_left_button);
    actionButton = (ImageButton) getView(R.id.setting_title_logout_button);
    actionText = (TextView) getView(R.id.setting_title_action_text);
    neighborhoodNameText = (TextView) getView(R.id.title_layout_neighborhood_text);
    titleText = (TextView) getView(R.id.home_title_layout_title_text);
    unreadBadge = (BadgeView) getView(R.id.main_layout_cart_text);

    viewPager = (CustomViewPager) getView(R.id.main_layout_view_pager);

    FragmentManager supportFragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = supportFragmentManager.beginTransaction();

    // Fragments are looked up by each tab's text first, so instances kept by the fragment manager
    // across recreation are reused. New ones are created only when the lookup returns null.
    homeFragment = (BaseTabFragment) getFragment(GlobalEnums.HomeTabType.HOME.getText());
    neighborFragment = (BaseTabFragment) getFragment(GlobalEnums.HomeTabType.NEIGHBOR.getText());
    mineFragment = (BaseTabFragment) getFragment(GlobalEnums.HomeTabType.MINE.getText());

    if (neighborFragment == null) {
      neighborFragment = new NeighborFragment();
    }
    if (homeFragment == null) {
      homeFragment = new HomeFragment();
    }
    if (mineFragment == null) {
      mineFragment = new MineFragment();
    }

    // All three fragments are hidden in one transaction. commitAllowingStateLoss lets this commit
    // go through even after state has been saved.
    transaction.hide(neighborFragment);
    transaction.hide(homeFragment);
    transaction.hide(mineFragment);
    transaction.commitAllowingStateLoss();

    // The list order must match each tab's getVal. switchPage uses getVal as the page index, and
    // onPageSelected maps an index back with enumOf, so reordering the list without changing the
    // values would show the wrong fragment.
    List<TabInfo> tabList = new ArrayList<>();
    tabList.add(new TabInfo(GlobalEnums.HomeTabType.NEIGHBOR.getVal(), GlobalEnums.HomeTabType.NEIGHBOR.getText(),
        GlobalEnums.HomeTabType.NEIGHBOR.getText(), NeighborFragment.class, neighborFragment));
    tabList.add(new TabInfo(GlobalEnums.HomeTabType.HOME.getVal(), GlobalEnums.HomeTabType.HOME.getText(),
        GlobalEnums.HomeTabType.HOME.getText(), HomeFragment.class, homeFragment));
    tabList.add(new TabInfo(GlobalEnums.HomeTabType.MINE.getVal(), GlobalEnums.HomeTabType.MINE.getText(),
        GlobalEnums.HomeTabType.MINE.getText(), MineFragment.class, mineFragment));
    pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabList);
    viewPager.setAdapter(pagerAdapter);
    viewPager.setOnPageChangeListener(this);
    viewPager.setScrollable(false);

    neighborRadio = (RadioButton) getView(R.id.main_layout_neighbor_radio);
    homeRadio = (RadioButton) getView(R.id.main_layout_home_radio);
    mineRadio = (RadioButton) getView(R.id.main_layout_mine_radio);

    neighborRadio.setOnClickListener(this);
    homeRadio.setOnClickListener(this);
    mineRadio.setOnClickListener(this);

    getView(R.id.main_layout_website_text).setOnClickListener(this);
    getView(R.id.title_layout_switch_layout).setOnClickListener(this);
    getView(R.id.title_layout_switch_button).setOnClickListener(this);
    // The same button serves the NEIGHBOR and MINE tabs, and onClick chooses what it does from
    // selectedTab.
    getView(R.id.setting_title_logout_button).setOnClickListener(this);
    getView(R.id.title_layout_search_button).setOnClickListener(this);

    updateNeighborhoodName();
    // Delays the user-info request, which handleMessage serves, by 500 ms.
    getHandler().sendEmptyMessageDelayed(536870932, 500L);

    // upgradeLogic is used here, so initLogic must already have assigned it. The check runs as a
    // background request and passes the app's version code.
    upgradeLogic.getAppUpgradeInfo(
        GlobalEnums.ReqSendType.BACKGROUND, String.valueOf(KeyboardUtils.getVersionCode(this)), "shengshijia",
        "APP");

    // Falls back to HOME's value when the key is absent from the saved state.
    if (savedInstanceState != null) {
      selectedTab = GlobalEnums.HomeTabType
          .enumOf(savedInstanceState.getInt("extra_key_selected_tab",
              GlobalEnums.HomeTabType.HOME.getVal()));
      Logger.e("MainActivity", "TabIndex = " + selectedTab.getVal());
    }
    updateRadioState(this.selectedTab);
    updateTabViews(this.selectedTab);
    // Only the starting tab's fragment is switched out of lazy mode, and this happens before the
    // first page switch. The other two fragments keep whatever mode they already had.
    switch (this.selectedTab) {
      case NEIGHBOR:
        neighborFragment.setLazyMode(false);
        break;
      case HOME:
        homeFragment.setLazyMode(false);
        break;
      case MINE:
        mineFragment.setLazyMode(false);
        break;
      default:
        break;
    }
    switchPage(this.selectedTab);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Only the key-up of back is handled here. Returning true consumes it, so the default back
    // behavior never runs except on the exit path.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
      if (returnHomeEnabled && selectedTab != GlobalEnums.HomeTabType.HOME) {
        onSwitchTab(GlobalEnums.HomeTabType.HOME);
      } else {
        if (!this.exitPending) {
          this.exitPending = true;
          showToast(R.string.quit_app_hint);
        } else {
          // The second consecutive back press kills this app's own process. The super call after
          // it runs only if the process is still alive.
          Process.killProcess(Process.myPid());
          return super.dispatchKeyEvent(event);
        }
      }
      return true;
    }
    return super.dispatchKeyEvent(event);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Any touch, even one that lands on nothing, cancels a pending exit, so the next back press
    // shows the hint again.
    this.exitPending = false;
    return super.dispatchTouchEvent(ev);
  }

  @Override
  protected final void initLogic(){
    // Fetches the shared service instances that handleMessage and onCreate use.
    userLogic = LogicManager.getLogicByClass(UserService.class);
    upgradeLogic = LogicManager.getLogicByClass(SettingService.class);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int clickedTabIndex) {
    // The page index is mapped back to a tab, which relies on tab values matching pager positions.
    GlobalEnums.HomeTabType clickedTab = GlobalEnums.HomeTabType.enumOf(clickedTabIndex);
    // When the selection came from switchPage, selectedTab already equals this tab. onSwitchTab
    // then returns at once, which stops setCurrentItem and this listener from calling each other
    // in a loop.
    onSwitchTab(clickedTab);
    switch (clickedTab) {
      case NEIGHBOR:
        // showContent is called on every selection of a page, not only the first.
        neighborFragment.showContent();
        break;
      case HOME:
        homeFragment.showContent();
        break;
      case MINE:
        mineFragment.showContent();
        break;
      default:
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The badge is refreshed each time the screen returns to the foreground, in addition to the
    // handler message.
    updateUnreadBadge();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores the tab's int value, which onCreate turns back into a tab with enumOf.
    outState.putInt("extra_key_selected_tab", selectedTab.getVal());
  }

  @Override
  public void onSwitchTab(GlobalEnums.HomeTabType clickedTab) {
    // Re-selecting the current tab changes nothing.
    if (clickedTab == selectedTab) {
      return;
    }
    selectedTab = clickedTab;
    // Unlike the radio click path, this path also checks the radio, because the change may come
    // from the pager or from a fragment.
    updateRadioState(this.selectedTab);
    updateTabViews(this.selectedTab);
    switchPage(this.selectedTab);
  }

  private void switchPage(GlobalEnums.HomeTabType currentTab) {
    // The tab's value is used directly as the page index, and the change goes through
    // onPageSelected.
    viewPager.setCurrentItem(currentTab.getVal());
  }

  private void updateNeighborhoodName() {
    NeighborhoodInfo info = UserSession.getInstance().getCurNeighborhoodInfo();
    // Shows an empty title when there is no current neighborhood or its name is empty, so a stale
    // name never stays on screen.
    if (info != null && StringUtils.isNotEmpty(info.getCommunityName())) {
      neighborhoodNameText.setText(info.getCommunityName());
    } else {
      neighborhoodNameText.setText("");
    }
  }

  private void updateRadioState(GlobalEnums.HomeTabType currentTab) {
    switch (currentTab) {
      case NEIGHBOR:
        neighborRadio.setChecked(true);
        break;
      case HOME:
        homeRadio.setChecked(true);
        break;
      case MINE:
        mineRadio.setChecked(true);
        break;
      default:
        break;
    }
  }

  private void updateTabViews(GlobalEnums.HomeTabType currentTab) {
    // HOME uses its own container. Both NEIGHBOR and MINE use the mine container with the neighbor
    // container hidden, and only the title text and the action button's icon and label change
    // between them.
    if (currentTab == GlobalEnums.HomeTabType.HOME) {
      homeContainer.setVisibility(View.VISIBLE);
      neighborContainer.setVisibility(View.GONE);
      mineContainer.setVisibility(View.GONE);
    } else {
      homeContainer.setVisibility(View.GONE);
      neighborContainer.setVisibility(View.GONE);
      mineContainer.setVisibility(View.VISIBLE);

      // The left search button is hidden on every non-HOME tab, and this method never shows it
      // again.
      searchButton.setVisibility(View.GONE);

      switch (currentTab) {
        case NEIGHBOR:
          titleText.setText("邻里");
          actionButton.setImageResource(R.drawable.title_search);
          actionText.setText("搜索");
          actionButton.setVisibility(View.VISIBLE);
          break;
        case MINE:
          titleText.setText("我的");
          actionButton.setImageResource(R.drawable.setting);
          actionText.setText("设置");
          actionButton.setVisibility(View.VISIBLE);
          break;
        // HOME never reaches this switch, so the action button keeps whatever it last showed.
        default:
          break;
      }
    }
  }

  private void updateUnreadBadge() {
    // The badge shows the count from getCount(true), including 0 when the cart is empty.
    if (unreadBadge != null) {
      int count = ShopCartManager.getInstance().getCount(true);
      unreadBadge.setText(String.valueOf(count));
    }
  }
}
