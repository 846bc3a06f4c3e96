package cn.albeza.community;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.Md5Utils;
import stub.server.BackendServer;

/**
 * Runs the app as Robolectric hosts it (the manifest's CApplication, real resources) against a
 * fresh backend stand-in per test, which the JVM's HTTP proxy settings point every request at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** The seeded member (stubs/server/data.json) and its password. */
	protected static final String PHONE = "13800138000";
	protected static final String PASSWORD = "123456";

	protected BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start();
		server.useAsProxy();
		com.tencent.mm.sdk.openapi.WXAPIFactory.reset();
	}

	/**
	 * The app keeps its member in a static UserSession and his lists in CacheManager, which outlive
	 * a test: each test starts with none, as after a logout.
	 */
	@Before
	public void forgetMember() throws Exception {
		java.lang.reflect.Field instance = UserSession.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		cn.albeza.community.logic.cache.CacheManager.getInstance().clean();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Screens opened by start(), destroyed after the test so their handlers hear no later test. */
	private final java.util.List<org.robolectric.android.controller.ActivityController<?>> screens = new java.util.ArrayList<>();

	@After
	public void destroyScreens() {
		for (int i = screens.size() - 1; i >= 0; i--) {
			try {
				screens.get(i).pause().stop().destroy();
			} catch (RuntimeException e) {
				// a screen that cannot close cleanly (e.g. already destroyed) stays as it is
			}
		}
	}

	/**
	 * Runs the main looper, its clock going on 50 ms a step, until the condition holds (requests
	 * answer on other threads; screens post delayed steps).
	 */
	protected void waitUntil(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (System.currentTimeMillis() < end) {
				ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("condition not met in 10 s");
	}

	protected <T extends Activity> T start(Class<T> screen) {
		return start(screen, null);
	}

	protected <T extends Activity> T start(Class<T> screen, Intent intent) {
		org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
		screens.add(controller);
		return controller.setup().get();
	}

	/** Waits for the screen that from starts next, checks its class and opens it. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T follow(Activity from, Class<T> screen) {
		final Activity source = from;
		final Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = Shadows.shadowOf(source).getNextStartedActivity()) != null);
		if (!screen.getName().equals(next[0].getComponent().getClassName())) {
			fail("opened " + next[0].getComponent().getClassName() + ", not " + screen.getName());
		}
		return start(screen, next[0]);
	}

	/** Waits for the intent with which from opens its next screen (not opened here). */
	protected Intent nextStarted(Activity from) {
		final Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Logs the seeded member in through the app's own UserService, as LoginActivity does. */
	protected void login() {
		login(PHONE);
	}

	/** Logs in another seeded member (password PASSWORD), as LoginActivity does. */
	protected void login(String phone) {
		LogicManager.getLogicByClass(UserService.class).login(phone, Md5Utils.getMD5String(PASSWORD), "shengshijia");
		waitUntil(() -> UserSession.getInstance().isLogined());
	}

	/** The text of the TextView id under view. */
	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Types digits on the pay-password keypad now showing and waits for it to close. */
	protected void keypad(String digits) {
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.gv_pwd_keyboard) != null);
		final android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		android.widget.GridView keys = (android.widget.GridView) dialog.findViewById(R.id.gv_pwd_keyboard);
		for (char digit : digits.toCharArray()) {
			int position = digit == '0' ? 10 : digit - '1';
			keys.performItemClick(keys.getChildAt(position), position, position);
		}
		waitUntil(() -> !dialog.isShowing());
	}

	/** The texts of the shown TextViews (buttons and fields too) under view, in layout order. */
	protected static java.util.List<String> texts(View view) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.addAll(texts(group.getChildAt(i)));
			}
		}
		return out;
	}

	/**
	 * Starts a pull-to-refresh as releasing a pull does: the frame's handler begins the refresh
	 * (the frame's own scroll animation never ends under Robolectric's paused clock).
	 */
	protected static void pullToRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame) {
		try {
			java.lang.reflect.Field handler = in.srain.cube.views.ptr.PtrFrameLayout.class.getDeclaredField("mPtrHandler");
			handler.setAccessible(true);
			((in.srain.cube.views.ptr.PtrHandler) handler.get(frame)).onRefreshBegin(frame);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	protected static void click(Activity screen, int id) {
		View view = screen.findViewById(id);
		assertNotNull("no view " + id, view);
		view.performClick();
	}
}
