/*
 * Checks that Robolectric's start of the app leaves CApplication as its singleton and registers
 * each listed logic service with LogicManager. It also checks that the start sets the services URL
 * and registers ApkDownloadReceiver for download-complete broadcasts. Once external storage is
 * mounted, a second onCreate must make the temp and image cache folders.
 */
package cn.albeza.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import cn.albeza.community.common.PathConfig;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.content.CommonLogicApi;
import cn.albeza.community.logic.finance.FinanceApi;
import cn.albeza.community.logic.market.MarketApi;
import cn.albeza.community.logic.message.MessageApi;
import cn.albeza.community.logic.mine.MineApi;
import cn.albeza.community.logic.neighbor.NeighborApi;
import cn.albeza.community.logic.payment.PaymentApi;
import cn.albeza.community.logic.property.PropertyService;
import cn.albeza.community.logic.setting.SettingService;
import cn.albeza.community.logic.transfer.FileTransferService;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.platform.base.data.DataTransfer;
import cn.albeza.platform.base.manager.LogicManager;

public class ApplicationTest extends AppTestBase {

	@Test
	public void theApplicationStartsWhole() {
		CApplication app = (CApplication) RuntimeEnvironment.getApplication();
		assertEquals(app, CApplication.getInstance());
		// Each class must be found through LogicManager after the start; a missing one fails with
		// its simple name as the message.
		Class<?>[] logics = {CommonLogicApi.class, UserService.class, NeighborApi.class, PropertyService.class,
				PaymentApi.class, FinanceApi.class, ShopApi.class, MarketApi.class, MineApi.class, SettingService.class,
				MessageApi.class, FileTransferService.class};
		for (Class<?> logic : logics) {
			assertNotNull(logic.getSimpleName(), LogicManager.getLogicByClass(logic));
		}
		assertEquals("http://pdm.service.example/pdm-rs", DataTransfer.getValue("SERVICES_URL"));
		// One ApkDownloadReceiver among the receivers for DOWNLOAD_COMPLETE is enough; other
		// receivers are ignored.
		boolean registered = false;
		for (android.content.BroadcastReceiver receiver : Shadows.shadowOf(app).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))) {
			registered |= receiver instanceof ApkDownloadReceiver;
		}
		assertTrue(registered);

		// with the storage mounted (Robolectric starts without), the start makes the app's folders
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// onCreate is called again by hand because Robolectric's own call happened before storage
		// was mounted.
		app.onCreate();
		// The temp folder must hold a .nomedia file, and the image cache folder must exist as a
		// directory.
		assertTrue(new File(PathConfig.tempDir, ".nomedia").exists());
		assertTrue(new File(PathConfig.imageCacheDir).isDirectory());
	}
}
