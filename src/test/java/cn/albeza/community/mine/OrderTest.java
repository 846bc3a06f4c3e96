/*
 * Drives the order list's four tabs and the order detail screen through paying, cancelling,
 * tracking, confirming receipt and evaluating. Each test first sets the shared orders field
 * through openFromMine, and tab, rows and detail all read that field. Screens the app asks to
 * start are mostly only inspected through next, and their intents and extras are compared. State
 * changes are checked as the statusTotal the server stores for each order number. Seeded orders
 * SO88001, SO88002 and SO88003 appear in the wait-pay, wait-receive and wait-evaluate tabs.
 */
package cn.albeza.community.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.List;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.life.data.model.OrderInfo;
import cn.albeza.community.logic.model.WebInfo;
import cn.albeza.community.ui.common.BrowseWebActivity;
import cn.albeza.community.ui.life.OnlineGoodsInfoActivity;
import cn.albeza.community.ui.life.OnlineShopActivity;
import cn.albeza.community.ui.mine.OrderDetailActivity;
import cn.albeza.community.ui.mine.OrderListActivity;
import cn.albeza.community.ui.mine.OrdersEvaInfoActivity;
import cn.albeza.community.ui.payment.PayActivity;
import cn.albeza.community.logic.model.PayInfo;

public class OrderTest extends MineTestBase {

	/**
	 * The fragment tags of the four tabs, in ViewPager order: all, wait pay, wait receive, wait
	 * evaluate.
	 */
	static final String[] TABS = {"fragment-tab-all", "fragment-tab-wait_pay", "fragment-tab-wait_receive", "fragment-tab-wait_eva"};

	OrderListActivity orders;

	/**
	 * Moving the pager first makes the fragment build its view. Until then the view is null, and
	 * this returns null so callers can poll.
	 */
	ListView tab(int index) {
		((ViewPager) orders.findViewById(R.id.page_content_vp)).setCurrentItem(index);
		View view = orders.getSupportFragmentManager().findFragmentByTag(TABS[index]).getView();
		return view == null ? null : (ListView) view.findViewById(R.id.list);
	}

	/** Opens the tab and waits for its rows. */
	ListView rows(int index, int count) {
		// Polls tab until its list exists and holds count rows. For example, rows(1, 0) after a
		// cancel waits for the wait-pay tab to empty.
		waitUntil(() -> tab(index) != null && items(tab(index)).getCount() == count);
		return tab(index);
	}

	/** Opens the detail the app starts from orders and waits for the order to load. */
	OrderDetailActivity detail() {
		// A single goods row in the detail list marks the order as loaded.
		OrderDetailActivity detail = follow(orders, OrderDetailActivity.class);
		ListView goods = (ListView) detail.findViewById(R.id.order_detail_list);
		waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 1);
		return detail;
	}

	String status(String orderNo) {
		// Takes the first server order with this number. get() throws if no such order exists.
		return server.records("orders").stream().filter(o -> orderNo.equals(o.getString("orderNo"))).findFirst().get().getString("statusTotal");
	}

	@Test
	public void allTabOpensTheDetailWhichPays() {
		orders = openFromMine(R.id.frag_mine_order, OrderListActivity.class);
		// The all tab lists all three seeded orders, and row 0 is SO88001.
		ListView all = rows(0, 3);
		assertEquals("果园鲜生", ((TextView) row(all, 0).findViewById(R.id.merchant_name)).getText().toString());
		tapRow(all, 0);
		OrderDetailActivity detail = detail();
		assertEquals("SO88001", detail.getIntent().getStringExtra("extra_order_id"));
		tapRow((ListView) detail.findViewById(R.id.order_detail_list), 0); // the goods row opens its goods
		assertEquals(OnlineGoodsInfoActivity.class.getName(), next(detail).getComponent().getClassName());
		// An unpaid order offers payment but not receipt confirmation.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.order_detail_to_pay).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.order_detail_to_order_receive).getVisibility());
		click(detail, R.id.order_detail_to_pay);
		Intent pay = next(detail);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// The order travels to the pay screen wrapped in a PayInfo of the ORDER business type.
		PayInfo info = (PayInfo) pay.getSerializableExtra("extra_user_property");
		assertEquals(GlobalEnums.PayBusinessType.ORDER, info.getType());
		assertEquals("SO88001", ((OrderInfo) info.getObj()).getOrderNo());
		click(detail, R.id.order_detail_buy_continue_shopping);
		assertEquals(OnlineShopActivity.class.getName(), next(detail).getComponent().getClassName());
	}

	@Test
	public void waitPayRowPaysAndCancels() {
		orders = openFromMine(R.id.frag_mine_order, OrderListActivity.class);
		ListView waitPay = rows(1, 1);
		row(waitPay, 0).findViewById(R.id.pay_now).performClick();
		Intent pay = next(orders);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("SO88001", ((OrderInfo) ((PayInfo) pay.getSerializableExtra("extra_user_property")).getObj()).getOrderNo());

		// Cancelling needs the confirm dialog. The order then leaves the wait-pay tab, and the
		// server records the cancelled status that detailCancelsAndConfirmsReceipt also expects.
		row(waitPay, 0).findViewById(R.id.cancel_order).performClick();
		confirm();
		rows(1, 0);
		assertEquals("0131", status("SO88001"));
	}

	@Test
	public void waitReceiveRowShowsLogisticsAndConfirmsReceipt() {
		orders = openFromMine(R.id.frag_mine_order, OrderListActivity.class);
		ListView waitReceive = rows(2, 1);
		// This button opens a web page whose URL carries the carrier and the tracking number.
		row(waitReceive, 0).findViewById(R.id.del_order).performClick();
		Intent web = next(orders);
		assertEquals(BrowseWebActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(((WebInfo) web.getSerializableExtra("extra_browse_web_info")).getUrl().contains("type=shunfeng&postid=SF1234567890"));

		row(waitReceive, 0).findViewById(R.id.confirm_receive).performClick();
		confirm();
		rows(2, 0);
		assertEquals("0180", status("SO88002"));
		// After receipt is confirmed, SO88002 moves to the evaluation tab, which then holds two
		// orders.
		rows(3, 2);
	}

	@Test
	public void detailCancelsAndConfirmsReceipt() {
		orders = openFromMine(R.id.frag_mine_order, OrderListActivity.class);
		tapRow(rows(2, 1), 0);
		OrderDetailActivity receive = detail();
		assertEquals(View.VISIBLE, receive.findViewById(R.id.order_detail_to_order_receive).getVisibility());
		click(receive, R.id.order_detail_to_logistics);
		assertEquals(BrowseWebActivity.class.getName(), next(receive).getComponent().getClassName());
		click(receive, R.id.order_detail_to_order_receive);
		confirm();
		waitUntil(receive::isFinishing);
		assertEquals("确认收货成功!", lastToast());
		assertEquals("0180", status("SO88002"));

		// Back on the same orders screen, the wait-pay tab's order opens a second detail screen.
		tapRow(rows(1, 1), 0);
		OrderDetailActivity waitPay = detail();
		assertEquals(View.VISIBLE, waitPay.findViewById(R.id.order_detail_to_cancel_order).getVisibility());
		click(waitPay, R.id.order_detail_to_cancel_order);
		confirm();
		waitUntil(waitPay::isFinishing);
		assertEquals("取消订单成功!", lastToast());
		assertEquals("0131", status("SO88001"));
	}

	@Test
	public void evaluateAnOrderWithAPhoto() throws Exception {
		orders = openFromMine(R.id.frag_mine_order, OrderListActivity.class);
		ListView waitEva = rows(3, 1);
		tapRow(waitEva, 0);
		OrderDetailActivity detail = detail();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.order_detail_to_order_eva).getVisibility());
		click(detail, R.id.order_detail_to_order_eva);
		assertEquals(OrdersEvaInfoActivity.class.getName(), next(detail).getComponent().getClassName());

		row(waitEva, 0).findViewById(R.id.go_evaluate).performClick();
		OrdersEvaInfoActivity eva = follow(orders, OrdersEvaInfoActivity.class);
		ListView goods = (ListView) eva.findViewById(R.id.listView);
		View item = row(goods, 0);
		((RatingBar) item.findViewById(R.id.rpb_objecterRating)).setRating(4);
		((TextView) item.findViewById(R.id.et_comment)).setText("坚果很新鲜");
		GridView photos = (GridView) item.findViewById(R.id.gv_orderImgs);
		// An item click on cell 0 opens the picture menu. pickGalleryPicture then picks menu entry
		// 1 and returns a 40x30 PNG from a temp file.
		photos.performItemClick(null, 0, 0);
		pickGalleryPicture(eva);
		click(eva, R.id.btn_right);
		waitUntil(eva::isFinishing);
		assertEquals("评价成功!", lastToast());
		// After evaluating, the screen asks for the order list again. That intent is started below
		// so the completed status can be read.
		Intent back = next(eva);
		assertEquals(OrderListActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("0182", status("SO88003"));
		orders = start(OrderListActivity.class, back); // the rated order reads 已完成 under 全部
		// Row 2 of the all tab is SO88003, now shown as completed.
		assertEquals("已完成", ((TextView) row(rows(0, 3), 2).findViewById(R.id.order_status)).getText().toString());

		List<JSONObject> storeComments = server.records("storeComments");
		JSONObject storeComment = storeComments.get(storeComments.size() - 1);
		assertEquals("70001", storeComment.getString("storeId"));
		// No store bar was touched, so the store comment carries serviceAttitude 5.
		assertEquals(5, storeComment.getIntValue("serviceAttitude"));
		List<JSONObject> goodsComments = server.records("goodsComments");
		JSONObject goodsComment = goodsComments.get(goodsComments.size() - 1);
		assertEquals("80003", goodsComment.getString("productId"));
		assertEquals("坚果很新鲜", goodsComment.getString("content"));
		assertEquals(4, goodsComment.getIntValue("rating"));
		String photo = goodsComment.getString("imgId");
		// The goods comment's imgId must match an uploaded file record, which ties the picked
		// picture to the comment.
		assertTrue(server.records("files").stream().anyMatch(f -> photo.equals(f.getString("id"))));
	}
}
