/*
 * Follows the start-up routing. The logo screen leads to the four-page guide on a first run, the
 * guide's buttons lead to login, and login leads to main. On later runs the logo screen routes by
 * session: no session goes to login, a member with a community to main, and a member without one
 * to neighborhood search.
 */
package cn.albeza.community.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import org.junit.Test;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.location.NeighborhoodSearchActivity;
import cn.albeza.community.ui.user.GuideActivity;
import cn.albeza.community.ui.user.LoginActivity;
import cn.albeza.community.ui.user.LogoActivity;
import cn.albeza.community.utils.SpUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.Md5Utils;

public class StartPathTest extends AppTestBase {

	@Test
	public void firstRunShowsGuideThenLoginThenMain() {
		LogoActivity logo = start(LogoActivity.class);
		GuideActivity guide = follow(logo, GuideActivity.class);
		assertTrue(logo.isFinishing());
		// The guide pager holds four pages.
		assertEquals(4, ((ViewPager) guide.findViewById(R.id.guidePages)).getAdapter().getCount());
		click(guide, R.id.btn_longin);
		// The default passed is true, so reading false proves the guide button stored
		// is_app_opened as false.
		assertFalse(SpUtils.getBooleanSPValue("is_app_opened", true));
		LoginActivity login = follow(guide, LoginActivity.class);
		type(login, R.id.edit_userid, PHONE);
		type(login, R.id.edit_phoneno, PASSWORD);
		click(login, R.id.button_login);
		follow(login, MainActivity.class);
		assertEquals("登录成功!亲爱的欢迎回来", lastToast());
	}

	@Test
	public void theGuidesOtherButtonsAlsoOpenLogin() {
		// Each pair holds a pager page and the button shown on it; the page is selected before
		// that button is clicked.
		int[][] buttons = {{1, R.id.btn_house_mamager}, {2, R.id.btn_experience}};
		for (int[] button : buttons) {
			GuideActivity guide = start(GuideActivity.class);
			((ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(button[0]);
			click(guide, button[1]);
			assertEquals(LoginActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
			assertTrue(guide.isFinishing());
		}
	}

	@Test
	public void logoRoutesBySession() {
		// Setting the flag to false makes the logo screen skip the guide, so with no session it
		// goes to login.
		SpUtils.setSPValue("is_app_opened", false);
		follow(start(LogoActivity.class), LoginActivity.class);

		login();
		follow(start(LogoActivity.class), MainActivity.class);

		// a member who has chosen no community yet
		LogicManager.getLogicByClass(UserService.class).login("13700137000", Md5Utils.getMD5String(PASSWORD), "shengshijia");
		// The login answers asynchronously, so the test waits until the session holds the new
		// account before starting the logo screen.
		waitUntil(() -> "13700137000".equals(UserSession.getInstance().getUserInfo().getAccount()));
		follow(start(LogoActivity.class), NeighborhoodSearchActivity.class);
	}
}
