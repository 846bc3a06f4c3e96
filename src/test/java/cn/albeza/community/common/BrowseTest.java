/*
 * Drives the app's browsing screens after logging in and starting MainActivity. The website entry
 * opens BrowseWebActivity, whose back key steps through WebView history before closing the screen.
 * A load error there swaps in a bundled error page. ImageUtils.browserBigImage opens the image
 * viewer, which shows a swipeable pager with indicator dots and closes on a tap.
 */
package cn.albeza.community.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.basic.view.cycleview.ViewPageIndicator;
import cn.albeza.community.ui.common.BrowseImageActivity;
import cn.albeza.community.ui.common.BrowseWebActivity;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.utils.ImageUtils;

import uk.co.senab.photoview.PhotoView;

public class BrowseTest extends AppTestBase {

	/**
	 * Each web test needs a logged-in member first; the click only requests the screen, and follow
	 * waits for it, checks its class and builds it.
	 */
	private BrowseWebActivity openWebsite() {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_layout_website_text);
		return follow(main, BrowseWebActivity.class);
	}

	/**
	 * Sends a back key-down straight to onKeyDown, so the screen's own key handling is tested
	 * rather than onBackPressed.
	 */
	private static void back(BrowseWebActivity web) {
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backWalksThePageHistoryThenCloses() {
		BrowseWebActivity web = openWebsite();
		assertEquals("星河社区官网", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
		WebView view = (WebView) web.findViewById(R.id.webView);
		ShadowWebView shadow = Shadows.shadowOf(view);
		assertEquals("http://www.xinghe-community.example/", view.getUrl());
		// a link on the page loads in the same view, which keeps both pages in its history
		assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "http://www.xinghe-community.example/news"));
		// The history is built by hand on the shadow; after one back step the first page is
		// current and nothing lies behind it.
		shadow.pushEntryToHistory("http://www.xinghe-community.example/");
		shadow.pushEntryToHistory("http://www.xinghe-community.example/news");
		back(web);
		assertEquals("http://www.xinghe-community.example/", view.getOriginalUrl());
		assertFalse(web.isFinishing());
		assertFalse(view.canGoBack());
		// With no history left, back finishes the screen.
		web.onBackPressed();
		assertTrue(web.isFinishing());
	}

	@Test
	public void aFailedPageShowsTheErrorPage() throws Exception {
		BrowseWebActivity web = openWebsite();
		WebView view = (WebView) web.findViewById(R.id.webView);
		ShadowWebView shadow = Shadows.shadowOf(view);
		// -2 is WebViewClient.ERROR_HOST_LOOKUP; the client must answer it by loading the asset
		// error page.
		shadow.getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", view.getUrl());
		assertEquals("file:///android_asset/webview/error.html", shadow.getLastLoadedUrl());
		// Opening the asset proves that the error page the client loads ships with the app; a
		// missing file would throw here.
		web.getAssets().open("webview/error.html").close();
		// Full progress must hide the progress bar, even on the error page.
		shadow.getWebChromeClient().onProgressChanged(view, 100);
		assertEquals(View.GONE, web.findViewById(R.id.pb).getVisibility());
	}

	@Test
	public void picturesSwipeAndATapCloses() {
		login();
		MainActivity main = start(MainActivity.class);
		List<ImageInfo> pictures = new ArrayList<ImageInfo>();
		// Three pictures opened at index 1, so the pager starts on the middle one and the
		// indicator counts three pages.
		for (int i = 1; i <= 3; i++) {
			ImageInfo picture = new ImageInfo();
			picture.setCloudThumbnailUrl("http://image.service.example/images/seed-photo-" + i);
			pictures.add(picture);
		}
		ImageUtils.browserBigImage(main, pictures, 1);
		BrowseImageActivity viewer = follow(main, BrowseImageActivity.class);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewPager);
		ViewPageIndicator dots = (ViewPageIndicator) viewer.findViewById(R.id.viewPageIndicator);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(3, dots.getPageCount());
		assertEquals(View.VISIBLE, dots.getVisibility());
		pager.setCurrentItem(2);
		// The tap goes to the photo in the pager's first child view, which need not be page 2; the
		// test only expects the viewer to finish.
		PhotoView photo = (PhotoView) pager.getChildAt(0).findViewById(R.id.imageView);
		photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
		// Finishing may be posted to the looper, so the looper runs until it happens.
		waitUntil(() -> viewer.isFinishing());
	}
}
