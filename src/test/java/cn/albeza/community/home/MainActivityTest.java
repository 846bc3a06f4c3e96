/*
 * Robolectric tests of the main activity. They check tab switching and its restoration when the
 * activity is recreated, the title bar buttons and website link, leaving on two back presses, the
 * background release offer, the member refresh from the server and the cart badge. Some tests
 * build the activity through an ActivityController so they can recreate it or pause and resume it.
 */
package cn.albeza.community.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.logic.model.WebInfo;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.ui.basic.view.CustomViewPager;
import cn.albeza.community.ui.common.BrowseWebActivity;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.mine.NeighborhoodActivity;
import cn.albeza.community.ui.neighbor.NeighborSearchActivity;
import cn.albeza.community.ui.setting.SystemSettingActivity;

public class MainActivityTest extends AppTestBase {

	/**
	 * Reads the title text, which follows the selected tab.
	 */
	private static String title(MainActivity main) {
		return ((TextView) main.findViewById(R.id.home_title_layout_title_text)).getText().toString();
	}

	@Test
	public void switchesTabsAndRestoresTheChosenOne() {
		login();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		CustomViewPager pager = (CustomViewPager) main.findViewById(R.id.main_layout_view_pager);
		// The pager's pages run neighbor (0), home (1), mine (2), and it opens on home.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_layout_home_container).getVisibility());
		assertFalse(main.findViewById(R.id.title_layout_search_button).isShown()); // no action on 首页
		assertEquals("阳光花园", ((TextView) main.findViewById(R.id.title_layout_neighborhood_text)).getText().toString());
		click(main, R.id.main_layout_neighbor_radio);
		assertEquals(0, pager.getCurrentItem());
		assertEquals("邻里", title(main));
		click(main, R.id.main_layout_mine_radio);
		assertEquals(2, pager.getCurrentItem());
		assertEquals("我的", title(main));

		// After recreate, both the pager page and the checked radio must come back as mine.
		main = controller.recreate().get();
		assertEquals(2, ((CustomViewPager) main.findViewById(R.id.main_layout_view_pager)).getCurrentItem());
		assertTrue(((RadioButton) main.findViewById(R.id.main_layout_mine_radio)).isChecked());
		assertEquals("我的", title(main));
	}

	@Test
	public void titleButtonsAndWebsiteOpenTheirScreens() {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.title_layout_switch_button);
		Intent next = nextStarted(main);
		assertEquals(NeighborhoodActivity.class.getName(), next.getComponent().getClassName());
		// The switch button asks for neighborhood action 3; the default of 0 would show that the
		// extra is missing.
		assertEquals(3, next.getIntExtra("extra_neighborhood_action", 0));

		click(main, R.id.main_layout_website_text);
		next = nextStarted(main);
		assertEquals(BrowseWebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.xinghe-community.example/", ((WebInfo) next.getSerializableExtra("extra_browse_web_info")).getUrl());

		click(main, R.id.main_layout_mine_radio);
		assertTrue(texts(main.findViewById(R.id.main_layout_mine_container)).contains("设置"));
		// The same title button acts by tab: settings on mine, search on neighbor, and nothing on
		// home.
		click(main, R.id.setting_title_logout_button);
		assertEquals(SystemSettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		click(main, R.id.main_layout_neighbor_radio);
		assertTrue(texts(main.findViewById(R.id.main_layout_mine_container)).contains("搜索"));
		click(main, R.id.setting_title_logout_button);
		assertEquals(NeighborSearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		click(main, R.id.main_layout_home_radio);
		click(main, R.id.setting_title_logout_button);
		// getNextStartedActivity gives null when no activity was started, so the home tab's button
		// started nothing.
		assertNull(Shadows.shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void backTwiceWithNoTouchBetweenLeaves() {
		login();
		MainActivity main = start(MainActivity.class);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// The first back press only shows the exit toast.
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", lastToast());
		long now = SystemClock.uptimeMillis();
		// A touch between presses resets the exit prompt, so the next back press shows the toast
		// again instead of exiting.
		main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		main.dispatchKeyEvent(back);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		main.dispatchKeyEvent(back);
		// Only two back presses in a row, with no touch between, kill the process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// Clears the killed-process record so later tests do not see it.
		ShadowProcess.clearKilledProcesses();
	}

	@Test
	public void offersTheNewerReleaseInTheBackground() {
		login();
		start(MainActivity.class);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("1. 新增邻里话题分类\n2. 修复已知问题"));
	}

	@Test
	public void refreshesTheMemberFromTheServer() {
		login();
		UserInfo stale = UserSession.getInstance().getUserInfo();
		stale.setNickName("旧昵称");
		// A stale nickname is saved first, so the wait passes only once the server's member data
		// has replaced it.
		UserSession.getInstance().saveUserInfo(stale);
		start(MainActivity.class);
		waitUntil(() -> "王小明".equals(UserSession.getInstance().getUserInfo().getNickName()));
	}

	@Test
	public void theCartBadgeCountsTheGoods() {
		login();
		ShopCartManager cart = ShopCartManager.getInstance();
		// Emptying the cart first makes the badge start at 0.
		cart.clean();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		TextView badge = (TextView) controller.get().findViewById(R.id.main_layout_cart_text);
		assertEquals("0", badge.getText().toString());
		GoodsInfo goods = new GoodsInfo();
		goods.setId("80001");
		goods.setMerchantId("70001");
		goods.setStockNum(10);
		cart.addGoods(goods, 3);
		// The badge is read again on resume: 3 units of one goods show as 3.
		controller.pause().resume();
		assertEquals("3", badge.getText().toString());
		// Removing the cart sets the badge back to 0 without a pause and resume.
		cart.removeShopCart(true);
		waitUntil(() -> "0".equals(badge.getText().toString()));
	}
}
