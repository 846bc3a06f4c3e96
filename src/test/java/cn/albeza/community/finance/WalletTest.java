/*
 * Robolectric tests that drive the wallet from the main screen's mine tab. They cover opening a
 * wallet, reading its balance and records, a frozen wallet, a WeChat top-up, changing and
 * resetting the pay password, and paying an order from the wallet. Each test logs in as one member
 * and chains activities with follow, starting from the mine tab. The assertions check both what
 * the screens show (texts, toasts, started intents) and the server's records of members and
 * orders. So a password or balance change is read back from the records, where passwords are kept
 * as MD5 strings.
 */
package cn.albeza.community.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.ui.basic.view.dialog.ConfirmDialog;
import cn.albeza.community.ui.finance.CashActivity;
import cn.albeza.community.ui.finance.CashSettingActivity;
import cn.albeza.community.ui.finance.FindCashPasswordActivity;
import cn.albeza.community.ui.finance.ModifyCashPasswordActivity;
import cn.albeza.community.ui.finance.OpenCashActivity;
import cn.albeza.community.ui.finance.PayCashActivity;
import cn.albeza.community.ui.finance.ResetCashPasswordActivity;
import cn.albeza.community.ui.finance.SubmitOpenCashActivity;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.mine.OrderListActivity;
import cn.albeza.community.ui.payment.PayActivity;
import cn.albeza.community.wxapi.WXPayEntryActivity;
import cn.albeza.platform.util.Md5Utils;

public class WalletTest extends AppTestBase {

	/** The seeded members whose wallets are open (pay password 123123), the second one frozen. */
	private static final String WALLET_PHONE = "13500135000";
	private static final String FROZEN_PHONE = "13500135001";

	/**
	 * Logs in as phone, opens the main screen and selects the mine tab. It returns only once the
	 * balance entry can be found, because that view exists only after the mine tab's view has
	 * joined the activity's hierarchy, and every caller clicks it next.
	 */
	private MainActivity mineTab(String phone) {
		login(phone);
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_layout_mine_radio);
		waitUntil(() -> main.findViewById(R.id.frag_mine_balance_layout) != null);
		return main;
	}

	/**
	 * Uses PHONE, whose wallet is not open, so the balance entry leads to the OpenCashActivity
	 * intro rather than CashActivity; the intro's submit button then opens the form.
	 */
	private SubmitOpenCashActivity openWalletForm() {
		MainActivity main = mineTab(PHONE);
		click(main, R.id.frag_mine_balance_layout);
		OpenCashActivity intro = follow(main, OpenCashActivity.class);
		click(intro, R.id.v_submission_of_order);
		return follow(intro, SubmitOpenCashActivity.class);
	}

	@Test
	public void opensTheWalletFromTheMineTab() {
		SubmitOpenCashActivity submit = openWalletForm();
		click(submit, R.id.btn_get_sms_code);
		// The SMS code is read back from the server's record for PHONE rather than guessed, so the
		// form gets the real code.
		waitUntil(() -> server.lastSmsCode(PHONE) != null);
		// While the resend countdown runs, the button shows a seconds-left label and stays
		// disabled.
		waitUntil(() -> text(submit, R.id.btn_get_sms_code).endsWith("秒后重新获取"));
		assertFalse(submit.findViewById(R.id.btn_get_sms_code).isEnabled());
		type(submit, R.id.et_cardholder_name, "王明");
		type(submit, R.id.et_idcard_num, "11010519491231002X");
		type(submit, R.id.et_sms_code, server.lastSmsCode(PHONE));
		click(submit, R.id.btn_password_edit);
		// The keypad is entered twice, once as the password and once as its confirmation; only a
		// matching pair fills the six masks.
		keypad("135790");
		keypad("135790");
		assertEquals("******", text(submit, R.id.tv_cash_password));
		// The head button submits the form; success moves on to CashActivity.
		click(submit, R.id.headButton);
		CashActivity cash = follow(submit, CashActivity.class);
		// Opening must show up both in the local session flag and in the server's member record,
		// where the password is stored as the MD5 of the six digits.
		assertTrue(UserSession.getInstance().getUserInfo().isOpenCash());
		JSONObject member = member(PHONE);
		assertEquals("王明", member.getString("cardName"));
		assertEquals(Md5Utils.getMD5String("135790"), member.getString("paymentPassword"));
		// A newly opened wallet has a balance of zero.
		waitUntil(() -> text(cash, R.id.balance_text).equals("0.00元"));
	}

	@Test
	public void theWalletFormChecksItsFieldsPasswordsAndSmsCode() {
		SubmitOpenCashActivity submit = openWalletForm();
		// An empty form fails first on the name check, before the password or SMS code is looked
		// at.
		click(submit, R.id.headButton);
		assertEquals("姓名为空", lastToast());
		click(submit, R.id.btn_password_edit);
		keypad("135790");
		// A mismatched confirmation is rejected and clears the masked field, so the password has
		// to be entered again in full.
		keypad("135791");
		assertEquals("两次输入密码不一致", lastToast());
		assertEquals("", text(submit, R.id.tv_cash_password));
		click(submit, R.id.btn_password_edit);
		keypad("135790");
		keypad("135790");
		click(submit, R.id.btn_get_sms_code);
		waitUntil(() -> server.lastSmsCode(PHONE) != null);
		type(submit, R.id.et_cardholder_name, "王明");
		type(submit, R.id.et_idcard_num, "11010519491231002X");
		// Chooses a code that surely differs from the one sent: if the server sent 000000 it types
		// 111111, otherwise 000000.
		type(submit, R.id.et_sms_code, server.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000");
		click(submit, R.id.headButton);
		waitUntil(() -> "验证码错误".equals(lastToast()));
		// A rejected SMS code must leave the member's card not activated on the server.
		assertFalse(member(PHONE).getBooleanValue("isCardActivate"));
	}

	/**
	 * Members with an open wallet, frozen or not, go from the balance entry straight to
	 * CashActivity.
	 */
	private CashActivity wallet(String phone) {
		MainActivity main = mineTab(phone);
		click(main, R.id.frag_mine_balance_layout);
		return follow(main, CashActivity.class);
	}

	/**
	 * Counts data rows only, leaving out the load-more footer: 10 records plus one footer give a
	 * count of 11 and 10 rows.
	 */
	private static int rows(ListView list) {
		return list.getCount() - list.getFooterViewsCount();
	}

	@Test
	public void showsBalanceAndRecordsPageByPage() {
		CashActivity cash = wallet(WALLET_PHONE);
		// The seeded balance is 183.50 yuan, shown with the 元 suffix.
		waitUntil(() -> text(cash, R.id.balance_text).equals("183.50元"));
		ListView list = (ListView) cash.findViewById(R.id.cash_listview);
		waitUntil(() -> rows(list) >= 10);
		// the whole page is on screen, so the list asks for the next one as a scroll to its end does
		LoadMoreListViewContainer more = (LoadMoreListViewContainer) cash.findViewById(R.id.load_more_container);
		more.onScroll(list, 0, list.getCount(), list.getCount());
		// The second page adds 2 records, for 12 in all.
		waitUntil(() -> rows(list) == 12);
		// Position 0 holds the newest record; the row is built straight from the adapter, so it
		// needs no layout pass.
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("2024年06月", text(newest, R.id.list_cashrecord_item_layout_month_text));
		assertEquals("支付", text(newest, R.id.list_cashrecord_item_layout_tradetype_text));
		assertEquals("-9.50", text(newest, R.id.list_cashrecord_item_layout_parvalue_text));
		PtrFrameLayout refresh = (PtrFrameLayout) cash.findViewById(R.id.refresh_layout);
		refresh.autoRefresh(true, 0);
		assertTrue(refresh.isRefreshing());
		// Once the refresh ends, the list again holds all 12 records.
		waitUntil(() -> !refresh.isRefreshing() && rows(list) == 12);
	}

	@Test
	public void aFrozenWalletOffersToCallTheService() {
		CashActivity cash = wallet(FROZEN_PHONE);
		// the main screen's upgrade offer may come first: the wallet's dialog is the one asked for
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
				&& "钱包已冻结".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_title)).getText().toString()));
		Dialog frozen = ShadowDialog.getLatestDialog();
		// Confirming starts a dial intent to the service number, and the dialog stays open.
		frozen.findViewById(R.id.dialog_confirm_btn).performClick();
		Intent dial = nextStarted(cash);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getData().toString());
		assertTrue(frozen.isShowing());
		// Cancelling the frozen-wallet dialog closes the wallet screen itself.
		frozen.findViewById(R.id.dialog_cancel_btn).performClick();
		assertTrue(cash.isFinishing());
	}

	@Test
	public void topsUpThroughWeChatWhichAnswersUnpaidUntilTheTestPays() {
		CashActivity cash = wallet(WALLET_PHONE);
		waitUntil(() -> text(cash, R.id.balance_text).equals("183.50元"));
		click(cash, R.id.cash_pay_btn);
		PayCashActivity pay = follow(cash, PayCashActivity.class);
		// 5001 is over the 5000 yuan limit for one top-up, so it is refused with a toast.
		type(pay, R.id.v_immediate_payment_money, "5001");
		click(pay, R.id.v_immediate_payment);
		assertEquals("单次充值金额不能超过5000元", lastToast());
		type(pay, R.id.v_immediate_payment_money, "50");
		click(pay, R.id.v_immediate_payment);
		// The first payment comes back unpaid, so the WeChat result screen finishes at once.
		assertTrue(follow(pay, WXPayEntryActivity.class).isFinishing());
		// The prepay id is taken from the last PayReq sent, and the server's order with that id
		// must carry the 50 yuan typed.
		String prepayId = ((PayReq) WXAPIFactory.sentReqs.get(WXAPIFactory.sentReqs.size() - 1)).prepayId;
		assertFalse(server.isPaid(prepayId));
		JSONObject order = server.records("orders").stream().filter(o -> prepayId.equals(o.getString("id"))).findFirst().get();
		assertEquals(50.0, order.getDoubleValue("totalPayAmount"), 0);
		// the test pays: WeChat answers paid for this prepay, and the stand-in gets the payment notice
		WXAPIFactory.setPaid(prepayId);
		server.setPaid(prepayId);
		// Paying again with the same prepay id now reports success.
		click(pay, R.id.v_immediate_payment);
		WXPayEntryActivity paid = follow(pay, WXPayEntryActivity.class);
		assertEquals("钱包充值成功!", lastToast());
		assertTrue(nextStarted(paid).getComponent().getClassName().endsWith("CashActivity"));
		// After the top-up the balance grows from 183.50 by 50 to 233.50.
		waitUntil(() -> text(cash, R.id.balance_text).equals("233.50元"));
	}

	/**
	 * Finds the server's member record by phone; Optional.get throws NoSuchElementException if no
	 * record has that phone.
	 */
	private JSONObject member(String phone) {
		return server.records("members").stream().filter(m -> phone.equals(m.getString("phone"))).findFirst().get();
	}

	/** From the wallet, through its settings' menu, to the pay-password change. */
	private ModifyCashPasswordActivity modifyPassword() {
		CashActivity cash = wallet(WALLET_PHONE);
		waitUntil(() -> text(cash, R.id.balance_text).equals("183.50元"));
		// The header's right button is checked by the 设置 label in its parent before it is tapped.
		assertTrue(texts((View) cash.findViewById(R.id.header_right_image_btn).getParent()).contains("设置"));
		click(cash, R.id.header_right_image_btn);
		CashSettingActivity setting = follow(cash, CashSettingActivity.class);
		// The settings screen masks the name except its last character, and shows the 18-digit id
		// as 14 stars followed by its last four digits.
		assertEquals("*静", text(setting, R.id.right_name));
		assertEquals("**************0021", text(setting, R.id.idcard_number));
		assertEquals(WALLET_PHONE, text(setting, R.id.phone_number));
		click(setting, R.id.header_right_image_btn);
		// The header button opens a menu dialog, and its first item leads to the pay-password
		// change.
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_list);
		menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
		return follow(setting, ModifyCashPasswordActivity.class);
	}

	@Test
	public void changesThePayPasswordFromTheWalletSettings() {
		ModifyCashPasswordActivity modify = modifyPassword();
		click(modify, R.id.ll_old_password);
		// The old password must be the seeded 123123; the new one is entered and then confirmed.
		keypad("123123");
		click(modify, R.id.ll_new_password);
		keypad("654321");
		click(modify, R.id.ll_confirm_password);
		keypad("654321");
		click(modify, R.id.btn_next);
		follow(modify, CashActivity.class);
		assertEquals("修改成功", lastToast());
		// The change must reach the server as the MD5 of the new digits.
		assertEquals(Md5Utils.getMD5String("654321"), member(WALLET_PHONE).getString("paymentPassword"));
	}

	@Test
	public void resetsAForgottenPayPasswordAfterNameIdAndSms() {
		ModifyCashPasswordActivity modify = modifyPassword();
		// The forgotten-password path asks for name, id number and an SMS code before it allows a
		// new password.
		click(modify, R.id.v_forgotten_pwd);
		FindCashPasswordActivity find = follow(modify, FindCashPasswordActivity.class);
		type(find, R.id.name_edit, "陈静");
		type(find, R.id.idcard_edit, "110105198803150021");
		click(find, R.id.reset_send_code_btn);
		waitUntil(() -> server.lastSmsCode(WALLET_PHONE) != null);
		type(find, R.id.sms_edit, server.lastSmsCode(WALLET_PHONE));
		click(find, R.id.header_right_image_btn);
		ResetCashPasswordActivity reset = follow(find, ResetCashPasswordActivity.class);
		click(reset, R.id.ll_reset_new_password);
		keypad("246810");
		click(reset, R.id.ll_reset_confirm_password);
		keypad("246810");
		click(reset, R.id.v_confirm);
		follow(reset, CashActivity.class);
		// The reset password is stored on the server as its MD5, just as a change is.
		assertEquals(Md5Utils.getMD5String("246810"), member(WALLET_PHONE).getString("paymentPassword"));
	}

	@Test
	public void paysAnOrderFromTheWalletOnlyWithItsPayPasswordAndStaysUnpaid() {
		MainActivity main = mineTab(WALLET_PHONE);
		click(main, R.id.frag_mine_order);
		OrderListActivity orders = follow(main, OrderListActivity.class);
		((ViewPager) orders.findViewById(R.id.page_content_vp)).setCurrentItem(1);
		// A one-element array lets the wait lambda hand the found list out to the test.
		ListView[] waitPay = new ListView[1];
		waitUntil(() -> {
			// The tab fragment's view stays null until the pager has created it, so the lookup is
			// repeated inside the wait.
			View tab = orders.getSupportFragmentManager().findFragmentByTag("fragment-tab-wait_pay").getView();
			waitPay[0] = tab == null ? null : (ListView) tab.findViewById(R.id.list);
			return waitPay[0] != null && rows(waitPay[0]) == 1;
		});
		waitPay[0].getAdapter().getView(0, null, waitPay[0]).findViewById(R.id.pay_now).performClick();
		PayActivity pay = follow(orders, PayActivity.class);
		click(pay, R.id.pay_btn);
		// A wrong pay password is refused before any payment is made.
		keypad("111111");
		waitUntil(() -> "支付密码错误".equals(lastToast()));
		click(pay, R.id.pay_btn);
		keypad("123123");
		// Even with the right password the order stays unpaid, so the server's order and the
		// member's balance are unchanged.
		waitUntil(() -> "支付未完成,订单未支付".equals(lastToast()));
		assertFalse(server.isPaid("SO88010"));
		assertEquals(183.5, member(WALLET_PHONE).getDoubleValue("tradeMenoy"), 0);
	}
}
