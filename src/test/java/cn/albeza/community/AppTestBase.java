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
	}

	@After
	public void stopServer() {
		server.stop();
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
		return Robolectric.buildActivity(screen).setup().get();
	}

	protected <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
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

	/** Logs the seeded member in through the app's own UserService, as LoginActivity does. */
	protected void login() {
		LogicManager.getLogicByClass(UserService.class).login(PHONE, Md5Utils.getMD5String(PASSWORD), "shengshijia");
		waitUntil(() -> UserSession.getInstance().isLogined());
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
