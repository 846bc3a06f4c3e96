/*
 * Robolectric tests that drive the life-service ordering screens end to end: each test logs in
 * through AppTestBase helpers, starts an activity, clicks views by id and follows the activity
 * each click launches, then checks toasts, on-screen text and the records the test server kept.
 * WeChat payment runs in two steps: a first submit reaches the WeChat entry screen while the order
 * is unpaid and shows a failure toast, then the prepay id is marked paid both in the WeChat API
 * and on the server, and a resubmit reaches the success page. Robolectric does not route activity
 * results by itself, so tests hand a finished screen's result code and intent to its caller with
 * receiveResult. The cart and pay cache are reset before every test, and the last test builds
 * orders directly through OrderRequestBuilder without any screen.
 */
package cn.albeza.community.life;

import static cn.albeza.community.life.LifeBrowseTest.count;
import static cn.albeza.community.life.LifeBrowseTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.PayType;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.ShopCartInfo;
import cn.albeza.community.logic.api.life.data.model.order.PayOrderInfo;
import cn.albeza.community.logic.api.life.data.model.order.ShopOrderInfo;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.logic.pay.PayCacheManager;
import cn.albeza.community.logic.pay.WxPayHelper;
import cn.albeza.community.logic.shopcart.OrderRequestBuilder;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.logic.api.mine.data.model.AreaInfo;
import cn.albeza.community.ui.common.BrowseImageActivity;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.basic.view.NumberView;
import cn.albeza.community.ui.basic.view.advert.AdvertView;
import cn.albeza.community.ui.life.AddAddressActivity;
import cn.albeza.community.ui.life.ApplyRefundActivity;
import cn.albeza.community.ui.life.AppointmentServiceActivity;
import cn.albeza.community.ui.life.AppointmentSuccessActivity;
import cn.albeza.community.ui.life.BuyingSpreeActivity;
import cn.albeza.community.ui.life.BuyingSpreeSearchActivity;
import cn.albeza.community.ui.life.FeatureListActivity;
import cn.albeza.community.ui.life.GraphicDetailActivity;
import cn.albeza.community.ui.life.HouseKeepingDetailActivity;
import cn.albeza.community.ui.life.HtgDetailActivity;
import cn.albeza.community.ui.life.HtgOrderConfirmActivity;
import cn.albeza.community.ui.life.HtgSearchActivity;
import cn.albeza.community.ui.life.HourShopActivity;
import cn.albeza.community.ui.life.OnlinePaySuccessActivity;
import cn.albeza.community.ui.life.ShopMerchantListActivity;
import cn.albeza.community.ui.life.TgDetailActivity;
import cn.albeza.community.ui.mine.FavoriteActivity;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.albeza.community.ui.life.ShopingAddressActivity;
import cn.albeza.community.ui.location.SelectAreaActivity;
import cn.albeza.community.ui.life.OnlineOrderConfirmActivity;
import cn.albeza.community.ui.life.OnlinePaySuccessActivity2;
import cn.albeza.community.ui.life.OnlineShopActivity;
import cn.albeza.community.ui.life.ShopCartActivity;
import cn.albeza.community.ui.mine.OrderDetailActivity;
import cn.albeza.community.wxapi.WXPayEntryActivity;

/** Ordering: order confirmation and payment, addresses, flash sales, group buying, housekeeping. */
public class LifeOrderTest extends AppTestBase {

	/**
	 * Runs before each test. The cart and pay cache are reached through getInstance rather than
	 * owned by a screen, so without clearing them, goods or a cached payment left by an earlier
	 * test could change totals such as the ¥24.90 expected below.
	 */
	@Before
	public void emptyCart() {
		ShopCartManager.getInstance().clean();
		PayCacheManager.getInstance().clear();
	}

	/** From the home tab: the mall's first goods into the cart, the cart settled. */
	private OnlineOrderConfirmActivity settleCart(String phone) {
		// Logs in with the given phone so the confirm screen loads that member's addresses and
		// wallet. The tests pass different phones to get a member with an address, one without, or
		// one whose wallet is preselected.
		login(phone);
		return settleCart();
	}

	/**
	 * Does not log in. Callers that put goods in the cart first use it after login(); it adds one
	 * more item, so the cart then holds both.
	 */
	private OnlineOrderConfirmActivity settleCart() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.iv_home_char_3_svc);
		OnlineShopActivity mall = follow(main, OnlineShopActivity.class);
		// The goods list is filled after loading, so the test waits until the list exists and
		// shows exactly one row; clicking row 0 earlier would find no row.
		waitUntil(() -> mall.findViewById(R.id.oi_bmwf_lv_goods) != null && count((ListView) mall.findViewById(R.id.oi_bmwf_lv_goods)) == 1);
		// Adds the mall's only goods to the cart from the row's own button, without opening a
		// detail page.
		row((ListView) mall.findViewById(R.id.oi_bmwf_lv_goods), 0).findViewById(R.id.tv_to_cart).performClick();
		// The title's right button opens the cart, and settling the cart leads to the confirm
		// screen that is returned.
		click(mall, R.id.right_btn1);
		ShopCartActivity cart = follow(mall, ShopCartActivity.class);
		click(cart, R.id.btn_settlement);
		return follow(cart, OnlineOrderConfirmActivity.class);
	}

	@Test
	public void cartOrderPaidByWeChatListsItsSubOrders() {
		OnlineOrderConfirmActivity confirm = settleCart(PHONE);
		// The consignee name arrives from the server after the screen opens, so the test waits for
		// it before reading the total.
		waitUntil(() -> "王明".equals(text(confirm, R.id.tv_order_confirm_addr_name)));
		assertEquals("¥24.90", text(confirm, R.id.tv_order_confirm_money));
		// First submit: the WeChat API has not been told that the prepay id is paid, so the entry
		// screen reports failure and the order stays unpaid on the server.
		click(confirm, R.id.tv_order_confirm_submitOrder);
		WXPayEntryActivity unpaid = follow(confirm, WXPayEntryActivity.class);
		assertEquals("支付失败!", lastToast());
		// The last order record is the one just submitted, and its total matches the displayed
		// ¥24.90.
		List<JSONObject> orders = server.records("orders");
		JSONObject order = orders.get(orders.size() - 1);
		assertEquals(24.9, order.getDoubleValue("totalPayAmount"), 0.001);
		assertTrue(!server.isPaid(order.getString("id")));
		// Takes the prepay id from the first PayReq sent to WeChat. Marking it paid in the WeChat
		// API and on the server lets the next submit succeed; setPaid returning true shows that
		// the server knew that id.
		String prepayId = ((PayReq) WXAPIFactory.sentReqs.get(0)).prepayId;
		WXAPIFactory.setPaid(prepayId);
		assertTrue(server.setPaid(prepayId));
		// The second submit goes through WeChat again, and this time the entry screen forwards to
		// the success page.
		click(confirm, R.id.tv_order_confirm_submitOrder);
		WXPayEntryActivity paid = follow(confirm, WXPayEntryActivity.class);
		OnlinePaySuccessActivity2 success = follow(paid, OnlinePaySuccessActivity2.class);
		assertEquals("¥24.90", text(success, R.id.tv_online_shop_pay_total));
		assertEquals("微信支付", text(success, R.id.tv_online_shop_pay_payway));
		// One store's goods give one sub-order row. Its print button opens that order's detail,
		// which must show the submitted order's number.
		ListView subs = (ListView) success.findViewById(R.id.lv_online_shop_pay_result);
		assertEquals(1, count(subs));
		row(subs, 0).findViewById(R.id.btn_print).performClick();
		OrderDetailActivity detail = follow(success, OrderDetailActivity.class);
		waitUntil(() -> order.getString("orderNo").equals(text(detail, R.id.order_detail_id)));
	}

	/** Goods of two stores are paid as one order per store, and the success page says so. */
	@Test
	public void cartOfTwoStoresIsPaidAsTwoSubOrders() {
		login();
		HourShopActivity shop = start(HourShopActivity.class);
		ListView goods = (ListView) shop.findViewById(R.id.rootView);
		waitUntil(() -> count(goods) == 2);
		// The hour shop's first goods goes into the cart before settleCart adds the mall's goods,
		// so the cart holds goods from two merchants.
		row(goods, 0).findViewById(R.id.item_merchant_btn_addcart).performClick();
		OnlineOrderConfirmActivity confirm = settleCart();
		waitUntil(() -> "王明".equals(text(confirm, R.id.tv_order_confirm_addr_name)));
		click(confirm, R.id.tv_order_confirm_submitOrder);
		follow(confirm, WXPayEntryActivity.class);
		String prepayId = ((PayReq) WXAPIFactory.sentReqs.get(0)).prepayId;
		WXAPIFactory.setPaid(prepayId);
		assertTrue(server.setPaid(prepayId));
		click(confirm, R.id.tv_order_confirm_submitOrder);
		// After payment, the success page lists one row per merchant and shows the split hint.
		OnlinePaySuccessActivity2 success = follow(follow(confirm, WXPayEntryActivity.class), OnlinePaySuccessActivity2.class);
		assertEquals(2, count((ListView) success.findViewById(R.id.lv_online_shop_pay_result)));
		assertEquals(java.util.Arrays.asList("您的订单已按商家拆分为以下子订单"), texts(success.findViewById(R.id.tv_online_shop_sub_order_hint)));
	}

	/** From the "mine" tab: the member's addresses. */
	private ShopingAddressActivity addresses() {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_layout_mine_radio);
		// The mine tab's views are built after the radio click, so the test waits for the grid
		// before clicking it.
		waitUntil(() -> main.findViewById(R.id.frag_mine_appointment_grid) != null);
		click(main, R.id.frag_mine_appointment_grid);
		return follow(main, ShopingAddressActivity.class);
	}

	/** Adds an address on the add screen: name, phone, a region picked in SelectAreaActivity, street. */
	private void addAddress(ShopingAddressActivity list, String street) {
		click(list, R.id.title_add_shop_address);
		AddAddressActivity add = follow(list, AddAddressActivity.class);
		// Saving the empty form must be refused with the name-empty message.
		click(add, R.id.btn_add_address);
		assertEquals("用户姓名不能为空哦~", lastToast());
		type(add, R.id.et_name, "王明");
		type(add, R.id.et_phone, "13800138000");
		type(add, R.id.et_address, street);
		// With name, phone and street filled but no region, saving is refused with the region
		// message.
		click(add, R.id.btn_add_address);
		assertEquals("省市不能为空哦", lastToast());
		click(add, R.id.relative_region);
		SelectAreaActivity picker = follow(add, SelectAreaActivity.class);
		// Picks province, city and district in turn. Each click replaces the list contents, so the
		// list and its adapter are read afresh on every pass.
		for (String name : new String[] {"广东省", "深圳市", "南山区"}) {
			ListView areas = (ListView) picker.findViewById(R.id.listview);
			int position = 0;
			// Scans the rows for the AreaInfo whose name matches. The scan has no upper bound, so
			// it relies on each name being present.
			while (!name.equals(((AreaInfo) areas.getAdapter().getItem(position)).getName())) {
				position++;
			}
			areas.performItemClick(areas.getAdapter().getView(position, null, areas), position, position);
		}
		// Robolectric does not hand a finished activity's result back to its caller, so the
		// picker's result code and data are delivered to the add screen by hand.
		Shadows.shadowOf(add).receiveResult(picker.getIntent(), Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
		click(add, R.id.btn_add_address);
		// The save completes asynchronously and the screen finishes on success, so the test waits
		// for that before checking the toast.
		waitUntil(() -> add.isFinishing());
		assertEquals("保存地址成功", lastToast());
		// Passes the add screen's result code back to the list with no data. The list then shows
		// the new address, which callers wait for by row count.
		Shadows.shadowOf(list).receiveResult(new Intent(list, AddAddressActivity.class), Shadows.shadowOf(add).getResultCode(), null);
	}

	@Test
	public void mineAddressesAddAndSwipeDelete() {
		ShopingAddressActivity list = addresses();
		ListView rows = (ListView) list.findViewById(R.id.shop_address_listview);
		// The member starts with one saved address. Adding one makes two, and the new address is
		// the second row.
		waitUntil(() -> count(rows) == 1);
		addAddress(list, "科技园路1号");
		waitUntil(() -> count(rows) == 2);
		assertEquals("科技园路1号", text(rows.getAdapter().getView(1, null, rows), R.id.tv_address));
		// The server's last address record holds the district that was picked in the area screen.
		JSONObject saved = server.records("addresses").get(server.records("addresses").size() - 1);
		assertEquals("440305", saved.getString("district"));
		// swipe the first row to the left: its delete button shows
		View first = rows.getChildAt(0);
		// The gesture runs along the row's vertical middle, from 90% to 10% of its width. Its
		// three events share one downTime and are 50 ms apart.
		float y = first.getTop() + first.getHeight() / 2f;
		long now = android.os.SystemClock.uptimeMillis();
		float right = first.getWidth() * 0.9f;
		float left = first.getWidth() * 0.1f;
		rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, right, y, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, left, y, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, left, y, 0));
		// The delete button is the first child of the row's second child, the panel the swipe
		// uncovers.
		View delete = ((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(1)).getChildAt(0);
		assertTrue(delete.isShown());
		assertEquals("[删除]", texts(delete).toString());
		delete.performClick();
		// Deleting asks for confirmation; the dialog's confirm button sends the delete.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
		waitUntil(() -> "删除成功".equals(lastToast()) && count(rows) == 1);
		// The server no longer holds the address with id 63001.
		assertEquals(null, server.records("addresses").stream().filter(a -> "63001".equals(a.getString("id"))).findAny().orElse(null));
	}

	@Test
	public void orderWithoutAddressIsRefusedUntilOneIsAddedAndPicked() {
		OnlineOrderConfirmActivity confirm = settleCart("13911112222");
		// This member has no address, so the confirm screen toasts that none exists and shows the
		// add-address tip.
		waitUntil(() -> "暂无收货地址".equals(lastToast()));
		assertTrue(texts(confirm.findViewById(R.id.ll_order_confirm_addrTip)).contains("请添加收货地址"));
		click(confirm, R.id.tv_order_confirm_submitOrder);
		assertEquals("请选择收货地址信息!", lastToast());
		// The order count is taken after the refused submit and compared at the end, which proves
		// that the address steps submit no order.
		int orders = server.records("orders").size();
		click(confirm, R.id.ll_order_confirm_addrTip);
		ShopingAddressActivity list = follow(confirm, ShopingAddressActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.shop_address_listview);
		addAddress(list, "科技园路1号");
		waitUntil(() -> count(rows) == 1);
		// Tapping a row in a list opened from the confirm screen picks that address and finishes
		// the list.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		assertTrue(list.isFinishing());
		// The list's result carries the chosen address back, and the confirm screen then shows its
		// street.
		Shadows.shadowOf(confirm).receiveResult(new Intent(confirm, ShopingAddressActivity.class), Shadows.shadowOf(list).getResultCode(), Shadows.shadowOf(list).getResultIntent());
		assertEquals("科技园路1号", text(confirm, R.id.tv_order_confirm_addr_address));
		assertEquals(orders, server.records("orders").size());
	}

	@Test
	public void walletPaysOnlyOnceTheOrderIsPaid() {
		OnlineOrderConfirmActivity confirm = settleCart("13500135000");
		waitUntil(() -> "陈静".equals(text(confirm, R.id.tv_order_confirm_addr_name)));
		// This member's wallet option is checked by default.
		assertTrue(((CheckBox) confirm.findViewById(R.id.cb_order_confirm_qbpay)).isChecked());
		// Alipay can be chosen, but submitting it does nothing
		int orders = server.records("orders").size();
		click(confirm, R.id.rl_order_confirm_alipay);
		click(confirm, R.id.tv_order_confirm_submitOrder);
		assertEquals(orders, server.records("orders").size());
		click(confirm, R.id.rl_order_confirm_qbpay);
		click(confirm, R.id.tv_order_confirm_submitOrder);
		// Wallet payment asks for a password on the keypad. The order is created but not yet paid
		// on the server, so the screen reports payment as unfinished.
		keypad("123123");
		waitUntil(() -> "支付未完成,订单未支付".equals(lastToast()));
		JSONObject order = server.records("orders").get(server.records("orders").size() - 1);
		// The order carries the member number and the wallet pay type.
		assertEquals("20010", order.getString("memberNo"));
		assertEquals("qbPay", order.getString("payType"));
		assertEquals(24.9, order.getDoubleValue("totalPayAmount"), 0.001);
		// Wallet orders are marked paid by order id, while the WeChat tests use the prepay id.
		server.setPaid(order.getString("id"));
		// A second submit with the password now reaches the success page with the same total.
		click(confirm, R.id.tv_order_confirm_submitOrder);
		keypad("123123");
		OnlinePaySuccessActivity2 success = follow(confirm, OnlinePaySuccessActivity2.class);
		assertEquals("¥24.90", text(success, R.id.tv_online_shop_pay_total));
	}

	@Test
	public void favouriteGoodsBoughtFromMine() {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_layout_mine_radio);
		waitUntil(() -> main.findViewById(R.id.frag_mine_favorite) != null);
		click(main, R.id.frag_mine_favorite);
		FavoriteActivity favorites = follow(main, FavoriteActivity.class);
		((ViewPager) favorites.findViewById(R.id.pager)).setCurrentItem(1);
		// The goods tab's fragment, its view and its list all appear only after the page switch
		// and the load, so each is checked for null before the row count is read.
		waitUntil(() -> favorites.getSupportFragmentManager().findFragmentByTag("fragment-tab-goods") != null
				&& favorites.getSupportFragmentManager().findFragmentByTag("fragment-tab-goods").getView().findViewById(R.id.list) != null
				&& count((ListView) favorites.getSupportFragmentManager().findFragmentByTag("fragment-tab-goods").getView().findViewById(R.id.list)) == 1);
		ListView goods = (ListView) favorites.getSupportFragmentManager().findFragmentByTag("fragment-tab-goods").getView().findViewById(R.id.list);
		// The row's buy button goes straight to the confirm screen without using the cart.
		row(goods, 0).findViewById(R.id.goodsBuy).performClick();
		OnlineOrderConfirmActivity confirm = follow(favorites, OnlineOrderConfirmActivity.class);
		waitUntil(() -> "王明".equals(text(confirm, R.id.tv_order_confirm_addr_name)));
		click(confirm, R.id.tv_order_confirm_submitOrder);
		follow(confirm, WXPayEntryActivity.class);
		JSONObject order = server.records("orders").get(server.records("orders").size() - 1);
		// The order nests its goods as orderSubInfoList, then orderItemInfoList; the first item of
		// the first sub-order is the favourite goods.
		JSONObject item = order.getJSONArray("orderSubInfoList").getJSONObject(0).getJSONArray("orderItemInfoList").getJSONObject(0);
		assertEquals("80003", item.getString("commodityId"));
		assertEquals(89, order.getDoubleValue("totalPayAmount"), 0.001);
		// WeChat is paid in fen: the cached pay money is 89 yuan as 8900
		assertEquals(8900, PayCacheManager.getInstance().getPayCacheInfo().getPayMoney(), 0.001);
	}

	@Test
	public void flashSalesCountDownShowTheirAdvertSearchAndBuy() {
		login();
		BuyingSpreeActivity sales = start(BuyingSpreeActivity.class);
		ListView goods = (ListView) sales.findViewById(R.id.buyingSpree_gridview);
		waitUntil(() -> count(goods) == 2);
		View first = goods.getAdapter().getView(1, null, goods); // below the header, the newest first
		assertEquals("三只松鼠每日坚果 750g", text(first, R.id.shop_name));
		// Waits until the countdown text is shown and has not reached zero.
		waitUntil(() -> text(sales, R.id.txt_buying_spree_countDown).startsWith("距结束还剩") && !text(sales, R.id.txt_buying_spree_countDown).contains("0时0分0秒"));
		AdvertView advert = (AdvertView) sales.findViewById(R.id.advert_imags);
		waitUntil(() -> advert.findViewById(R.id.vpi_ui_home_advert).getVisibility() == View.VISIBLE); // two adverts
		// Buying a flash-sale item goes straight to confirmation with its own total.
		first.findViewById(R.id.shop_add).performClick();
		OnlineOrderConfirmActivity confirm = follow(sales, OnlineOrderConfirmActivity.class);
		assertEquals("¥69.00", text(confirm, R.id.tv_order_confirm_money));
		// Back on the sales screen, search narrows the goods by name.
		click(sales, R.id.search);
		BuyingSpreeSearchActivity search = follow(sales, BuyingSpreeSearchActivity.class);
		type(search, R.id.edt_search, "农夫");
		click(search, R.id.txt_search);
		ListView found = (ListView) search.findViewById(R.id.buyingSpree_gridview);
		// A single result is expected for the keyword.
		waitUntil(() -> count(found) == 1);
		assertEquals("农夫山泉 550ml×12", text(row(found, 0), R.id.shop_name));
		row(found, 0).findViewById(R.id.shop_add).performClick();
		OnlineOrderConfirmActivity flash = follow(search, OnlineOrderConfirmActivity.class);
		assertEquals("¥17.80", text(flash, R.id.tv_order_confirm_money)); // 12.8 and 5 freight under 30
	}

	/** The label over a value: the view just before it in its box. */
	private static String label(android.app.Activity screen, int id) {
		View value = screen.findViewById(id);
		ViewGroup box = (ViewGroup) value.getParent();
		// Relies on the label being the sibling just before the value: the index minus one picks
		// it, and the cast expects a TextView there.
		return ((android.widget.TextView) box.getChildAt(box.indexOfChild(value) - 1)).getText().toString();
	}

	@Test
	public void groupBuyDetailFavouriteCallTextDetailAndOrder() {
		login();
		Intent intent = new Intent();
		// Starts the group-buy detail directly with the extras it reads: the goods id, a store
		// distance, and a list of other goods in which only the id is set.
		intent.putExtra("extra_htg_goods_id", "80001");
		intent.putExtra("extra_htg_store_distance", 350d);
		GoodsInfo other = new GoodsInfo();
		other.setId("80002");
		intent.putExtra("extra_htg_other_goods_data", new java.util.ArrayList<GoodsInfo>(java.util.Arrays.asList(other)));
		HtgDetailActivity detail = start(HtgDetailActivity.class, intent);
		// The title loads from the server, so the test waits for the first goods' title before
		// acting.
		waitUntil(() -> "烟台红富士苹果 5斤装".equals(text(detail, R.id.htg_detail_goods_title_tv)));
		((ListView) detail.findViewById(R.id.htg_detail_other_goods_lv)).performItemClick(null, 0, 0); // 其他团购
		// Tapping the other group buy opens a second detail screen for the other goods id.
		HtgDetailActivity second = follow(detail, HtgDetailActivity.class);
		waitUntil(() -> "农夫山泉 550ml×12".equals(text(second, R.id.htg_detail_goods_title_tv)));
		assertEquals("烟台红富士苹果 5斤装", text(detail, R.id.htg_detail_goods_title_tv)); // the first page keeps its goods
		// The favourite button's parent holds its caption. A first tap adds the favourite and a
		// second removes it, and each step is checked against the server's records.
		assertTrue(texts((View) detail.findViewById(R.id.detail_goods_favorite_ib).getParent()).contains("收藏"));
		click(detail, R.id.detail_goods_favorite_ib);
		waitUntil(() -> "收藏成功".equals(lastToast()));
		assertTrue(server.records("goodsFavorites").stream().anyMatch(f -> "80001".equals(f.getString("productId"))));
		click(detail, R.id.detail_goods_favorite_ib);
		waitUntil(() -> "取消收藏成功".equals(lastToast()));
		assertTrue(server.records("goodsFavorites").stream().noneMatch(f -> "80001".equals(f.getString("productId"))));
		assertTrue(texts((View) detail.findViewById(R.id.detail_goods_phone_iv).getParent()).contains("电话"));
		click(detail, R.id.detail_goods_phone_iv);
		// The phone button starts an activity whose data is a tel: URI with the store's number.
		assertEquals("tel:010-64701166", nextStarted(detail).getData().toString());
		// The same label appears on the detail screen and on the text-detail screen it opens.
		assertEquals("使用时间", label(detail, R.id.detail_user_time_tv));
		click(detail, R.id.detail_goods_advert_tv);
		GraphicDetailActivity text = follow(detail, GraphicDetailActivity.class);
		assertEquals("使用时间", label(text, R.id.time));
		assertEquals("39.9", text(text, R.id.price));
		// The bottom right button on the text detail opens the group-buy order confirmation.
		click(text, R.id.bottom_right);
		HtgOrderConfirmActivity confirm = follow(text, HtgOrderConfirmActivity.class);
		// Paying before any quantity is chosen is refused with a toast.
		click(confirm, R.id.htg_order_paynow_tv);
		assertEquals("请选择商品个数!", lastToast());
		NumberView number = (NumberView) confirm.findViewById(R.id.number_v);
		// Child 2 raises the count and child 0 lowers it. The 201 taps stop at the cap of 200 with
		// the max-quantity toast, and one tap down leaves 199.
		for (int i = 0; i < 201; i++) {
			number.getChildAt(2).performClick();
		}
		assertEquals(200, number.getNumber());
		assertEquals(confirm.getString(R.string.reach_max_quantity_hint, 200), lastToast());
		number.getChildAt(0).performClick();
		assertEquals(199, number.getNumber());
		click(confirm, R.id.htg_order_paynow_tv);
		follow(confirm, WXPayEntryActivity.class);
		assertEquals("支付失败!", lastToast());
		JSONObject order = server.records("orders").get(server.records("orders").size() - 1);
		// The total is 39.9 × 199 = 7940.1 yuan, which is cached for WeChat as 794010 fen.
		assertEquals(39.9 * 199, order.getDoubleValue("totalPayAmount"), 0.001);
		assertEquals(794010, PayCacheManager.getInstance().getPayCacheInfo().getPayMoney(), 0.001); // in fen
		// Takes the newest PayReq, which belongs to this order.
		String prepayId = ((PayReq) WXAPIFactory.sentReqs.get(WXAPIFactory.sentReqs.size() - 1)).prepayId;
		WXAPIFactory.setPaid(prepayId);
		assertTrue(server.setPaid(prepayId));
		WxPayHelper.payByWX(confirm, prepayId); // WeChat asked again, now answering paid
		// WeChat's entry screen forwards to the success page, which shows the total with two
		// decimals.
		OnlinePaySuccessActivity2 success = follow(follow(confirm, WXPayEntryActivity.class), OnlinePaySuccessActivity2.class);
		assertEquals("¥7940.10", text(success, R.id.tv_online_shop_pay_total));
		// the search, group-buy detail and refund screens are placeholders
		start(HtgSearchActivity.class);
		TgDetailActivity tg = start(TgDetailActivity.class);
		// On this screen the menu button opens the text detail and the share button opens the
		// refund screen.
		click(tg, R.id.btn_single_menu_ctrl);
		follow(tg, GraphicDetailActivity.class);
		click(tg, R.id.btn_single_menu_share);
		ApplyRefundActivity refund = follow(tg, ApplyRefundActivity.class);
		assertEquals("申请退款", text(refund, R.id.custom_layout_title));
	}

	@Test
	public void housekeepingStoreDetailAndAppointment() {
		login();
		MainActivity main = start(MainActivity.class);
		// The market icon opens the feature list, and its first item opens the store list.
		click(main, R.id.iv_market_char_1_svc);
		FeatureListActivity features = follow(main, FeatureListActivity.class);
		((GridView) features.findViewById(R.id.total_features_grid)).performItemClick(null, 0, 0);
		ShopMerchantListActivity stores = follow(features, ShopMerchantListActivity.class);
		ListView list = (ListView) stores.findViewById(R.id.lsv_categories_goods);
		waitUntil(() -> count(list) == 1);
		// The only store opens its housekeeping detail, which loads the store's name, services and
		// comments.
		list.performItemClick(row(list, 0), 0, 0);
		HouseKeepingDetailActivity detail = follow(stores, HouseKeepingDetailActivity.class);
		waitUntil(() -> "安心家政".equals(text(detail, R.id.txt_housekeeping_name)));
		ListView services = (ListView) detail.findViewById(R.id.listView_all_service);
		ListView comments = (ListView) detail.findViewById(R.id.listView_store_comment);
		// Both lists get adapters only after the store data loads, so the test waits for them
		// before counting.
		waitUntil(() -> services.getAdapter() != null && comments.getAdapter() != null);
		assertEquals(2, services.getAdapter().getCount());
		assertEquals(6, comments.getAdapter().getCount()); // five and "查看更多"
		// The last comment row starts a screen and passes store id 70003 as an extra.
		comments.getAdapter().getView(5, null, comments).performClick();
		assertEquals("70003", nextStarted(detail).getStringExtra("extra_houskepping_store_id"));
		click(detail, R.id.frameLayout_image_more); // the store's pictures
		assertEquals(BrowseImageActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
		assertTrue(texts((View) detail.findViewById(R.id.ibtn_header_favorite).getParent()).contains("收藏"));
		assertTrue(texts((View) detail.findViewById(R.id.imgbtn_right).getParent()).contains("分享"));
		click(detail, R.id.ibtn_header_favorite);
		waitUntil(() -> "收藏成功".equals(lastToast()));
		assertTrue(server.records("storeFavorites").stream().anyMatch(f -> "70003".equals(f.getString("storeId"))));
		click(detail, R.id.txt_call_phone);
		// Calling asks for confirmation in a dialog before the dial intent starts.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
		assertEquals("tel:010-64703355", nextStarted(detail).getData().toString());
		// The share count is read first, so the check holds however many shares were recorded
		// earlier.
		int shares = OnekeyShare.shares.size();
		click(detail, R.id.imgbtn_right);
		assertEquals(shares + 1, OnekeyShare.shares.size());
		click(detail, R.id.linear_all_service);
		AppointmentServiceActivity book = follow(detail, AppointmentServiceActivity.class);
		// Submitting the empty form is refused for the missing service type.
		click(book, R.id.btn_submit);
		assertEquals("请选择服务类型", lastToast());
		click(book, R.id.relative_choose_service_type);
		// pickMenu chooses the second entry of the service-type menu and the first entry of the
		// time menu.
		pickMenu(1);
		click(book, R.id.relative_choose_time_type);
		pickMenu(0);
		click(book, R.id.btn_submit);
		assertEquals("请选择服务地址", lastToast());
		type(book, R.id.et_detailed_address, "阳光花园1号楼1单元101");
		type(book, R.id.et_user_name, "王明");
		type(book, R.id.et_phone_no, "12345");
		click(book, R.id.btn_submit);
		// A five-digit phone number fails the format check.
		assertEquals("亲爱的,您的手机号码格式不对喔~~", lastToast());
		type(book, R.id.et_phone_no, "13800138000");
		type(book, R.id.et_remark, "请带清洁剂");
		click(book, R.id.btn_submit);
		follow(book, AppointmentSuccessActivity.class);
		// The appointment record holds the chosen service id, the time shown on the booking screen
		// and the remark.
		JSONObject appointment = server.records("appointments").get(server.records("appointments").size() - 1);
		assertEquals("71002", appointment.getString("serverId"));
		assertEquals(text(book, R.id.tv_service_time), appointment.getString("severTime"));
		assertEquals("请带清洁剂", appointment.getString("remarks"));
	}

	private static void pickMenu(int position) {
		// Takes the newest dialog, so it must be called right after the click that opens the menu.
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_list);
		menu.performItemClick(null, position, position);
	}

	@Test
	public void oldPaySuccessPageNeedsAPayment() {
		// Started without payment data, the older success page toasts an error and finishes itself
		// at once.
		OnlinePaySuccessActivity old = start(OnlinePaySuccessActivity.class);
		assertEquals("支付信息异常!", lastToast());
		assertTrue(old.isFinishing());
	}

	/**
	 * Builds one cart entry holding a single goods for a store. The goods id is the store name
	 * plus "-1", and freight 5 applies below a threshold of 30.
	 */
	private static ShopCartInfo cart(String store, double price, int count) {
		GoodsInfo goods = new GoodsInfo();
		goods.setId(store + "-1");
		goods.setMerchantId(store);
		goods.setPrice(price);
		goods.setTotalMoneyForFreight(30);
		goods.setFreight(5);
		return ShopCartManager.createShopCartInfo(goods, count);
	}

	/** One merchant order per cart with freight under its threshold; WeChat's fee in fen; no address, no order. */
	@Test
	public void orderAmountsFreightAndFen() {
		// Store a: 10 × 2 = 20, below 30, so freight 5 makes 25. Store b: 12.5 × 3 = 37.5, which
		// reaches 30, so there is no freight. The total is 62.5.
		PayOrderInfo pay = new PayOrderInfo();
		pay.setUserInfo(new UserInfo());
		pay.setPayType(PayType.WX);
		pay.setShopCartInfoList(java.util.Arrays.asList(cart("a", 10, 2), cart("b", 12.5, 3)));
		// For WeChat the total is converted to fen, so 62.5 becomes 6250.
		pay.setTotalMoney(WxPayHelper.calPayMoney(62.5, PayType.WX.getPayType()));
		// Without an address createOrderInfo returns null; once an address is set, the order can
		// be built.
		assertEquals(null, OrderRequestBuilder.createOrderInfo(null, pay));
		pay.setAddrInfo(new AddressInfo());
		ShopOrderInfo order = OrderRequestBuilder.createOrderInfo(null, pay);
		assertEquals(6250, order.getTotal_fee(), 0.001);
		assertEquals(25, order.getOmDTO().get(0).getTotalPayAmount(), 0.001);
		assertEquals(5, order.getOmDTO().get(0).getTransportFee(), 0.001);
		assertEquals(37.5, order.getOmDTO().get(1).getTotalPayAmount(), 0.001);
		assertEquals(0, order.getOmDTO().get(1).getTransportFee(), 0.001);
		assertEquals(37.5, order.getOmDTO().get(1).getOsDTOs().get(0).getOiDTOs().get(0).getPayAmount(), 0.001);
		// Wallet pay is not converted, and restoring 6250 for pay type HB gives 62.5 again.
		assertEquals(62.5, WxPayHelper.calPayMoney(62.5, PayType.QB.getPayType()), 0.001);
		assertEquals(62.5, WxPayHelper.restorePayMoney(6250, PayType.HB.getPayType()), 0.001);
	}
}
