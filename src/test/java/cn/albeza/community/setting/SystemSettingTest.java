/*
 * Tests the system-settings screen, opened from the mine tab through setting_title_logout_button:
 * the version row, the hotline, the upgrade check and download, cache size and cleaning, and
 * logout. Upgrade dialogs are found through dialogOf, because the main screen can show a
 * ConfirmDialog of its own. The download is completed by hand: ShadowDownloadManager marks it
 * successful, then a completion broadcast is sent and the main looper idled.
 */
package cn.albeza.community.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.common.PathConfig;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.ui.basic.view.ListTextItemView;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.basic.view.dialog.ConfirmDialog;
import cn.albeza.community.ui.setting.SystemSettingActivity;
import cn.albeza.community.ui.user.LoginActivity;
import cn.albeza.community.utils.SpUtils;

public class SystemSettingTest extends AppTestBase {

	private SystemSettingActivity openSettings() {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_layout_mine_radio);
		click(main, R.id.setting_title_logout_button);
		return follow(main, SystemSettingActivity.class);
	}

	/** The upgrade dialog that screen shows (the main screen may show its own as well). */
	private static Dialog dialogOf(Activity screen) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// A dialog's context wraps the activity it was built with, so getBaseContext tells
			// which screen a shown ConfirmDialog belongs to.
			if (dialog instanceof ConfirmDialog && dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == screen) {
				return dialog;
			}
		}
		// Null when this screen shows no ConfirmDialog.
		return null;
	}

	@Test
	public void upToDateIsToldSo() {
		SystemSettingActivity settings = openSettings();
		// The installed package's versionCode is set to 2 through the shadow package manager
		// before the check runs.
		Shadows.shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionCode = 2;
		click(settings, R.id.rly_update);
		// The toast must be the R.string.app_upgrade_toast text, and no upgrade dialog may be
		// showing for this screen.
		waitUntil(() -> settings.getString(R.string.app_upgrade_toast).equals(lastToast()));
		assertNull(dialogOf(settings));
	}

	@Test
	public void hotlineDialsAndVersionShows() {
		SystemSettingActivity settings = openSettings();
		// The update row's content shows the installed version as "V1.0".
		assertEquals("V1.0", ((ListTextItemView) settings.findViewById(R.id.rly_update)).getContentTextView().getText().toString());
		click(settings, R.id.rly_tel);
		Intent dial = Shadows.shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// ACTION_DIAL only opens the dialer with the number filled in as a tel: Uri.
		assertEquals("tel:4001234567", dial.getDataString());
	}

	@Test
	public void updateDownloadsAndOpensInstaller() {
		SystemSettingActivity settings = openSettings();
		click(settings, R.id.rly_update);
		// The dialog appears only after the check answers, so the test waits for it.
		waitUntil(() -> dialogOf(settings) != null);
		dialogOf(settings).findViewById(R.id.dialog_confirm_btn).performClick();
		DownloadManager manager = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
		// The screen keeps the download id in preferences under cur_app_download_id, and the test
		// reads it to find the queued request.
		long id = SpUtils.getLongSPValue("cur_app_download_id");
		ShadowDownloadManager.ShadowRequest request = Shadows.shadowOf(Shadows.shadowOf(manager).getRequest(id));
		assertEquals("http://sup.service.example/sup-rs/download/shengshijia-1.1.0.apk", request.getUri().toString());
		assertEquals("邻里通升级包", request.getTitle());
		// Marked successful before the completion broadcast is sent.
		request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
		settings.sendBroadcast(done);
		// Idling the main looper delivers the broadcast to its receiver.
		ShadowLooper.idleMainLooper();
		// The installer is started through the application, so its intent is read from the
		// application's shadow, not the screen's.
		Intent install = Shadows.shadowOf(settings.getApplication()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void cacheSizeShowsAndCleans() throws Exception {
		// A 2048-byte file is written under appDataDir/cache before the screen opens, so the size
		// is measured on open: 2048 / 1024 shows as "2.00KB".
		File cached = new File(PathConfig.appDataDir, "cache/page.txt");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[2048]);
		SystemSettingActivity settings = openSettings();
		TextView size = ((ListTextItemView) settings.findViewById(R.id.rly_cache)).getContentTextView();
		assertEquals("2.00KB", size.getText().toString());
		click(settings, R.id.rly_cache);
		assertEquals("缓存已清除干净了!,共释放2.00KB的缓存", lastToast());
		// After cleaning, the row shows "0KB" and the file is deleted.
		assertEquals("0KB", size.getText().toString());
		assertFalse(cached.exists());
	}

	@Test
	public void logoutConfirmedOpensLogin() {
		SystemSettingActivity settings = openSettings();
		click(settings, R.id.txt_exit);
		// The latest dialog is the logout confirmation that the exit tap just showed.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
		Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(settings.isFinishing());
		// Confirming also ends the session, besides opening login and finishing settings.
		assertFalse(UserSession.getInstance().isLogined());
	}
}
