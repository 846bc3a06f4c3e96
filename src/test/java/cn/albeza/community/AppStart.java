package cn.albeza.community;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (not part of the test suite: its name does not end in Test):
 * {@code mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 * It does the host's part: starts the backend's stand-in, lets Robolectric create CApplication and
 * the manifest's launcher, and follows the screens the app opens by itself, printing each screen's
 * class and texts and writing a PNG of it to the build folder's app-start/ (target/app-start/).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		File out = new File(buildFolder(), "app-start");
		out.mkdirs();
		System.out.println("backend stand-in on 127.0.0.1:" + server.getPort());
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		Intent next = launcher;
		for (int number = 1; next != null && number <= 20; number++) {
			Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			next = run(screen, 1000);
			show(screen, new File(out, String.format("%02d-%s.png", number, screen.getClass().getSimpleName())));
			if (next == null) {
				next = run(screen, 10000);
			}
		}
		System.out.println("no further screen opens by itself; PNGs in " + out);
	}

	/** Runs the app for up to millis of its clock (network answers too); the next screen it opens, or null. */
	private static Intent run(Activity screen, long millis) throws InterruptedException {
		for (long spent = 0; spent < millis; spent += 50) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(5);
			Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				return next;
			}
		}
		return null;
	}

	private static void show(Activity screen, File png) throws Exception {
		View decor = screen.getWindow().getDecorView();
		System.out.println("screen " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
		print(decor);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (OutputStream file = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
		}
		System.out.println("    -> " + png);
	}

	/** Prints the texts on screen: of the shown TextViews (buttons, fields) inside the window. */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("    " + ((TextView) view).getText().toString().replace("\n", " / "));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** The build folder (target/ or -Dout.dir), as the build wrote it into Robolectric's test_config. */
	private static File buildFolder() throws Exception {
		Properties config = new Properties();
		try (InputStream in = AppStart.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
			config.load(in);
		}
		return new File(config.getProperty("android_resource_apk")).getParentFile();
	}
}
