/*
 * Drives the flea-market screens against the test server: the sell and purchase tabs with paging
 * and pull-to-refresh, the goods detail with comments and dialing, keyword-and-type search,
 * posting a sale or purchase, and deleting a comment from the member's own list. Each test opens
 * screens through the MarketTestBase helpers, waits on row counts or toasts, then checks both what
 * the views show and what the server recorded. tabList and name read a tab's list by fragment tag
 * and a row's goods name. openSubmit stores the market screen in the flea field, so a posting test
 * can look back at the sell tab afterwards.
 */
package cn.albeza.community.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import cn.albeza.community.R;
import cn.albeza.community.ui.market.FleaMarketActivity;
import cn.albeza.community.ui.market.FleaMarketGoodsDetailActivity;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.market.FleaMarketCommentListActivity;
import cn.albeza.community.ui.market.FleaMarketSearchActivity;
import cn.albeza.community.ui.mine.MyFleaMarketActivity;
import cn.albeza.community.ui.market.SubmitFleaMarketActivity;
import cn.albeza.community.ui.common.BrowseProtocolActivity;
import com.alibaba.fastjson.JSONObject;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class FleaMarketTest extends MarketTestBase {

	/** The list of the tab's fragment ("fragment-tab-sell", "fragment-tab-purchase"), null until shown. */
	static ListView tabList(FleaMarketActivity flea, String tab) {
		Fragment fragment = flea.getSupportFragmentManager().findFragmentByTag(tab);
		// The fragment's view is null until its page exists, so this returns null, and count then
		// reads -1 instead of throwing.
		return fragment == null || fragment.getView() == null ? null : (ListView) fragment.getView().findViewById(R.id.listView);
	}

	/**
	 * row builds a fresh view through the adapter, so this works for rows that are not on screen.
	 */
	static String name(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.tv_goods_name)).getText().toString();
	}

	@Test
	public void tabsPageRefreshAndOpenTheGoods() {
		FleaMarketActivity flea = openFromHome(R.id.iv_home_char_2_svc, FleaMarketActivity.class);
		// tabList is called inside the condition because the fragment may not exist on the first
		// checks.
		waitUntil(() -> count(tabList(flea, "fragment-tab-sell")) == 10);
		ListView sell = tabList(flea, "fragment-tab-sell");
		assertEquals("折叠椅", name(sell, 0));
		// Selecting the last row is expected to load a further page: 10 rows become 11, and the
		// new goods is at index 10.
		sell.setSelection(sell.getCount() - 1);
		waitUntil(() -> count(sell) == 11);
		assertEquals("九成新儿童自行车", name(sell, 10));
		// The list sits two parents below its refresh frame. Refreshing drops the extra page, so
		// the count goes from 11 back to 10.
		pullToRefresh((PtrFrameLayout) ((View) sell.getParent().getParent()));
		waitUntil(() -> count(sell) == 10);

		((ViewPager) flea.findViewById(R.id.view_pager)).setCurrentItem(1);
		waitUntil(() -> count(tabList(flea, "fragment-tab-purchase")) == 1);
		ListView buy = tabList(flea, "fragment-tab-purchase");
		assertEquals("求购婴儿推车", name(buy, 0));
		tapRow(buy, 0);
		FleaMarketGoodsDetailActivity detail = follow(flea, FleaMarketGoodsDetailActivity.class);
		assertEquals("求购婴儿推车", ((TextView) detail.findViewById(R.id.tv_flea_market_goods_detail_product_name)).getText().toString());
	}

	@Test
	public void goodsDetailListsSendsAndDeletesCommentsAndCallsTheSeller() {
		FleaMarketActivity flea = openFromHome(R.id.iv_home_char_2_svc, FleaMarketActivity.class);
		waitUntil(() -> count(tabList(flea, "fragment-tab-sell")) == 10);
		ListView sell = tabList(flea, "fragment-tab-sell");
		sell.setSelection(sell.getCount() - 1);
		waitUntil(() -> count(sell) == 11);
		// The photo grid of the eleventh row is built through its adapter, and the image in its
		// first cell is clicked to open the image browser.
		android.widget.GridView photos = (android.widget.GridView) row(sell, 10).findViewById(R.id.gv_grid_view);
		photos.getAdapter().getView(0, null, photos).findViewById(R.id.img_view).performClick();
		assertEquals(cn.albeza.community.ui.common.BrowseImageActivity.class.getName(), nextStarted(flea).getComponent().getClassName());
		tapRow(sell, 10);
		FleaMarketGoodsDetailActivity detail = follow(flea, FleaMarketGoodsDetailActivity.class);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.advert_view).getVisibility());
		ListView comments = (ListView) detail.findViewById(R.id.lv_flea_market_goods_detail_comments);
		waitUntil(() -> count(comments) == 2);
		// only my own comment can be deleted
		assertEquals(View.GONE, row(comments, 1).findViewById(R.id.tv_comment_item_delete).getVisibility());

		type(detail, R.id.et_complaint_detail_input_comment, "周六下午可以看看吗");
		click(detail, R.id.btn_submit);
		// A sent comment is listed first: the count goes from 2 to 3, and the new text is at row
		// 0.
		waitUntil(() -> count(comments) == 3);
		assertEquals("周六下午可以看看吗", ((TextView) row(comments, 0).findViewById(R.id.tv_comment_content)).getText().toString());
		// The server record must tie the comment to goods 60003 with type FLEAMARKET, so a wrong
		// id or type fails even if the list looks right.
		assertTrue(server.records("comments").stream().anyMatch(c -> "周六下午可以看看吗".equals(c.getString("content"))
				&& "60003".equals(c.getString("complaintId")) && "FLEAMARKET".equals(c.getString("complaintType"))));

		// Row 0 is the member's fresh comment with a visible delete link. Deleting it brings the
		// list back to 2 and removes it on the server.
		row(comments, 0).findViewById(R.id.tv_comment_item_delete).performClick();
		waitUntil(() -> count(comments) == 2);
		assertFalse(server.records("comments").stream().anyMatch(c -> "周六下午可以看看吗".equals(c.getString("content"))));

		assertTrue(texts((View) detail.findViewById(R.id.iv_flea_market_goods_detail_phone).getParent()).contains("电话"));
		click(detail, R.id.iv_flea_market_goods_detail_phone);
		// Dialing waits behind a confirm dialog. dialed checks that the started intent is
		// ACTION_DIAL and returns its number.
		confirm();
		assertEquals("13911112222", dialed(detail));
	}

	@Test
	public void searchesByKeywordAndType() {
		FleaMarketActivity flea = openFromHome(R.id.iv_home_char_2_svc, FleaMarketActivity.class);
		click(flea, R.id.btn_search);
		FleaMarketSearchActivity search = follow(flea, FleaMarketSearchActivity.class);
		ListView list = (ListView) search.findViewById(R.id.lv_flea_search_result_list);
		EditText keyword = (EditText) search.findViewById(R.id.et_flea_search_input);
		keyword.setText("车");
		// IME_ACTION_SEARCH submits the keyword as the keyboard's search key would.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> count(list) == 1);
		assertEquals("九成新儿童自行车", name(list, 0));

		click(search, R.id.ll_flea_search_type);
		pickMenu(1);
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The count is 1 both before and after the type change, so the name is checked too.
		// Without it the wait would pass on the previous result.
		waitUntil(() -> count(list) == 1 && "求购婴儿推车".equals(name(list, 0)));
		tapRow(list, 0);
		assertEquals(FleaMarketGoodsDetailActivity.class.getName(), nextStarted(search).getComponent().getClassName());

		keyword.setText("钢琴");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The expected count is 0 rather than -1: the adapter exists but is empty, and the empty
		// result shows a toast.
		waitUntil(() -> count(list) == 0);
		assertEquals("没有找到相关商品", lastToast());
	}

	private FleaMarketActivity flea;

	private SubmitFleaMarketActivity openSubmit() {
		flea = openFromHome(R.id.iv_home_char_2_svc, FleaMarketActivity.class);
		click(flea, R.id.button_submit);
		return follow(flea, SubmitFleaMarketActivity.class);
	}

	/**
	 * Fills every field except photos and the sale/purchase choice, and ticks the agreement box.
	 * The title is a parameter so that the empty-title check can be reached.
	 */
	private static void fill(SubmitFleaMarketActivity submit, String title) {
		type(submit, R.id.submit_market_title_edit, title);
		type(submit, R.id.submit_market_phone_edit, "13800138000");
		type(submit, R.id.submit_market_price_edit, "80");
		type(submit, R.id.submit_market_summary_edit, "用了一年，功能完好");
		((CheckBox) submit.findViewById(R.id.submit_market_agree_box)).setChecked(true);
	}

	@Test
	public void postsGoodsWithPhotosAfterDeletingOne() throws Exception {
		SubmitFleaMarketActivity submit = openSubmit();
		click(submit, R.id.submit_market_agree_txt);
		Intent rules = nextStarted(submit);
		assertEquals(BrowseProtocolActivity.class.getName(), rules.getComponent().getClassName());
		assertEquals("file:///android_asset/protocol/user_comment_protocol_v20150813.html", rules.getStringExtra("extra_browse_protocol_url"));

		GridView photos = (GridView) submit.findViewById(R.id.submit_market_img_gridview);
		// addPicture always taps the grid's last cell, which is the add cell until nine photos
		// fill the grid.
		for (int i = 0; i < 9; i++) {
			addPicture(submit, photos);
		}
		// nine photos fill the grid: no add cell is left
		assertEquals(9, photos.getAdapter().getCount());
		// Long-clicking position 0 and confirming removes that photo. With 8 photos left the add
		// cell returns, so the adapter still counts 9.
		photos.getOnItemLongClickListener().onItemLongClick(photos, null, 0, 0);
		confirm();
		assertEquals(9, photos.getAdapter().getCount());

		fill(submit, "九成新电饭煲");
		click(submit, R.id.submit_market_btn);
		waitUntil(() -> "发布成功".equals(lastToast()));
		assertTrue(submit.isFinishing());
		// findFirst().get() throws if no activity with this title was saved.
		JSONObject saved = server.records("activities").stream().filter(a -> "九成新电饭煲".equals(a.getString("title"))).findFirst().get();
		// A sale is stored with type 6 and fleaMarketType 1. The purchase in the next test expects
		// fleaMarketType 2.
		assertEquals("6", saved.getString("type"));
		assertEquals("1", saved.getString("fleaMarketType"));
		assertEquals("20001", saved.getString("memberid"));
		// Only the 8 remaining photos are uploaded: the fileId list holds 8 ids, and the server
		// holds 8 file records.
		assertEquals(8, saved.getString("fileId").split(",").length);
		assertEquals(8, server.records("files").size());
		// the market's sell tab reloads and shows it first
		waitUntil(() -> count(tabList(flea, "fragment-tab-sell")) > 0 && "九成新电饭煲".equals(name(tabList(flea, "fragment-tab-sell"), 0)));
	}

	@Test
	public void aSaleNeedsAPhotoAndATitle() throws Exception {
		SubmitFleaMarketActivity submit = openSubmit();
		// With an empty title, the title check fires before the missing photo is reported.
		fill(submit, "");
		click(submit, R.id.submit_market_btn);
		assertEquals("请填写标题", lastToast());
		fill(submit, "台灯罩");
		click(submit, R.id.submit_market_btn);
		assertEquals("必须上传图片", lastToast());
		// a purchase may go without a photo
		click(submit, R.id.buy_ratio);
		// After switching to purchase, the same form is accepted without a photo.
		click(submit, R.id.submit_market_btn);
		waitUntil(() -> "发布成功".equals(lastToast()));
		assertTrue(server.records("activities").stream().anyMatch(a -> "台灯罩".equals(a.getString("title")) && "2".equals(a.getString("fleaMarketType"))));
	}

	@Test
	public void myFleaMarketCommentsListAndDeleteMine() {
		login();
		main = start(MainActivity.class);
		click(main, R.id.main_layout_mine_radio);
		waitUntil(() -> main.findViewById(R.id.frag_mine_flea_market) != null);
		click(main, R.id.frag_mine_flea_market);
		MyFleaMarketActivity mine = follow(main, MyFleaMarketActivity.class);
		// The title bar's right button on the member's own market screen opens the comments on
		// their posts.
		click(mine, R.id.titlebar_right_button);
		FleaMarketCommentListActivity comments = follow(mine, FleaMarketCommentListActivity.class);
		ListView list = (ListView) comments.findViewById(R.id.lv_comments);
		waitUntil(() -> count(list) == 2); // the comments on my posts, a neighbour's too
		assertEquals("在的，随时来取", ((TextView) row(list, 0).findViewById(R.id.tv_comment_content)).getText().toString());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_comment_item_delete).getVisibility());
		// Deleting row 0 leaves one row, shows the success toast and removes comment 61104 from
		// the server.
		row(list, 0).findViewById(R.id.tv_comment_item_delete).performClick();
		waitUntil(() -> count(list) == 1);
		assertEquals("删除成功", lastToast());
		assertFalse(server.records("comments").stream().anyMatch(c -> "61104".equals(c.getString("id"))));
	}
}
