/*
 * Drives each payment job in Robolectric, from the home screen through the kind's own screen and
 * PayActivity to the WeChat or wallet result, and then checks the order the test server recorded.
 * paymentHome logs in and opens the payment hub, and open then picks a kind by list position.
 * payByWxUnpaid taps pay and proves that exactly one new order exists and that its number is the
 * prepay id of the last PayReq sent through WXAPIFactory. records marks the last order paid and
 * opens 缴费记录, and recordDetail opens its first row. Because state lives in server records and
 * WXAPIFactory.sentReqs, the helpers read the last entry, so lastOrder and records only work after
 * an order has been placed.
 */
package cn.albeza.community.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.ui.common.BrowseProtocolActivity;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.life.OnlinePaySuccessActivity2;
import cn.albeza.community.ui.mine.OrderListActivity;
import cn.albeza.community.ui.payment.ParkActivity;
import cn.albeza.community.ui.payment.PayActivity;
import cn.albeza.community.ui.payment.PaymentDetailActivity;
import cn.albeza.community.ui.payment.PaymentStatisticsActivity;
import cn.albeza.community.ui.payment.PhoneActivity;
import cn.albeza.community.ui.payment.PropertyActivity;
import cn.albeza.community.ui.payment.PropertyListActivity;
import cn.albeza.community.ui.payment.PropertyPaySuccessActivity;
import cn.albeza.community.ui.payment.SdmComfirmActivity;
import cn.albeza.community.ui.payment.SdmSearchActivity;
import cn.albeza.community.ui.payment.TrafficListActivity;
import cn.albeza.community.ui.payment.TrafficSearchActivity;
import cn.albeza.community.ui.property.PaymentHomeActivity;
import cn.albeza.community.logic.pay.WxPayHelper;
import cn.albeza.community.wxapi.WXPayEntryActivity;
import cn.albeza.community.wxapi.pay.AppRegister;

/** The payment jobs, each from Home → 物业缴费 (or "mine" → 缴费记录) after login. */
public class PaymentTest extends AppTestBase {

	/** The seeded member whose wallet is open (pay password 123123). */
	private static final String WALLET_PHONE = "13500135000";

	/**
	 * Logs in before starting MainActivity, so the home screen opens as that member, then taps the
	 * home service icon and follows the started screen into the payment hub.
	 */
	private PaymentHomeActivity paymentHome(String phone) {
		login(phone);
		MainActivity main = start(MainActivity.class);
		click(main, R.id.iv_home_char_4_svc);
		return follow(main, PaymentHomeActivity.class);
	}

	/** Opens the payment kind at position of the 物业缴费 list. */
	private <T extends Activity> T open(String phone, int position, Class<T> screen) {
		PaymentHomeActivity home = paymentHome(phone);
		// The position picks the kind. In this class, 0 opens PropertyActivity, 1 opens
		// ParkActivity, 2, 3 and 4 open SdmSearchActivity, 5 opens PhoneActivity and 6 opens
		// TrafficSearchActivity.
		pick(home, R.id.feature_list_view, position);
		return follow(home, screen);
	}

	private static void pick(Activity screen, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
		// getChildAt counts only attached children, so a child index equals the adapter position
		// only while the first row is on screen. The position is also passed as the row id.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** Picks the entry at position of the menu dialog now showing. */
	private void menu(int position) {
		// Blocks until the newest dialog is showing and holds the menu list, because the list
		// lookup below would otherwise return null and the click would fail.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_list) != null);
		AdapterView<?> list = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_list);
		// The row view is passed as null, so this works only while the dialog's item listener
		// reads the position alone.
		list.performItemClick(null, position, position);
	}

	/** Whether the view or one inside it shows the text. */
	private static boolean shows(View view, String text) {
		// Only a whole-text match counts, so "100.00元" does not match "100.00元(北京-移动)".
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		// The instanceof check sits in the loop condition, so a leaf view skips the loop and falls
		// through to false.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The payment order the stand-in made last. */
	private JSONObject lastOrder() {
		List<JSONObject> orders = server.records("orders");
		// Throws IndexOutOfBoundsException when no order has been recorded yet.
		return orders.get(orders.size() - 1);
	}

	/** Taps pay (WeChat) and waits for the pay order; the WeChat stand-in answers unpaid. */
	private JSONObject payByWxUnpaid(PayActivity pay) {
		// Counting the orders first lets the size check below prove that one tap made exactly one
		// order.
		int before = server.records("orders").size();
		click(pay, R.id.pay_btn);
		// The WeChat answer is unpaid, so the entry screen shows the pay-failed toast and finishes
		// itself.
		WXPayEntryActivity answer = follow(pay, WXPayEntryActivity.class);
		assertEquals("支付失败!", lastToast());
		assertTrue(answer.isFinishing());
		assertEquals(before + 1, server.records("orders").size());
		JSONObject order = lastOrder();
		// Ties the request handed to WeChat to the backend order: its prepayId must equal that
		// order's orderNo.
		assertEquals(order.getString("orderNo"), ((PayReq) WXAPIFactory.sentReqs.get(WXAPIFactory.sentReqs.size() - 1)).prepayId);
		assertFalse(server.isPaid(order.getString("orderNo")));
		return order;
	}

	/** Marks the last payment paid and opens "mine" → 缴费记录, which lists it. */
	private PaymentStatisticsActivity records() {
		// Marking the order paid first is what lets 缴费记录 list it. Calling this again for an order
		// that is already paid simply sets it paid once more.
		server.setPaid(lastOrder().getString("orderNo"));
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_layout_mine_radio);
		// The mine entry view exists only after the mine tab has been built, so the code waits for
		// it before clicking.
		waitUntil(() -> main.findViewById(R.id.frag_mine_payment) != null);
		click(main, R.id.frag_mine_payment);
		PaymentStatisticsActivity records = follow(main, PaymentStatisticsActivity.class);
		AdapterView<?> rows = (AdapterView<?>) records.findViewById(R.id.list_view_payment_list);
		// Waits for at least one attached row, because recordDetail takes child 0 and would get
		// null on an empty list.
		waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
		return records;
	}

	/** Opens the listed record's detail from 缴费记录. */
	private PaymentDetailActivity recordDetail(PaymentStatisticsActivity records) {
		((AdapterView<?>) records.findViewById(R.id.list_view_payment_list)).getChildAt(0).findViewById(R.id.paystat_layout).performClick();
		// Opens the first attached row, which is the only row in most of these tests.
		return follow(records, PaymentDetailActivity.class);
	}

	@Test
	public void propertyFeeByWeChatUnpaidThenPaid() {
		// Position 0 is the property fee. The house's three unpaid months total ￥774.50.
		PropertyActivity property = open(PHONE, 0, PropertyActivity.class);
		waitUntil(() -> text(property, R.id.text_month_count).equals("3个月"));
		assertEquals("￥774.50", text(property, R.id.text_total_amount));
		assertEquals("阳光花园", text(property, R.id.text_community_name));
		click(property, R.id.confirm_btn);
		PropertyListActivity list = follow(property, PropertyListActivity.class);
		click(list, R.id.confirm_btn);
		// Confirming with no row ticked is refused, and nothing is started.
		assertEquals("最少选择一项吧~", lastToast());
		pick(list, R.id.property_listview, 0);
		pick(list, R.id.property_listview, 1);
		// Ticking rows 0 and 1 brings the amount to ￥518.00, and the order below carries exactly
		// those 2 lines.
		assertEquals("￥518.00", text(list, R.id.text_amount));
		click(list, R.id.confirm_btn);
		PayActivity pay = follow(list, PayActivity.class);
		// texts walks default_ll in view order, so the order of labels and values is asserted as
		// well.
		assertEquals(java.util.Arrays.asList("收费项目", "物业费", "当前小区:", "阳光花园", "总金额:", "￥518.00"), texts(pay.findViewById(R.id.default_ll)));
		JSONObject order = payByWxUnpaid(pay);
		assertEquals(518.0, order.getDoubleValue("totalPayAmount"), 0.001);
		assertEquals(2, order.getJSONArray("lines").size());

		// the test's own calls: WeChat and the backend say paid; the retry reuses the prepay id
		String prepayId = order.getString("orderNo");
		// Both sides now report the prepay id as paid, so the second tap reaches the success
		// screen without a new order.
		WXAPIFactory.setPaid(prepayId);
		server.setPaid(prepayId);
		click(pay, R.id.pay_btn);
		WXPayEntryActivity paid = follow(pay, WXPayEntryActivity.class);
		PropertyPaySuccessActivity success = follow(paid, PropertyPaySuccessActivity.class);
		// Equality with the first order proves the retry reused it instead of recording a new one.
		assertEquals(order, lastOrder());
		assertTrue(text(success, R.id.amountTextView).startsWith("￥518"));
		assertTrue(text(success, R.id.amountInfo).startsWith("缴费时间:"));
		click(success, R.id.finishBtn);
		// finishBtn leads back to the payment hub rather than to the property screen.
		follow(success, PaymentHomeActivity.class);

		// the paid months are gone from the house's bills
		PropertyActivity again = start(PropertyActivity.class);
		// Two of the three months were paid, so 3 − 2 leaves 1 month owing.
		waitUntil(() -> text(again, R.id.text_month_count).equals("1个月"));
		// The detail of the paid property record shows the house address row.
		assertEquals(java.util.Arrays.asList("缴费地址:", "阳光花园1号楼1单元101"), texts(recordDetail(records()).findViewById(R.id.pay_extra_layout)));
	}

	@Test
	public void parkingFeeQueriedAtFiveCharacters() {
		// Position 1 is parking, and the province prefix defaults before any typing.
		ParkActivity park = open(PHONE, 1, ParkActivity.class);
		assertEquals("粤", text(park, R.id.provinceText));
		// Four characters are too few, so confirm shows the car-number error.
		type(park, R.id.plateNumberEdit, "1234");
		click(park, R.id.confirmButton);
		assertEquals(park.getString(R.string.error_submit_park_pay_carNumber), lastToast());

		type(park, R.id.plateNumberEdit, "99999");
		// The lookup fires on typing the fifth character, without a button press. This plate has
		// no parking record.
		waitUntil(() -> "未查询到该车辆的停车信息".equals(lastToast()));
		click(park, R.id.confirmButton);
		// After a failed lookup, confirm says there is no parking fee to pay.
		assertEquals("您没有要缴的停车费", lastToast());

		type(park, R.id.plateNumberEdit, "12345");
		// A found plate fills in the monthly price and the carport type.
		waitUntil(() -> text(park, R.id.priceText).equals("300.00元/月"));
		assertEquals("地下固定车位", text(park, R.id.carportTypeText));
		click(park, R.id.monthSpinnerLayout);
		// The third menu entry is three months: 300.00 × 3 = 900.00元, and the detail later shows
		// 3个月.
		menu(2);
		assertEquals("900.00元", text(park, R.id.paymentText));
		click(park, R.id.confirmButton);
		PayActivity pay = follow(park, PayActivity.class);
		JSONObject order = payByWxUnpaid(pay);
		assertEquals(900.0, order.getDoubleValue("totalPayAmount"), 0.001);
		// The plate stored on the order line starts with the province prefix shown on screen,
		// followed by the typed characters.
		assertEquals("粤A12345", order.getJSONArray("lines").getJSONObject(0).getString("licenseNumber"));
		PaymentDetailActivity detail = recordDetail(records());
		assertEquals(java.util.Arrays.asList("车位类型", "地下固定车位", "所缴时长:", "3个月"), texts(detail.findViewById(R.id.park_extra_layout)));
		List<String> shown = texts(detail.getWindow().getDecorView()); // 地址 after 车牌号
		// The four texts starting at the plate label must come in this order, so the address row
		// follows the plate row.
		assertEquals(java.util.Arrays.asList("车牌号", "粤A12345", "地址", "阳光花园地下车库B-018"), shown.subList(shown.indexOf("车牌号"), shown.indexOf("车牌号") + 4));
		// The parking detail hides the pay-time row.
		assertFalse(detail.findViewById(R.id.pay_time_layout).isShown());
	}

	@Test
	public void waterBillQueriedConfirmedAndPaid() {
		// Position 2 is water, and the screen title comes from the water string.
		SdmSearchActivity search = open(PHONE, 2, SdmSearchActivity.class);
		assertEquals(search.getString(R.string.title_sdm_water), text(search, R.id.title_bar_center_text_view));
		assertEquals("阳光花园", text(search, R.id.address_value));
		click(search, R.id.agree_protocol_text);
		// Tapping the protocol text opens the protocol browser rather than toggling agreement.
		assertEquals(BrowseProtocolActivity.class.getName(), nextStarted(search).getComponent().getClassName());

		click(search, R.id.company_layout);
		// The first company in the menu fills the charging-unit field.
		menu(0);
		assertEquals("北京市自来水集团", text(search, R.id.charging_unit));
		click(search, R.id.btn_submit);
		// Submitting with an empty user number is refused first.
		assertEquals(search.getString(R.string.prompt_sdm_user_number_not_null), lastToast());
		type(search, R.id.user_number_value, "1100200301");
		// The agreement starts ticked: this first tap unticks it, so submit shows the agree
		// reminder, and the second tap ticks it again.
		click(search, R.id.protocol_layout);
		click(search, R.id.btn_submit);
		assertEquals(search.getString(R.string.prompt_sdm_agree_remind), lastToast());
		click(search, R.id.protocol_layout);
		click(search, R.id.btn_submit);
		SdmComfirmActivity confirm = follow(search, SdmComfirmActivity.class);
		assertEquals("￥86.40", text(confirm, R.id.paymentTextView));
		assertEquals("王明", text(confirm, R.id.houseOwnerTextView));
		click(confirm, R.id.sdm_confirm_btn);
		PayActivity pay = follow(confirm, PayActivity.class);
		// A queried bill shows its total row on the pay screen.
		assertTrue(pay.findViewById(R.id.amount_tv).isShown());
		JSONObject order = payByWxUnpaid(pay);
		assertEquals(86.4, order.getDoubleValue("totalPayAmount"), 0.001);
		// Water orders are stored with kind "S" and prepaid electric orders with "D".
		assertEquals("S", order.getString("kind"));
		PaymentDetailActivity detail = recordDetail(records()); // no parking rows
		// Neither the parking rows nor the number row appear in a water record's detail.
		assertFalse(detail.findViewById(R.id.park_extra_layout).isShown() || detail.findViewById(R.id.number_text).isShown());
		assertEquals(java.util.Arrays.asList("用水地址:", "阳光花园1号楼1单元101"), texts(detail.findViewById(R.id.pay_extra_layout)));
	}

	@Test
	public void unknownUtilityNumberGetsTheBillersMessage() {
		// Position 4 with the first company chosen; user number 0000 has no bill.
		SdmSearchActivity search = open(PHONE, 4, SdmSearchActivity.class);
		click(search, R.id.company_layout);
		menu(0);
		assertEquals("北京燃气集团", text(search, R.id.charging_unit));
		type(search, R.id.user_number_value, "0000");
		click(search, R.id.btn_submit);
		// The biller's message comes in a dialog, not a toast, so the code searches the dialog's
		// view tree for it.
		waitUntil(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "未查询到该户号的账单，请核对用户编号"));
		// No screen starts after a failed lookup.
		assertNull(Shadows.shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void prepaidElectricGoesStraightToPayWithItsAmountRules() {
		// The prepaid account owes nothing, so submit goes straight to PayActivity with no confirm
		// screen.
		PayActivity pay = prepaidElectric(PHONE);
		assertTrue(pay.findViewById(R.id.input_et).isShown()); // nothing owed: no owed row, the amount field still
		assertFalse(pay.findViewById(R.id.amount_tv).isShown()); // nor the bill's 总金额
		click(pay, R.id.pay_btn);
		// An empty amount is refused before any order is made.
		assertEquals("请输入预付费金额!", lastToast());
		type(pay, R.id.input_et, "6000");
		click(pay, R.id.pay_btn);
		// An amount of 6000 breaks the prepay limit, and the message is read from that string.
		assertEquals(pay.getString(R.string.prepay_amount_limit), lastToast());
		type(pay, R.id.input_et, "120");
		JSONObject order = payByWxUnpaid(pay);
		assertEquals(120.0, order.getDoubleValue("totalPayAmount"), 0.001);
		assertEquals("D", order.getString("kind"));
	}

	/** A wallet attempt left unpaid, then WeChat: a smaller prepaid amount is valid, nothing being owed. */
	@Test
	public void prepaidAmountLoweredAfterAnUnpaidWalletAttempt() {
		// The binding must be edited before prepaidElectric logs in, so that the wallet member can
		// query this house's account.
		server.records("bindings").get(0).put("memberId", "20010"); // the wallet member lives in the house
		PayActivity pay = prepaidElectric(WALLET_PHONE);
		type(pay, R.id.input_et, "120");
		click(pay, R.id.pay_btn);
		// Enters the wallet pay password on the keypad; the order stays unpaid on the server,
		// hence the unfinished toast.
		keypad("123123");
		waitUntil(() -> "支付未完成,订单未支付".equals(lastToast()));
		type(pay, R.id.input_et, "100");
		// Switching to WeChat after lowering the amount makes a new order of 100, rather than
		// reusing the unpaid 120 order.
		click(pay, R.id.pay_type_layout3); // WeChat: a new order
		assertEquals(100.0, payByWxUnpaid(pay).getDoubleValue("totalPayAmount"), 0.001);
	}

	/** The member's prepaid electric account 2200300401, which owes nothing, on its pay screen. */
	private PayActivity prepaidElectric(String phone) {
		// Position 3 with the first company chosen reaches the prepaid electric account.
		SdmSearchActivity search = open(phone, 3, SdmSearchActivity.class);
		click(search, R.id.company_layout);
		menu(0);
		type(search, R.id.user_number_value, "2200300401");
		click(search, R.id.btn_submit);
		return follow(search, PayActivity.class);
	}

	@Test
	public void phoneTopUpByWalletUnpaidThenPaid() {
		// Position 5 is the phone top-up, opened as the wallet member.
		PhoneActivity phone = open(WALLET_PHONE, 5, PhoneActivity.class);
		type(phone, R.id.phone_edit_text, "12345");
		click(phone, R.id.text_view_right);
		// Twelve digits are required, so five digits give the invalid-phone error.
		assertEquals(phone.getString(R.string.error_invalid_phone), lastToast());
		type(phone, R.id.phone_edit_text, "13800138000");
		// A valid number triggers a lookup that adds the region and carrier to the default 100.00元
		// amount.
		waitUntil(() -> text(phone, R.id.phone_bill_amount_text).equals("100.00元(北京-移动)"));
		// Grid cell 0 is the 50.00元 option, and it keeps the looked-up suffix.
		pick(phone, R.id.phone_grid_view, 0);
		assertEquals("50.00元(北京-移动)", text(phone, R.id.phone_bill_amount_text));
		click(phone, R.id.text_view_right);
		PayActivity pay = follow(phone, PayActivity.class);
		click(pay, R.id.pay_btn);
		keypad("123123");
		waitUntil(() -> "支付未完成,订单未支付".equals(lastToast()));
		JSONObject order = lastOrder();
		assertEquals(50.0, order.getDoubleValue("totalPayAmount"), 0.001);
		// The topped-up number is stored on the order line as usernumber.
		assertEquals("13800138000", order.getJSONArray("lines").getJSONObject(0).getString("usernumber"));

		server.setPaid(order.getString("orderNo"));
		// After the order is marked paid, the same pay button and password reach the success
		// screen.
		click(pay, R.id.pay_btn);
		keypad("123123");
		PropertyPaySuccessActivity success = follow(pay, PropertyPaySuccessActivity.class);
		assertTrue(text(success, R.id.amountTextView).startsWith("￥50"));
		// Reads the wallet member's balance after the deduction. findFirst().get() throws if no
		// member has that phone.
		assertEquals(133.5, server.records("members").stream().filter(m -> WALLET_PHONE.equals(m.getString("phone"))).findFirst().get().getDoubleValue("tradeMenoy"), 0.001);
		List<JSONObject> records = server.records("cardRecords");
		// The last wallet card record holds the 50.0 top-up.
		assertEquals(50.0, records.get(records.size() - 1).getDoubleValue("businessAmount"), 0.001);
	}

	@Test
	public void unknownPhoneNumberLookupShowsTheLookupsMessage() {
		PhoneActivity phone = open(PHONE, 5, PhoneActivity.class);
		// This number's lookup fails with the lookup's own toast.
		type(phone, R.id.phone_edit_text, "13911112222");
		waitUntil(() -> "错误的手机号码".equals(lastToast()));
		// On failure the amount keeps its plain default, with no region suffix.
		assertEquals("100.00元", text(phone, R.id.phone_bill_amount_text));
	}

	@Test
	public void trafficFinesSearchedTickedAndPaid() {
		// Position 6 is traffic fines. The hint changes once the screen's settings have loaded,
		// which is why the code waits on it.
		TrafficSearchActivity search = open(PHONE, 6, TrafficSearchActivity.class);
		waitUntil(() -> "识别码后6位".equals(String.valueOf(((TextView) search.findViewById(R.id.vehicleIdentifierInput)).getHint())));
		type(search, R.id.plateNumberInput, "12345");
		click(search, R.id.searchButton);
		// A plate without the identifier digits is refused with the car-frame prompt.
		assertEquals(search.getString(R.string.carframecodeinput), lastToast());
		type(search, R.id.vehicleIdentifierInput, "123456");
		click(search, R.id.searchButton);
		TrafficListActivity list = follow(search, TrafficListActivity.class);
		click(list, R.id.btn_submit);
		assertEquals("最少选择一项吧~", lastToast());
		AdapterView<?> tickets = (AdapterView<?>) list.findViewById(R.id.ticket_listview);
		// Tickets are ticked through each row's checkbox view, not by an item click on the list.
		tickets.getChildAt(0).findViewById(R.id.trafic_select).performClick();
		tickets.getChildAt(1).findViewById(R.id.trafic_select).performClick();
		// Two ticked tickets total 330.00元, and the submit label becomes 提交订单.
		waitUntil(() -> text(list, R.id.user_fee_hint_text).equals("330.00元"));
		assertEquals("提交订单", text(list, R.id.btn_submit));
		click(list, R.id.btn_submit);
		PayActivity pay = follow(list, PayActivity.class);
		JSONObject order = payByWxUnpaid(pay);
		assertEquals(330.0, order.getDoubleValue("totalPayAmount"), 0.001);
		assertEquals(2, order.getJSONArray("lines").size());
		// The fine's detail lists the plate and an amount but no name or address row.
		List<String> shown = texts(recordDetail(records()).getWindow().getDecorView()); // plate and amount, no blank row
		assertTrue(shown.containsAll(java.util.Arrays.asList("粤A12345", "200.00元")) && !shown.contains("户名") && !shown.contains("地址"));
	}

	@Test
	public void paymentRecordsAndTheirDetail() {
		PhoneActivity phone = open(PHONE, 5, PhoneActivity.class);
		// No grid cell is picked, so the default 100.00元 amount is paid, and records shows 100.00元
		// as the net money.
		type(phone, R.id.phone_edit_text, "18602001234");
		click(phone, R.id.text_view_right);
		payByWxUnpaid(follow(phone, PayActivity.class));

		PaymentStatisticsActivity records = records();
		assertEquals("100.00元", text(records, R.id.net_money));
		assertEquals(records.getString(R.string.paystattype_bill), text(records, R.id.paystat_status));
		PaymentDetailActivity detail = recordDetail(records);
		assertEquals("18602001234", text(detail, R.id.phone_text));
		assertEquals(lastOrder().getString("orderNo"), text(detail, R.id.order_id_text));
		// Once the order is paid, the detail shows the success state string together with the same
		// order number.
		assertEquals(detail.getString(R.string.phone_order_state_success), text(detail, R.id.status_text));
		List<String> shown = texts(detail.getWindow().getDecorView());
		// The phone detail leaves out the carrier and address labels.
		assertFalse(shown.contains("运营商") || shown.contains("地址"));
	}

	@Test
	public void weChatRefreshBroadcastRegistersTheAppId() {
		Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
		List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager().queryBroadcastReceivers(refresh, 0);
		// The manifest must route this broadcast to AppRegister, and it must be the first receiver
		// returned.
		assertEquals(AppRegister.class.getName(), receivers.get(0).activityInfo.name);
		RuntimeEnvironment.getApplication().sendBroadcast(refresh);
		// Receiving the broadcast registers the app id that WxPayHelper returns with WXAPIFactory.
		waitUntil(() -> WXAPIFactory.registeredAppIds.contains(WxPayHelper.getAppId()));
	}

	@Test
	public void shopOrderPaidByWeChatOpensTheShopSuccessPage() {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_layout_mine_radio);
		waitUntil(() -> main.findViewById(R.id.frag_mine_order) != null);
		click(main, R.id.frag_mine_order);
		OrderListActivity orders = follow(main, OrderListActivity.class);
		((ViewPager) orders.findViewById(R.id.page_content_vp)).setCurrentItem(0);
		// A one-element array lets the lambda pass the adapter it found out to the code after the
		// wait.
		final ListAdapter[] all = new ListAdapter[1];
		waitUntil(() -> {
			View tab = orders.getSupportFragmentManager().findFragmentByTag("fragment-tab-all").getView();
			ListAdapter rows = tab == null ? null : ((ListView) tab.findViewById(R.id.list)).getAdapter();
			// The list's adapter may be wrapped for header or footer rows, so the wrapped adapter
			// is taken to count only orders; exactly 3 are expected.
			all[0] = rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
			return all[0] != null && all[0].getCount() == 3;
		});
		// getView builds a fresh, unattached row for order 0, and its pay button starts
		// PayActivity.
		all[0].getView(0, null, null).findViewById(R.id.pay_now).performClick();
		PayActivity pay = follow(orders, PayActivity.class);
		click(pay, R.id.pay_btn);
		follow(pay, WXPayEntryActivity.class);
		assertEquals("支付失败!", lastToast());
		// A shop order has no orders record here, so its prepay id is read from the last PayReq
		// sent.
		String prepayId = ((PayReq) WXAPIFactory.sentReqs.get(WXAPIFactory.sentReqs.size() - 1)).prepayId;
		WXAPIFactory.setPaid(prepayId);
		// setPaid returns true here, which shows the backend knows this prepay id.
		assertTrue(server.setPaid(prepayId));
		click(pay, R.id.pay_btn);
		// A paid shop order ends on the shop's own success page rather than the property one.
		OnlinePaySuccessActivity2 success = follow(follow(pay, WXPayEntryActivity.class), OnlinePaySuccessActivity2.class);
		assertEquals("¥39.90", text(success, R.id.tv_online_shop_pay_total));
	}
}
