/*
 * Exercises the house-listing screens against the test server: three tabs paged by the ViewPager,
 * keyword-and-type search, the house detail with comments, dialing and sharing, and releasing a
 * listing with its city, photos and validation. tabList maps a pager index through TABS to its
 * fragment's list, and title reads a row's heading. openRelease stores the release screen in a
 * field that fill writes into, so openRelease must run before fill.
 */
package cn.albeza.community.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.junit.Test;

import cn.albeza.community.R;
import cn.albeza.community.ui.common.BrowseProtocolActivity;
import cn.albeza.community.ui.market.ReleaseInformationaActivity;
import cn.albeza.community.ui.market.RentHouseActivity;
import cn.albeza.community.ui.market.RentHouseDetaliActivity;
import cn.albeza.community.ui.market.RentHouseSearchActivity;
import cn.sharesdk.onekeyshare.OnekeyShare;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class RentHouseTest extends MarketTestBase {

	/**
	 * The tag order matches the pager's page order, so tabList(houses, 1) reads the page shown
	 * after setCurrentItem(1).
	 */
	static final String[] TABS = {"fragment-tab-tenementhouse", "fragment-tab-buyhouse", "fragment-tab-forrealhouse"};

	/** The list of the tab's fragment, null until shown. */
	static ListView tabList(RentHouseActivity houses, int tab) {
		Fragment fragment = houses.getSupportFragmentManager().findFragmentByTag(TABS[tab]);
		// This is null until the page's fragment and view exist, so count reads -1 rather than
		// throwing.
		return fragment == null || fragment.getView() == null ? null : (ListView) fragment.getView().findViewById(R.id.lv_house);
	}

	/**
	 * The heading view holds the bracketed city prefix followed by the title, as the expected
	 * strings show.
	 */
	static String title(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.tv_house_province)).getText().toString();
	}

	private RentHouseActivity open() {
		return openFromHome(R.id.iv_store_char_1_svc, RentHouseActivity.class);
	}

	@Test
	public void threeTabsListRefreshAndOpenTheHouse() {
		RentHouseActivity houses = open();
		waitUntil(() -> count(tabList(houses, 0)) == 2);
		ListView rent = tabList(houses, 0);
		// Here the refresh frame is found by id on the activity. The rent list still has 2 rows
		// after the refresh, so refreshing replaces rows rather than appending them.
		pullToRefresh((PtrFrameLayout) houses.findViewById(R.id.ptr_frame));
		waitUntil(() -> count(rent) == 2);
		ViewPager pager = (ViewPager) houses.findViewById(R.id.viewpager);
		pager.setCurrentItem(1);
		waitUntil(() -> count(tabList(houses, 1)) == 1);
		assertEquals("[深圳]三居室出售", title(tabList(houses, 1), 0));
		assertEquals("320.00万元", ((TextView) row(tabList(houses, 1), 0).findViewById(R.id.tv_house_price)).getText().toString());
		pager.setCurrentItem(2);
		waitUntil(() -> count(tabList(houses, 2)) == 1);
		ListView seek = tabList(houses, 2);
		assertEquals("[深圳]求租一居室", title(seek, 0));
		tapRow(seek, 0);
		RentHouseDetaliActivity detail = follow(houses, RentHouseDetaliActivity.class);
		// txtHouseTitle and txtHouseName hold different texts; the listing heading is expected in
		// txtHouseName.
		assertEquals("李阿姨", ((TextView) detail.findViewById(R.id.txtHouseTitle)).getText().toString());
		assertEquals("[深圳]求租一居室", ((TextView) detail.findViewById(R.id.txtHouseName)).getText().toString());
	}

	@Test
	public void searchesByKeywordAndType() {
		RentHouseActivity houses = open();
		assertTrue(texts(houses.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("搜索", "发布")));
		click(houses, R.id.title_btn_search);
		RentHouseSearchActivity search = follow(houses, RentHouseSearchActivity.class);
		ListView list = (ListView) search.findViewById(R.id.content);
		EditText keyword = (EditText) search.findViewById(R.id.search_edit_txt);
		keyword.setText("一居室");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> count(list) == 1);
		assertEquals("阳光花园一居室出租", title(list, 0));
		click(search, R.id.search_open_search_type);
		// Entry 2 of the type menu selects the third type. The wait checks the name as well,
		// because the count is 1 both before and after the switch.
		pickMenu(2);
		click(search, R.id.search_btn); // the on-screen button searches as the key does
		waitUntil(() -> count(list) == 1 && "[深圳]求租一居室".equals(title(list, 0)));
		tapRow(list, 0);
		assertEquals(RentHouseDetaliActivity.class.getName(), nextStarted(search).getComponent().getClassName());
	}

	@Test
	public void houseDetailShowsPicturesCommentsCallsAndShares() {
		RentHouseActivity houses = open();
		waitUntil(() -> count(tabList(houses, 0)) == 2);
		// Row 1 of the rent tab is house 60004, which the comment and share checks below expect.
		tapRow(tabList(houses, 0), 1);
		RentHouseDetaliActivity detail = follow(houses, RentHouseDetaliActivity.class);
		assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.advertView).getVisibility());
		ListView comments = (ListView) detail.findViewById(R.id.listView);
		waitUntil(() -> count(comments) == 1);
		type(detail, R.id.editcomment, "什么时候可以看房？");
		click(detail, R.id.btnSend);
		// The new comment goes to the top: the count goes from 1 to 2, and row 0 is the one whose
		// delete link is clicked next.
		waitUntil(() -> count(comments) == 2);
		assertTrue(server.records("comments").stream().anyMatch(c -> "什么时候可以看房？".equals(c.getString("content"))
				&& "60004".equals(c.getString("complaintId")) && "HOUSESALE".equals(c.getString("complaintType"))));
		row(comments, 0).findViewById(R.id.tv_item_delete).performClick();
		waitUntil(() -> count(comments) == 1);
		assertFalse(server.records("comments").stream().anyMatch(c -> "什么时候可以看房？".equals(c.getString("content"))));

		click(detail, R.id.btnTelephone);
		confirm();
		assertEquals("13911112222", dialed(detail));

		// OnekeyShare.shares records each share as a map. Its size before the click is the index
		// of the new entry.
		int before = OnekeyShare.shares.size();
		assertTrue(texts(detail.getWindow().getDecorView()).contains("分享"));
		click(detail, R.id.imgBtnRight);
		assertEquals(before + 1, OnekeyShare.shares.size());
		Map<String, String> share = OnekeyShare.shares.get(before);
		assertEquals("房屋租售消息！", share.get("title"));
		assertTrue(share.get("url").endsWith("id=60004"));
	}

	private ReleaseInformationaActivity release;

	private RentHouseActivity openRelease() {
		RentHouseActivity houses = open();
		click(houses, R.id.title_btn_release);
		// The list screen is returned so the rent tab can be checked after the release.
		release = follow(houses, ReleaseInformationaActivity.class);
		return houses;
	}

	private void fill(String title) {
		type(release, R.id.release_title_edit, title);
		type(release, R.id.release_phone_edit, "13800138000");
		type(release, R.id.release_price_edit, "4500");
		type(release, R.id.release_content_edit, "精装修，拎包入住");
		((CheckBox) release.findViewById(R.id.activity_agree)).setChecked(true);
	}

	@Test
	public void releasesARentWithCityAndPhotos() throws Exception {
		RentHouseActivity houses = openRelease();
		click(release, R.id.tv_agree);
		Intent rules = nextStarted(release);
		assertEquals(BrowseProtocolActivity.class.getName(), rules.getComponent().getClassName());
		click(release, R.id.tv_select_city);
		pickMenu(0);
		assertEquals("深圳", ((TextView) release.findViewById(R.id.tv_city)).getText().toString());
		GridView photos = (GridView) release.findViewById(R.id.activity_house_image);
		addPicture(release, photos);
		addPicture(release, photos);
		// Long-clicking position 1 and confirming removes the second photo. One photo plus the add
		// cell leaves 2 adapter entries, and one file id is saved.
		photos.getOnItemLongClickListener().onItemLongClick(photos, null, 1, 1);
		confirm();
		assertEquals(2, photos.getAdapter().getCount());
		fill("南向两居室出租");
		click(release, R.id.release_btn);
		waitUntil(() -> "发布成功".equals(lastToast()));
		JSONObject saved = server.records("activities").stream().filter(a -> "南向两居室出租".equals(a.getString("title"))).findFirst().get();
		// A rent is stored with type 2 and transactionType 1. A seek in the next test is stored
		// with transactionType 3.
		assertEquals("2", saved.getString("type"));
		assertEquals("1", saved.getString("transactionType"));
		assertEquals("20001", saved.getString("memberid"));
		assertEquals(1, saved.getString("fileId").split(",").length);
		// the rent tab reloads and shows it first, under its city
		waitUntil(() -> count(tabList(houses, 0)) == 3 && "[深圳]南向两居室出租".equals(title(tabList(houses, 0), 0)));
	}

	@Test
	public void aRentNeedsCityAndPhotoASeekDoesNot() {
		openRelease();
		fill("求租两居室");
		click(release, R.id.release_btn);
		assertEquals("请选择房源所在城市", lastToast());
		click(release, R.id.tv_select_city);
		pickMenu(0);
		click(release, R.id.release_btn);
		assertEquals("至少上传一张图片", lastToast());
		click(release, R.id.release_seek);
		click(release, R.id.release_btn);
		waitUntil(() -> "发布成功".equals(lastToast()));
		assertTrue(server.records("activities").stream().anyMatch(a -> "求租两居室".equals(a.getString("title")) && "3".equals(a.getString("transactionType"))));
	}
}
