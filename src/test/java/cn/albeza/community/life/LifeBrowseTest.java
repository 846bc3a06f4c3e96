/*
 * Robolectric tests that browse the stores. They cover the feature grid's targets, the merchant
 * list's sorting, filtering, dialling and search, the life circle's merchant and service tabs, and
 * a store's goods, cart, comments and favorite. They also cover load failures and retries through
 * the proxy port and the network state. The static helpers read rows straight from adapters and
 * act on the latest popup or dialog, so every call has to follow the tap that opened it. The cart
 * is emptied before each test because the cart manager is shared between tests.
 */
package cn.albeza.community.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.ui.property.NeighborhoodBoundActivity;
import cn.albeza.community.ui.common.BrowseImageActivity;
import cn.albeza.community.ui.common.BrowseWebActivity;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.life.ConvenienceStoreCategoryActivity;
import cn.albeza.community.ui.life.ConvenienceStoreDetailActivity;
import cn.albeza.community.ui.life.ConvenienceStoreActivity;
import cn.albeza.community.ui.life.FeatureListActivity;
import cn.albeza.community.ui.life.HouseKeepingActivity;
import cn.albeza.community.ui.life.HouseKeepingDetailActivity;
import cn.albeza.community.ui.life.LifeCircleActivity;
import cn.albeza.community.ui.life.LifeCircleServiceDetailActivity;
import cn.albeza.community.ui.life.ShopCartActivity;
import cn.albeza.community.ui.life.ShopMerchantListActivity;
import cn.albeza.community.ui.life.ShopMerchantSearchActivity;
import cn.albeza.community.ui.life.UserCommentActivity;

/** Stores: the feature list, the life circle, merchant lists and search, a store's goods and details. */
public class LifeBrowseTest extends AppTestBase {

	@Before
	public void emptyCart() {
		// Runs before each test so cart counts start at zero; one test expects exactly 2 goods
		// after adding two.
		ShopCartManager.getInstance().clean();
	}

	MainActivity home() {
		login();
		return start(MainActivity.class);
	}

	/** The row at position as the list's adapter makes it. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static int count(ListView list) {
		// A list with no adapter yet counts 0; otherwise header and footer rows are subtracted,
		// leaving data rows only.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps the item at position of the menu popup shown last. */
	static PopupWindow popup() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static void pickMenu(int position) {
		// The latest popup's content view must be a ListView; the click goes to the given position
		// in it.
		ListView items = (ListView) popup().getContentView();
		items.performItemClick(null, position, 0);
	}

	/** The dialer intent started last. */
	static Intent lastStarted() {
		// Robolectric's getNextStartedActivity takes the intent off its queue, so each intent is
		// read once, and null means nothing was started since.
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Taps the button of the dialog shown last that reads label. */
	static void tapDialog(String label) {
		// Tries the cancel button first and then the confirm button; the assert fails the test if
		// neither carries the label, instead of tapping the wrong one.
		TextView button = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_btn);
		if (!label.equals(button.getText().toString())) {
			button = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn);
		}
		assertEquals(label, button.getText().toString());
		button.performClick();
	}

	@Test
	public void featureListOpensEachTarget() {
		MainActivity main = home();
		click(main, R.id.iv_market_char_1_svc);
		FeatureListActivity features = follow(main, FeatureListActivity.class);
		((GridView) features.findViewById(R.id.more_features_grid)).performItemClick(null, 2, 0);
		Intent web = lastStarted();
		assertEquals(BrowseWebActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getExtras().containsKey("extra_browse_web_info"));
		((GridView) features.findViewById(R.id.total_features_grid)).performItemClick(null, 3, 0);
		ShopMerchantListActivity list = follow(features, ShopMerchantListActivity.class);
		ListView stores = (ListView) list.findViewById(R.id.lsv_categories_goods);
		waitUntil(() -> count(stores) == 2);
		assertEquals("便利店", text(list, R.id.txt_title));
		// the pass is guarded: an unbound member is asked to bind the community first
		UserSession.getInstance().getCurNeighborhoodInfo().setBinded(false);
		((GridView) features.findViewById(R.id.more_features_grid)).performItemClick(null, 1, 0);
		// Confirming the bind prompt opens the neighborhood bind screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
		assertEquals(NeighborhoodBoundActivity.class.getName(), lastStarted().getComponent().getClassName());
	}

	@Test
	public void merchantListFiltersSortsCallsAndSearches() {
		MainActivity main = home();
		click(main, R.id.iv_market_char_1_svc);
		FeatureListActivity features = follow(main, FeatureListActivity.class);
		((GridView) features.findViewById(R.id.total_features_grid)).performItemClick(null, 3, 0);
		ShopMerchantListActivity list = follow(features, ShopMerchantListActivity.class);
		ListView stores = (ListView) list.findViewById(R.id.lsv_categories_goods);
		waitUntil(() -> count(stores) == 2);
		click(list, R.id.llyt_order);
		pickMenu(1); // best rated first
		// Sorting by best rated brings that store to the top row.
		waitUntil(() -> "邻家便利店".equals(text(row(stores, 0), R.id.tv_name)));
		click(list, R.id.llyt_goods_category);
		pickMenu(2); // housekeeping
		// The housekeeping filter leaves only one store.
		waitUntil(() -> count(stores) == 1 && "安心家政".equals(text(row(stores, 0), R.id.tv_name)));
		row(stores, 0).findViewById(R.id.ll_card_location).performClick();
		// The row's location button dials the store's number.
		assertEquals("tel:010-64703355", lastStarted().getData().toString());
		stores.performItemClick(null, 0, 0);
		HouseKeepingDetailActivity housekeeping = follow(list, HouseKeepingDetailActivity.class);
		waitUntil(() -> "安心家政".equals(text(housekeeping, R.id.txt_housekeeping_name))
				&& count((ListView) housekeeping.findViewById(R.id.listView_all_service)) == 2
				&& count((ListView) housekeeping.findViewById(R.id.listView_store_comment)) == 5); // five of six, and "查看更多"
		click(list, R.id.layout_search_icon);
		ShopMerchantSearchActivity search = follow(list, ShopMerchantSearchActivity.class);
		// Searching for this character finds one store, whose row opens its detail.
		type(search, R.id.et_search_content, "鲜");
		click(search, R.id.btn_search);
		ListView found = (ListView) search.findViewById(R.id.lv_shoping_search);
		waitUntil(() -> count(found) == 1);
		found.performItemClick(null, 0, 0);
		follow(search, ConvenienceStoreDetailActivity.class);
	}

	@Test
	public void lifeCircleListsMerchantsAndServices() {
		MainActivity main = home();
		click(main, R.id.iv_home_char_1_svc);
		LifeCircleActivity circle = follow(main, LifeCircleActivity.class);
		ListView merchants = (ListView) circle.findViewById(R.id.lv_priority_product_data);
		waitUntil(() -> count(merchants) == 3);
		// Row 1's call button asks first; the number is dialled only after 拨打 is tapped.
		row(merchants, 1).findViewById(R.id.ll_card_location).performClick();
		tapDialog("拨打");
		assertEquals("tel:010-64701166", lastStarted().getData().toString());
		merchants.performItemClick(null, 0, 0);
		follow(circle, ConvenienceStoreCategoryActivity.class);
		((android.support.v4.view.ViewPager) circle.findViewById(R.id.common_market_viewpager)).setCurrentItem(1);
		waitUntil(() -> circle.findViewById(R.id.btmwan_lv_services) != null);
		ListView services = (ListView) circle.findViewById(R.id.btmwan_lv_services);
		waitUntil(() -> count(services) == 1);
		row(services, 0).findViewById(R.id.item_goods_phy_iv_collect).performClick();
		tapDialog("取消");
		// Cancelling must start nothing.
		assertNull(lastStarted());
		row(services, 0).findViewById(R.id.item_goods_phy_iv_collect).performClick();
		tapDialog("拨打");
		assertEquals("tel:010-64703355", lastStarted().getData().toString());
		services.performItemClick(null, 0, 0);
		LifeCircleServiceDetailActivity detail = follow(circle, LifeCircleServiceDetailActivity.class);
		waitUntil(() -> "安心家政".equals(text(detail, R.id.life_circle_service_detail_company_name)));
		click(detail, R.id.common_title_phone);
		// The detail screen's phone button uses a confirm dialog labelled 确定.
		tapDialog("确定");
		assertEquals("tel:010-64703355", lastStarted().getData().toString());
	}

	@Test
	public void serviceTabOpenedAtOnceIgnoresTheMerchantTabsAnswer() throws Exception {
		MainActivity main = home();
		click(main, R.id.iv_home_char_1_svc);
		LifeCircleActivity circle = follow(main, LifeCircleActivity.class);
		((android.support.v4.view.ViewPager) circle.findViewById(R.id.common_market_viewpager)).setCurrentItem(1);
		Thread.sleep(1000); // the merchant tab's answer comes before the service tab has loaded
		// Both tabs must end up with their own data: 3 merchants and 1 service.
		waitUntil(() -> count((ListView) circle.findViewById(R.id.lv_priority_product_data)) == 3
				&& circle.findViewById(R.id.btmwan_lv_services) != null
				&& count((ListView) circle.findViewById(R.id.btmwan_lv_services)) == 1);
	}

	@Test
	public void serviceDetailLoadsAgainAfterAFailedLoad() {
		login();
		System.setProperty("http.proxyPort", "1"); // nothing answers there
		LifeCircleServiceDetailActivity detail = start(LifeCircleServiceDetailActivity.class,
				new Intent().putExtra("extra_houskepping_store_id", "70003"));
		DataStatusView status = (DataStatusView) detail.findViewById(R.id.common_data_load_view);
		waitUntil(() -> status.getDataStatus() == GlobalEnums.DataStatusType.ERROR);
		// With requests going through the server again, tapping the error view must reload the
		// detail.
		server.useAsProxy();
		status.performClick();
		waitUntil(() -> "安心家政".equals(text(detail, R.id.life_circle_service_detail_company_name)));
	}

	@Test
	public void storeGoodsGoToTheCartAndTheDetails() {
		MainActivity main = home();
		click(main, R.id.iv_home_char_1_svc);
		LifeCircleActivity circle = follow(main, LifeCircleActivity.class);
		ListView merchants = (ListView) circle.findViewById(R.id.lv_priority_product_data);
		waitUntil(() -> count(merchants) == 3);
		merchants.performItemClick(null, 0, 0);
		ConvenienceStoreCategoryActivity shop = follow(circle, ConvenienceStoreCategoryActivity.class);
		ListView goods = (ListView) shop.findViewById(R.id.convenience_store_category_child_listView);
		waitUntil(() -> count(goods) == 2);
		assertEquals("邻家便利店", text(shop, R.id.convenience_store_details_storeName));
		row(goods, 0).findViewById(R.id.ll_goods_add).performClick();
		row(goods, 1).findViewById(R.id.ll_goods_add).performClick();
		// Each add button puts one unit into the cart, so two taps give 2.
		assertEquals(2, ShopCartManager.getInstance().getCount(true));
		click(shop, R.id.convenience_store_cart);
		ShopCartActivity cart = follow(shop, ShopCartActivity.class);
		// the store's row shows each of its goods
		waitUntil(() -> texts(cart.findViewById(R.id.lsv_goods_trolley)).containsAll(java.util.Arrays.asList("三只松鼠每日坚果 750g", "农夫山泉 550ml×12")));
		click(shop, R.id.convenience_store_details_info_all);
		ConvenienceStoreDetailActivity detail = follow(shop, ConvenienceStoreDetailActivity.class);
		ListView comments = (ListView) detail.findViewById(R.id.comment_list);
		// The store detail shows 5 comments; position 5 is the row that opens the full list of 6.
		waitUntil(() -> count(comments) == 5);
		assertTrue(texts((View) detail.findViewById(R.id.favorite_btn).getParent()).contains("收藏"));
		click(detail, R.id.favorite_btn);
		// The favorite must reach the server as a record that links this store to the logged-in
		// member.
		waitUntil(() -> server.records("storeFavorites").stream().anyMatch(f -> "70001".equals(f.getString("storeId")) && "20001".equals(f.getString("memberId"))));
		click(detail, R.id.license_img);
		follow(detail, BrowseImageActivity.class);
		click(detail, R.id.call_layout);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
		assertEquals("tel:010-64709988", lastStarted().getData().toString());
		comments.performItemClick(null, 5, 0);
		UserCommentActivity all = follow(detail, UserCommentActivity.class);
		ListView allComments = (ListView) all.findViewById(R.id.listview);
		waitUntil(() -> count(allComments) == 6);
	}

	@Test
	public void storeAndGoodsLoadedOfflineShowTheErrorState() {
		login();
		Intent open = new Intent().putExtra("extra_houskepping_store_id", "70001");
		ConvenienceStoreCategoryActivity shop = start(ConvenienceStoreCategoryActivity.class, open);
		waitUntil(() -> count((ListView) shop.findViewById(R.id.convenience_store_category_child_listView)) == 2);
		// Clearing the active network makes the next loads see no connection.
		Shadows.shadowOf((android.net.ConnectivityManager) shop.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(shop, R.id.convenience_store_screening_menu);
		pickMenu(1); // the goods load again, with no network
		DataStatusView goods = (DataStatusView) shop.findViewById(R.id.convenience_store_category_right_listView_status_view);
		assertEquals(GlobalEnums.DataStatusType.ERROR, goods.getDataStatus());
		// A second screen started with no network shows the error state for the store, with
		// nothing but the error text.
		ConvenienceStoreCategoryActivity offline = start(ConvenienceStoreCategoryActivity.class, open);
		DataStatusView store = (DataStatusView) offline.findViewById(R.id.hand_shop_status_view);
		assertEquals(GlobalEnums.DataStatusType.ERROR, store.getDataStatus());
		assertEquals(java.util.Arrays.asList(offline.getString(R.string.data_status_error)), texts(store));
	}

	@Test
	public void deprecatedStoreListsOpenFromTheirManifestEntries() {
		login();
		ConvenienceStoreActivity stores = start(ConvenienceStoreActivity.class);
		waitUntil(() -> count((ListView) stores.findViewById(R.id.convenience_store_listView)) == 2);
		View first = row((ListView) stores.findViewById(R.id.convenience_store_listView), 0);
		// A row shows the name, the category and the distance, in that order.
		assertEquals(java.util.Arrays.asList("邻家便利店", "便利店", "120m"), texts(first));
		assertEquals(5f, ((android.widget.RatingBar) first.findViewById(R.id.rb_card_rating)).getRating(), 0f);
		first.findViewById(R.id.ll_card_location).performClick(); // dials the row's merchant
		assertEquals("tel:010-64709988", lastStarted().getData().toString());
		HouseKeepingActivity housekeeping = start(HouseKeepingActivity.class);
		waitUntil(() -> count((ListView) housekeeping.findViewById(R.id.lv_house_keeping)) == 3);
		// Row 2 of the housekeeping list is the store checked here; its collect button dials at
		// once, with no dialog.
		View keeper = row((ListView) housekeeping.findViewById(R.id.lv_house_keeping), 2);
		assertEquals("安心家政", text(keeper, R.id.item_goods_phy_tv_name));
		keeper.findViewById(R.id.item_goods_phy_iv_collect).performClick();
		assertEquals("tel:010-64703355", lastStarted().getData().toString());
	}
}
