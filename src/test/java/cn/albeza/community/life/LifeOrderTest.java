package cn.albeza.community.life;

import static cn.albeza.community.life.LifeBrowseTest.count;
import static cn.albeza.community.life.LifeBrowseTest.row;
import static cn.albeza.community.life.LifeBrowseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import cn.albeza.community.logic.pay.PayCacheManager;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.logic.api.mine.data.model.AreaInfo;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.life.AddAddressActivity;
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

	@Before
	public void emptyCart() {
		ShopCartManager.getInstance().clean();
		PayCacheManager.getInstance().clear();
	}

	/** From the home tab: the mall's first goods into the cart, the cart settled. */
	private OnlineOrderConfirmActivity settleCart(String phone) {
		login(phone);
		MainActivity main = start(MainActivity.class);
		click(main, R.id.iv_home_char_3_svc);
		OnlineShopActivity mall = follow(main, OnlineShopActivity.class);
		waitUntil(() -> mall.findViewById(R.id.oi_bmwf_lv_goods) != null && count((ListView) mall.findViewById(R.id.oi_bmwf_lv_goods)) == 1);
		row((ListView) mall.findViewById(R.id.oi_bmwf_lv_goods), 0).findViewById(R.id.tv_to_cart).performClick();
		click(mall, R.id.right_btn1);
		ShopCartActivity cart = follow(mall, ShopCartActivity.class);
		click(cart, R.id.btn_settlement);
		return follow(cart, OnlineOrderConfirmActivity.class);
	}

	/** Types digits on the pay-password keypad now showing and waits for it to close. */
	private void keypad(String digits) {
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.gv_pwd_keyboard) != null);
		final Dialog dialog = ShadowDialog.getLatestDialog();
		GridView keys = (GridView) dialog.findViewById(R.id.gv_pwd_keyboard);
		for (char digit : digits.toCharArray()) {
			int position = digit == '0' ? 10 : digit - '1';
			keys.performItemClick(keys.getChildAt(position), position, position);
		}
		waitUntil(() -> !dialog.isShowing());
	}

	@Test
	public void cartOrderPaidByWeChatListsItsSubOrders() {
		OnlineOrderConfirmActivity confirm = settleCart(PHONE);
		waitUntil(() -> "王明".equals(text(confirm, R.id.tv_order_confirm_addr_name)));
		assertEquals("¥24.90", text(confirm, R.id.tv_order_confirm_money));
		click(confirm, R.id.tv_order_confirm_submitOrder);
		WXPayEntryActivity unpaid = follow(confirm, WXPayEntryActivity.class);
		assertEquals("支付失败!", lastToast());
		List<JSONObject> orders = server.records("orders");
		JSONObject order = orders.get(orders.size() - 1);
		assertEquals(24.9, order.getDoubleValue("totalPayAmount"), 0.001);
		assertTrue(!server.isPaid(order.getString("id")));
		String prepayId = ((PayReq) WXAPIFactory.sentReqs.get(0)).prepayId;
		WXAPIFactory.setPaid(prepayId);
		assertTrue(server.setPaid(prepayId));
		click(confirm, R.id.tv_order_confirm_submitOrder);
		WXPayEntryActivity paid = follow(confirm, WXPayEntryActivity.class);
		OnlinePaySuccessActivity2 success = follow(paid, OnlinePaySuccessActivity2.class);
		assertEquals("¥24.90", text(success, R.id.tv_online_shop_pay_total));
		ListView subs = (ListView) success.findViewById(R.id.lv_online_shop_pay_result);
		assertEquals(1, count(subs));
		row(subs, 0).findViewById(R.id.btn_print).performClick();
		OrderDetailActivity detail = follow(success, OrderDetailActivity.class);
		waitUntil(() -> order.getString("orderNo").equals(text(detail, R.id.order_detail_id)));
	}

	/** From the "mine" tab: the member's addresses. */
	private ShopingAddressActivity addresses() {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_layout_mine_radio);
		waitUntil(() -> main.findViewById(R.id.frag_mine_appointment_grid) != null);
		click(main, R.id.frag_mine_appointment_grid);
		return follow(main, ShopingAddressActivity.class);
	}

	/** Adds an address on the add screen: name, phone, a region picked in SelectAreaActivity, street. */
	private void addAddress(ShopingAddressActivity list, String street) {
		click(list, R.id.title_add_shop_address);
		AddAddressActivity add = follow(list, AddAddressActivity.class);
		click(add, R.id.btn_add_address);
		assertEquals("用户姓名不能为空哦~", lastToast());
		type(add, R.id.et_name, "王明");
		type(add, R.id.et_phone, "13800138000");
		type(add, R.id.et_address, street);
		click(add, R.id.btn_add_address);
		assertEquals("省市不能为空哦", lastToast());
		click(add, R.id.relative_region);
		SelectAreaActivity picker = follow(add, SelectAreaActivity.class);
		for (String name : new String[] {"广东省", "深圳市", "南山区"}) {
			ListView areas = (ListView) picker.findViewById(R.id.listview);
			int position = 0;
			while (!name.equals(((AreaInfo) areas.getAdapter().getItem(position)).getName())) {
				position++;
			}
			areas.performItemClick(areas.getAdapter().getView(position, null, areas), position, position);
		}
		Shadows.shadowOf(add).receiveResult(picker.getIntent(), Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
		click(add, R.id.btn_add_address);
		waitUntil(() -> add.isFinishing());
		assertEquals("保存地址成功", lastToast());
		Shadows.shadowOf(list).receiveResult(new Intent(list, AddAddressActivity.class), Shadows.shadowOf(add).getResultCode(), null);
	}

	@Test
	public void mineAddressesAddAndSwipeDelete() {
		ShopingAddressActivity list = addresses();
		ListView rows = (ListView) list.findViewById(R.id.shop_address_listview);
		waitUntil(() -> count(rows) == 1);
		addAddress(list, "科技园路1号");
		waitUntil(() -> count(rows) == 2);
		assertEquals("科技园路1号", text(rows.getAdapter().getView(1, null, rows), R.id.tv_address));
		JSONObject saved = server.records("addresses").get(server.records("addresses").size() - 1);
		assertEquals("440305", saved.getString("district"));
		// swipe the first row to the left: its delete button shows
		list.findViewById(android.R.id.content).getRootView().measure(480, 800);
		rows.layout(0, 0, 480, 800);
		View first = rows.getChildAt(0);
		float y = first.getTop() + first.getHeight() / 2f;
		long now = android.os.SystemClock.uptimeMillis();
		rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, y, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, y, 0));
		rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, y, 0));
		View delete = ((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(1)).getChildAt(0);
		assertTrue(delete.isShown());
		delete.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
		waitUntil(() -> "删除成功".equals(lastToast()) && count(rows) == 1);
		assertEquals(null, server.records("addresses").stream().filter(a -> "63001".equals(a.getString("id"))).findAny().orElse(null));
	}

	@Test
	public void orderWithoutAddressIsRefusedUntilOneIsAddedAndPicked() {
		OnlineOrderConfirmActivity confirm = settleCart("13911112222");
		waitUntil(() -> "暂无收货地址".equals(lastToast()));
		click(confirm, R.id.tv_order_confirm_submitOrder);
		assertEquals("请选择收货地址信息!", lastToast());
		int orders = server.records("orders").size();
		click(confirm, R.id.ll_order_confirm_addrTip);
		ShopingAddressActivity list = follow(confirm, ShopingAddressActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.shop_address_listview);
		addAddress(list, "科技园路1号");
		waitUntil(() -> count(rows) == 1);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		assertTrue(list.isFinishing());
		Shadows.shadowOf(confirm).receiveResult(new Intent(confirm, ShopingAddressActivity.class), Shadows.shadowOf(list).getResultCode(), Shadows.shadowOf(list).getResultIntent());
		assertEquals("科技园路1号", text(confirm, R.id.tv_order_confirm_addr_address));
		assertEquals(orders, server.records("orders").size());
	}

	@Test
	public void walletPaysOnlyOnceTheOrderIsPaid() {
		OnlineOrderConfirmActivity confirm = settleCart("13500135000");
		waitUntil(() -> "陈静".equals(text(confirm, R.id.tv_order_confirm_addr_name)));
		assertTrue(((CheckBox) confirm.findViewById(R.id.cb_order_confirm_qbpay)).isChecked());
		// Alipay can be chosen, but submitting it does nothing
		click(confirm, R.id.rl_order_confirm_alipay);
		click(confirm, R.id.tv_order_confirm_submitOrder);
		assertEquals(0, server.records("orders").stream().filter(o -> "20010".equals(o.getString("memberNo"))).count());
		click(confirm, R.id.rl_order_confirm_qbpay);
		click(confirm, R.id.tv_order_confirm_submitOrder);
		keypad("123123");
		waitUntil(() -> "支付未完成,订单未支付".equals(lastToast()));
		JSONObject order = server.records("orders").get(server.records("orders").size() - 1);
		assertEquals("20010", order.getString("memberNo"));
		assertEquals("QB", order.getString("payType"));
		assertEquals(24.9, order.getDoubleValue("totalPayAmount"), 0.001);
		server.setPaid(order.getString("id"));
		click(confirm, R.id.tv_order_confirm_submitOrder);
		keypad("123123");
		OnlinePaySuccessActivity2 success = follow(confirm, OnlinePaySuccessActivity2.class);
		assertEquals("¥24.90", text(success, R.id.tv_online_shop_pay_total));
	}
}
