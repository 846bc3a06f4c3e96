/*
 * Drives the shopping screens from a logged-in member's side: most tests open the main screen, tap
 * through to the online mall and follow each activity that tap starts, then check list rows, the
 * cart badge and the ShopCartManager singleton. Lists fill asynchronously, so every row count sits
 * inside waitUntil before any row is read. The cart singleton is emptied before each test so that
 * counts start from zero. The last test calls ShopCartManager directly with goods built in code to
 * check its stock, limit, total and removal rules.
 */
package cn.albeza.community.life;

import static cn.albeza.community.life.LifeBrowseTest.count;
import static cn.albeza.community.life.LifeBrowseTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.HotKeyInfo;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.ui.basic.view.NumberView;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.life.GoodsCommentListActivity;
import cn.albeza.community.ui.life.HourShopActivity;
import cn.albeza.community.ui.life.HourShopSearchActivity;
import cn.albeza.community.ui.life.OnlineGoodsInfoActivity;
import cn.albeza.community.ui.life.OnlineOrderConfirmActivity;
import cn.albeza.community.ui.life.OnlineSearchActivity;
import cn.albeza.community.ui.life.OnlineShopActivity;
import cn.albeza.community.ui.life.ShopCartActivity;

/** Goods: the online mall, goods details and comments, searches, the hour shop and the cart. */
public class LifeShopTest extends AppTestBase {

	/**
	 * ShopCartManager is one shared instance for the whole run, so goods left by an earlier test
	 * would shift every count and total asserted here.
	 */
	@Before
	public void emptyCart() {
		ShopCartManager.getInstance().clean();
	}

	/**
	 * Login must come first; the mall is reached only through the home tile on MainActivity, and
	 * callers get back the OnlineShopActivity that follow reaches from it.
	 */
	private OnlineShopActivity mall() {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.iv_home_char_3_svc);
		return follow(main, OnlineShopActivity.class);
	}

	@Test
	public void mallTabsListGoodsThatGoToTheCart() {
		OnlineShopActivity mall = mall();
		// The goods list may not exist until the tab content is built, so the null check guards
		// the cast; the test data gives this tab exactly one product.
		waitUntil(() -> mall.findViewById(R.id.oi_bmwf_lv_goods) != null && count((ListView) mall.findViewById(R.id.oi_bmwf_lv_goods)) == 1);
		ListView goods = (ListView) mall.findViewById(R.id.oi_bmwf_lv_goods);
		assertEquals("清风抽纸 3层120抽×6包", text(row(goods, 0), R.id.tv_online_goods_name));
		row(goods, 0).findViewById(R.id.tv_to_cart).performClick();
		// The cart count is checked at once after the click, while the badge below is updated
		// later and has to be waited for.
		assertEquals(1, ShopCartManager.getInstance().getCount(true));
		waitUntil(() -> "1".equals(text(mall, R.id.cart_badge)));
		// The cart label is not on right_btn1 itself, so the texts of its parent are searched.
		assertTrue(texts((View) mall.findViewById(R.id.right_btn1).getParent()).contains("购物车"));
		click(mall, R.id.right_btn1);
		follow(mall, ShopCartActivity.class);
	}

	@Test
	public void goodsDetailFavouritesAddsToCartAndListsComments() {
		OnlineShopActivity mall = mall();
		waitUntil(() -> mall.findViewById(R.id.oi_bmwf_lv_goods) != null && count((ListView) mall.findViewById(R.id.oi_bmwf_lv_goods)) == 1);
		((ListView) mall.findViewById(R.id.oi_bmwf_lv_goods)).performItemClick(null, 0, 0);
		OnlineGoodsInfoActivity info = follow(mall, OnlineGoodsInfoActivity.class);
		waitUntil(() -> "清风抽纸 3层120抽×6包".equals(text(info, R.id.textView2)));
		assertTrue(texts((View) info.findViewById(R.id.btn_favorite).getParent()).contains("收藏"));
		click(info, R.id.btn_favorite);
		waitUntil(() -> "收藏成功".equals(lastToast()));
		// The favourite must exist on the server with this product id and member id, not just as a
		// toast.
		assertTrue(server.records("goodsFavorites").stream().anyMatch(f -> "80004".equals(f.getString("productId")) && "20001".equals(f.getString("memberId"))));
		click(info, R.id.evaTabBtn);
		// The comments list is built only after the comments tab is chosen, hence the null check
		// before counting its five rows.
		waitUntil(() -> info.findViewById(R.id.gec_lv_comments) != null && count((ListView) info.findViewById(R.id.gec_lv_comments)) == 5);
		ListView comments = (ListView) info.findViewById(R.id.gec_lv_comments);
		// getView builds the adapter's last row off-screen, so its rl_footer can be clicked to
		// open the full comment list, which then shows six entries.
		comments.getAdapter().getView(comments.getAdapter().getCount() - 1, null, comments).findViewById(R.id.rl_footer).performClick();
		GoodsCommentListActivity all = follow(info, GoodsCommentListActivity.class);
		waitUntil(() -> count((ListView) all.findViewById(R.id.listview)) == 6);
		NumberView number = (NumberView) info.findViewById(R.id.view_number);
		// Child 2 is the NumberView's raising control, as the cart test shows when one click takes
		// the count from 1 to 2; the assertion compares with getNumber(), so it holds whatever the
		// starting value is.
		number.getChildAt(2).performClick();
		number.getChildAt(2).performClick();
		click(info, R.id.add_to_cart);
		assertEquals(number.getNumber(), ShopCartManager.getInstance().getCount(true));
		click(info, R.id.cartImage);
		follow(info, ShopCartActivity.class);
		// The store area on the detail screen leads to the store's category screen.
		click(info, R.id.detailStoreLayout);
		follow(info, cn.albeza.community.ui.life.ConvenienceStoreCategoryActivity.class);
	}

	@Test
	public void searchShowsHotKeysKeepsHistoryAndFindsGoods() {
		OnlineShopActivity mall = mall();
		click(mall, R.id.img_search);
		OnlineSearchActivity search = follow(mall, OnlineSearchActivity.class);
		GridView hot = (GridView) search.findViewById(R.id.hot_grid);
		// The hot-key adapter may be set only after loading, so it is null-checked before its
		// three entries are counted.
		waitUntil(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 3);
		EditText input = (EditText) search.findViewById(R.id.search_content_input_et);
		input.setText("电饭煲");
		// The search is fired the way the keyboard's search key fires it, through the editor
		// action, not through a button.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView found = (ListView) search.findViewById(R.id.goods_listview);
		waitUntil(() -> count(found) == 1);
		row(found, 0).findViewById(R.id.tv_to_cart).performClick();
		assertEquals(1, ShopCartManager.getInstance().getCount(true));
		input.setText("不存在的东西");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The same ListView is reused, so a word with no match must empty it rather than leave the
		// earlier row.
		waitUntil(() -> count(found) == 0);
		// A fresh activity reads the saved history, which by now holds both searched words.
		OnlineSearchActivity again = start(OnlineSearchActivity.class);
		GridView history = (GridView) again.findViewById(R.id.history_grid);
		assertEquals(2, history.getAdapter().getCount());
		assertEquals("不存在的东西", ((HotKeyInfo) history.getAdapter().getItem(0)).getName()); // newest first
		input.setText("电饭煲"); // a word already in the history moves up
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Three searches still give two history entries, so repeating a word replaces its old
		// entry instead of adding a second one.
		GridView later = (GridView) start(OnlineSearchActivity.class).findViewById(R.id.history_grid);
		assertEquals(2, later.getAdapter().getCount());
		assertEquals("电饭煲", ((HotKeyInfo) later.getAdapter().getItem(0)).getName());
	}

	@Test
	public void hourShopListsMenusSearchesAndAddsToCart() {
		login();
		HourShopActivity shop = start(HourShopActivity.class);
		ListView goods = (ListView) shop.findViewById(R.id.rootView);
		// This hour shop is started directly after login, not through the home screen, and its
		// list shows two products.
		waitUntil(() -> count(goods) == 2);
		row(goods, 0).findViewById(R.id.item_merchant_btn_addcart).performClick();
		assertEquals(1, ShopCartManager.getInstance().getCount(true));
		click(shop, R.id.ll_goods_sort_layout);
		// The sort choices open in a popup, which LifeBrowseTest.popup finds and pickMenu chooses
		// from.
		waitUntil(() -> LifeBrowseTest.popup() != null);
		LifeBrowseTest.pickMenu(1); // 粮油副食
		// Choosing that category leaves a single row, and its name shows that the filter took
		// effect.
		waitUntil(() -> count(goods) == 1 && "五常大米 5kg".equals(text(row(goods, 0), R.id.item_home_goods_tv_name)));
		click(shop, R.id.ll_goods_type_layout);
		LifeBrowseTest.pickMenu(1); // lowest price first
		// The more button leads to the hour shop's own search screen, which searches from its
		// title button.
		click(shop, R.id.tv_click_more);
		HourShopSearchActivity search = follow(shop, HourShopSearchActivity.class);
		type(search, R.id.et_search, "苹果");
		click(search, R.id.iv_title_search);
		ListView found = (ListView) search.findViewById(R.id.lv_content);
		waitUntil(() -> count(found) == 1);
	}

	@Test
	public void cartSelectsCountsDeletesAndSettles() {
		OnlineShopActivity mall = mall();
		waitUntil(() -> mall.findViewById(R.id.oi_bmwf_lv_goods) != null && count((ListView) mall.findViewById(R.id.oi_bmwf_lv_goods)) == 1);
		row((ListView) mall.findViewById(R.id.oi_bmwf_lv_goods), 0).findViewById(R.id.tv_to_cart).performClick();
		click(mall, R.id.right_btn1);
		ShopCartActivity cart = follow(mall, ShopCartActivity.class);
		assertEquals("合计：¥24.90", text(cart, R.id.txt_cart_goods_total_price)); // 5 freight under 30
		ListView merchants = (ListView) cart.findViewById(R.id.lsv_goods_trolley);
		// The cart nests lists: each merchant row holds its own ListView of items.
		ListView items = (ListView) row(merchants, 0).findViewById(R.id.lv_cart_items);
		((NumberView) row(items, 0).findViewById(R.id.number)).getChildAt(2).performClick();
		assertEquals(2, ShopCartManager.getInstance().getCount(true));
		// Worked numbers: one piece gave 24.90, so with 5 freight the piece costs 19.90; two
		// pieces make 39.80, which is not under 30, so the freight falls away.
		assertEquals("合计：¥39.80", text(cart, R.id.txt_cart_goods_total_price));
		click(cart, R.id.btn_settlement);
		// LifeBrowseTest.lastStarted returns the intent started by settlement, so the target
		// activity and its extras can be checked without opening it.
		android.content.Intent settle = LifeBrowseTest.lastStarted();
		assertEquals(OnlineOrderConfirmActivity.class.getName(), settle.getComponent().getClassName());
		assertEquals(1, ((java.util.List<?>) settle.getSerializableExtra("extra_pay_order_list_data")).size());
		// Toggling the only item off leaves nothing selected, so settlement shows a toast and
		// starts nothing.
		row(items, 0).findViewById(R.id.layout_select).performClick();
		click(cart, R.id.btn_settlement);
		assertEquals("暂无需要支付的商品!", lastToast());
		// In edit mode the item's add control reads as delete, and clicking it empties the cart.
		click(cart, R.id.btn_edit);
		assertEquals("删除", text(row(items, 0), R.id.code_add));
		row(items, 0).findViewById(R.id.code_add).performClick();
		assertEquals(0, ShopCartManager.getInstance().getCount(true));
	}

	/**
	 * Every product built here has a freight threshold of 30 and a freight of 5, so the totals in
	 * the last test follow the same freight rule.
	 */
	private static cn.albeza.community.logic.api.life.data.model.GoodsInfo goods(String id, String store, double price, int stock) {
		cn.albeza.community.logic.api.life.data.model.GoodsInfo goods = new cn.albeza.community.logic.api.life.data.model.GoodsInfo();
		goods.setId(id);
		goods.setMerchantId(store);
		goods.setPrice(price);
		goods.setStockNum(stock);
		goods.setTotalMoneyForFreight(30);
		goods.setFreight(5);
		return goods;
	}

	/** Stock and the 200-piece limit refuse an add; totals take freight under 30 a store; selected goods go. */
	@Test
	public void cartKeepsStockLimitsTotalsAndRemovals() {
		ShopCartManager cart = ShopCartManager.getInstance();
		assertTrue(cart.addGoods(goods("1", "a", 10, 5), 3).isSuccess());
		// Worked numbers: 3 pieces are already in and 3 more would make 6 against a stock of 5, so
		// the add returns code 2; after 2 more fill the stock, adding one gives code 1.
		assertEquals(2, cart.addGoods(goods("1", "a", 10, 5), 3).getCode());
		assertTrue(cart.addGoods(goods("1", "a", 10, 5), 2).isSuccess());
		assertEquals(1, cart.addGoods(goods("1", "a", 10, 5), 1).getCode());
		assertTrue(cart.addGoods(goods("2", "b", 1, 500), 190).isSuccess());
		// The cart then holds 5 + 190 = 195 pieces, so 10 more would make 205, and the add returns
		// code 4.
		assertEquals(4, cart.addGoods(goods("2", "b", 1, 500), 10).getCode());
		assertEquals(195, cart.getCount(true));
		cart.resetSelectStatus();
		// After resetSelectStatus both lines count: store a has 5 × 10 = 50 and store b has 190 ×
		// 1 = 190, and neither is under 30, so no freight is added.
		assertEquals(50 + 190, cart.calTotalMoney(true, true), 0.001);
		// Groups follow the order in which stores were first added, so index 1 is store b and its
		// first item is the 190-piece line.
		cart.getTotalGoodsList().get(1).getGoodsList().get(0).setSelected(false);
		assertEquals(5, cart.getCount(false));
		cart.addGoods(goods("3", "b", 20, 9), 1);
		cart.getTotalGoodsList().get(1).getGoodsList().get(1).setSelected(true);
		// Worked numbers: store a gives 50 with no freight; in store b only the new 20 item is
		// selected, and 20 is under 30, so 5 freight is added, for a total of 75.
		assertEquals(50 + 20 + 5, cart.calTotalMoney(true, true), 0.001);
		// The selected goods go: a's five pieces and b's new item. Store a's group is left empty
		// and disappears, while b keeps its unselected 190 pieces.
		cart.removeShopCart(false);
		assertEquals(1, cart.getTotalGoodsList().size());
		assertEquals(190, cart.getCount(true));
	}
}
