/*
 * Walks the static settings screens. These are the About screen reached from the Mine tab with its
 * protocol, questions and help rows, the privacy and agreement pages started directly, and the
 * phone-number editor's result. Protocol pages are bundled HTML assets loaded in a WebView. The
 * helper checks each page's title and proves that the loaded asset exists by opening it.
 */
package cn.albeza.community.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.ui.common.BrowseProtocolActivity;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.setting.AboutCommunityActivity;
import cn.albeza.community.ui.setting.CommunityActivity;
import cn.albeza.community.ui.setting.PhoneNumberActivity;
import cn.albeza.community.ui.setting.PrivacyPolicyActivity;
import cn.albeza.community.ui.setting.UserAgreementActivity;

public class CommunityTest extends AppTestBase {

	/**
	 * Reads the text of the TextView with that id; it serves for titles and for the phone field
	 * alike.
	 */
	private static String title(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Opens the protocol row's page and checks its title and that its bundled page exists. */
	private BrowseProtocolActivity openPage(CommunityActivity about, int row, String title) throws Exception {
		click(about, row);
		BrowseProtocolActivity page = follow(about, BrowseProtocolActivity.class);
		assertEquals(title, title(page, R.id.tvTitle));
		String url = Shadows.shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
		// The asset path is the loaded URL minus the android_asset prefix; opening it throws if
		// the file is not bundled, and that fails the test.
		page.getAssets().open(url.substring("file:///android_asset/".length())).close();
		return page;
	}

	@Test
	public void aboutOpensProtocolQuestionsAndHelp() throws Exception {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_layout_mine_radio);
		// The Mine fragment's views appear only after the tab switch, so wait for its settings
		// button to exist.
		waitUntil(() -> main.findViewById(R.id.frag_mine_btn_setting) != null);
		click(main, R.id.frag_mine_btn_setting);
		CommunityActivity about = follow(main, CommunityActivity.class);
		assertEquals("关于", title(about, R.id.tv_title));

		BrowseProtocolActivity protocol = openPage(about, R.id.rly_protocol, "邻里之家用户协议");
		// a link on the page opens in the same view
		WebView view = (WebView) protocol.findViewById(R.id.webView);
		String link = "file:///android_asset/protocol/user_comment_protocol_v20150813.html";
		// shouldOverrideUrlLoading returns true because the app loads the link itself in the same
		// WebView, as the next assertion confirms.
		assertTrue(Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
		assertEquals(link, Shadows.shadowOf(view).getLastLoadedUrl());
		// The protocol page's left title button reads 返回 (back) and finishes the page.
		assertEquals("返回", title(protocol, R.id.ibLeft));
		click(protocol, R.id.ibLeft);
		assertTrue(protocol.isFinishing());
		openPage(about, R.id.rly_question, "常见问题");

		click(about, R.id.rly_help);
		AboutCommunityActivity help = follow(about, AboutCommunityActivity.class);
		assertEquals("使用帮助", title(help, R.id.tv_title));
		click(help, R.id.ly_back);
		assertTrue(help.isFinishing());
	}

	@Test
	public void staticPagesOpenFromTheirManifestEntries() {
		// Started with no extras and no login.
		PrivacyPolicyActivity privacy = start(PrivacyPolicyActivity.class);
		assertEquals("隐私条款", title(privacy, R.id.tv_title));
		click(privacy, R.id.ly_back);
		assertTrue(privacy.isFinishing());
		UserAgreementActivity agreement = start(UserAgreementActivity.class);
		assertEquals("用户协议", title(agreement, R.id.tv_title));
	}

	@Test
	public void phoneNumberScreenReturnsTheEditedNumber() {
		PhoneNumberActivity phone = start(PhoneNumberActivity.class,
				new Intent().setClassName("cn.albeza.community", PhoneNumberActivity.class.getName()).putExtra("phonenum", PHONE));
		assertEquals(PHONE, title(phone, R.id.txt_edittext));
		type(phone, R.id.txt_edittext, "13900139000");
		click(phone, R.id.txt_right);
		ShadowActivity shadow = Shadows.shadowOf(phone);
		// Confirming returns RESULT_OK with the edited number under extra_user_account.
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("13900139000", shadow.getResultIntent().getStringExtra("extra_user_account"));
	}
}
