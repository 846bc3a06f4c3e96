/*
 * Confirms an online shopping order: it lists the cart entries passed in the launching intent with
 * their total, loads the most recently used delivery address, and lets the user pick a payment
 * method before requesting an order serial number from the shop logic and starting wallet or
 * WeChat payment. Logic replies arrive asynchronously in handleMessage, keyed by message codes,
 * which stores the address or caches the returned serial number with the pay type and address
 * used. submitOrder reuses that cached serial number while pay type and address are unchanged
 * instead of creating a new order. Wallet payment continues through the password keypad, whose
 * onFinish callback sends the hashed password and the amount held by PayCacheManager.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.common.GlobalEnums;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.AddressActionType;
import cn.albeza.community.common.GlobalEnums.PayGoodsType;
import cn.albeza.community.common.GlobalEnums.PayType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.finance.data.model.QbPayInfo;
import cn.albeza.community.logic.api.life.data.model.ShopCartInfo;
import cn.albeza.community.logic.api.life.data.model.order.PayOrderInfo;
import cn.albeza.community.logic.api.life.data.model.order.ShopOrderInfo;
import cn.albeza.community.logic.api.life.data.model.order.ShopOrderTnInfo;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.community.logic.api.mine.data.model.ChitInfo;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.finance.FinanceApi;
import cn.albeza.community.logic.mine.MineApi;
import cn.albeza.community.logic.pay.PayCacheInfo;
import cn.albeza.community.logic.pay.PayCacheManager;
import cn.albeza.community.logic.pay.WxPayHelper;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.shopcart.OrderRequestBuilder;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.finance.PasswordCallback;
import cn.albeza.community.ui.finance.PasswordKeypadDialog;
import cn.albeza.community.ui.life.adapter.ShopCartAdapter;
import cn.albeza.community.ui.mine.UseChitActivity;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.Md5Utils;
import cn.albeza.platform.util.StringUtils;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 线上购物下单确认页
 */
public class OnlineOrderConfirmActivity extends BasicActivity implements PasswordCallback {

	/** 订单信息 */
	private ShopOrderInfo shopOrderInfo;

	/** 待支付的商品List数据 */
	private List<ShopCartInfo> payGoodsList;

	/** 商品总金额 */
	private double totalMoney;

	/** 选择代金券信息 */
	private ChitInfo chitInfo;

	/** 用户信息 */
	private UserInfo userInfo;

	/** 支付方式 */
	private GlobalEnums.PayType payType = GlobalEnums.PayType.QB;

	/** 下单请求Id */
	private String orderRequestId;
	/**
	 * Logic objects whose requests answer later as messages to handleMessage rather than as return
	 * values.
	 */
	private ShopApi orderLogic;
	private MineApi addressLogic;
	private FinanceApi paymentLogic;

	/**
	 * Looks up each logic by its interface type; onCreate queries the address through
	 * addressLogic, so this must have run before onCreate reaches that call.
	 */
	@Override
	protected void initLogic() {
		orderLogic = LogicManager.getLogicByClass(ShopApi.class);
		addressLogic = LogicManager.getLogicByClass(MineApi.class);
		paymentLogic = LogicManager.getLogicByClass(FinanceApi.class);
	}

	private LinearLayout addressPromptLayout;

	/** 收货地址 */
	private AddressInfo addressInfo;

	/** 下单上一次地址信息缓存, 用于二次支付 */
	private AddressInfo lastAddressInfo;
	/**
	 * With lastAddressInfo, these hold the serial number, pay type and address of the last order
	 * request that returned a non-empty serial number; submitOrder compares against them to decide
	 * whether the existing order can be paid again.
	 */
	private ShopOrderTnInfo lastTnInfo;
	private GlobalEnums.PayType lastPayType;

	private ListView goodsListView;
	private ShopCartAdapter goodsAdapter;
	private TextView nameText;
	private TextView phoneText;
	private TextView addressText;
	private TextView totalText;
	private CheckBox wxCheckBox;
	private CheckBox hbCheckBox;
	private CheckBox qbCheckBox;

	private CheckBox chitCheckBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ac_online_order_confirm);
		((TextView) this.getView(R.id.tv_main_title_bar_title))
				.setText("确认订单");
		goodsListView = (ListView) this.getView(R.id.lv_online_order_info_goodslist);
		// 支付方式
		wxCheckBox = (CheckBox) this.getView(R.id.cb_order_confirm_wxpay);
		hbCheckBox = (CheckBox) this.getView(R.id.cb_order_confirm_hbpay);
		qbCheckBox = (CheckBox) this.getView(R.id.cb_order_confirm_qbpay);
		chitCheckBox = (CheckBox) this.getView(R.id.cb_order_confirm_usechit);
		nameText = (TextView) this.getView(R.id.tv_order_confirm_addr_name);
		phoneText = (TextView) this.getView(R.id.tv_order_confirm_addr_phone);
		addressText = (TextView) this
				.getView(R.id.tv_order_confirm_addr_address);
		totalText = (TextView) this.getView(R.id.tv_order_confirm_money);

		addressPromptLayout = (LinearLayout) this
				.getView(R.id.ll_order_confirm_addrPrompt);
		// 设置监听
		this.getView(R.id.tv_order_confirm_submitOrder).setOnClickListener(
				this);
		this.getView(R.id.ll_order_confirm_addrTip).setOnClickListener(this);
		this.getView(R.id.rl_order_confirm_addrInfo).setOnClickListener(this);
		this.getView(R.id.rl_order_confirm_alipay).setOnClickListener(this);
		this.getView(R.id.rl_order_confirm_wxpay).setOnClickListener(this);
		this.getView(R.id.rl_order_confirm_qbpay).setOnClickListener(this);

		this.getView(R.id.rl_order_confirm_chit).setOnClickListener(this);
		this.getView(R.id.btn_main_title_bar_back).setOnClickListener(this);
		this.getView(R.id.tv_order_confirm_useChit).setOnClickListener(this);

		// The session user decides whether the wallet row is offered at all.
		userInfo = UserSession.getInstance().getUserInfo();
		// 没有开通钱包,不显示钱包支付
		if (!userInfo.isOpenCash()) {
			this.getView(R.id.rl_order_confirm_qbpay).setVisibility(View.GONE);
			this.getView(R.id.view_order_confirm_qb_line).setVisibility(
					View.GONE);
			// Without an opened wallet the default QB cannot be paid with, so WeChat becomes the
			// selection and the check boxes are synced to it.
			payType = GlobalEnums.PayType.WX;
			refreshPayTypeChecks();
		} else {
			// 恢复界面状态
			if (savedInstanceState != null
					&& savedInstanceState
							.containsKey("extra_key_selected_pay_type")
					&& !StringUtils.isNEmpty(savedInstanceState
							.getString("extra_key_selected_pay_type"))) {
				// Restores the pay type code stored by onSaveInstanceState under the same key, so
				// a recreated screen keeps the choice; a fresh start falls back to wallet.
				payType = GlobalEnums.PayType
						.enumOf(savedInstanceState
								.getString("extra_key_selected_pay_type"));
			} else {
				payType = GlobalEnums.PayType.QB;
			}
			this.getView(R.id.rl_order_confirm_qbpay).setVisibility(
					View.VISIBLE);
			this.getView(R.id.view_order_confirm_qb_line).setVisibility(
					View.VISIBLE);
			refreshPayTypeChecks();
		}
		// 查询最近使用的收货地址
		addressLogic.getLastedUseAddr(UserSession.getInstance().getUserID());
		// 解析提交的订单信息
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			payGoodsList = (List<ShopCartInfo>) bundle
					.getSerializable("extra_pay_order_list_data");
		} else {
			ToastUtils.showDefaultToast(this, "暂无需要支付的商品!");
			finish();
		}
		goodsAdapter = new ShopCartAdapter(this, payGoodsList);
		goodsListView.setAdapter(goodsAdapter);
		// totalMoney is what onClick checks against zero and what submitOrder converts with
		// WxPayHelper.calPayMoney into the order total.
		totalMoney = ShopCartManager.calTotalMoney(payGoodsList, true);
		totalText.setText(this.getString(R.string.shop_cart_total_money,
				StringUtils.getCashNumber(totalMoney)));
	}

	/**
	 * A known address fills the address block and hides the tip row; null shows the tip row
	 * instead, and both rows open address selection from onClick.
	 */
	private void showAddress(AddressInfo addressInfo) {
		if (addressInfo != null) {
			addressPromptLayout.setVisibility(View.GONE);
			nameText.setText(addressInfo.getUserName());
			phoneText.setText(addressInfo.getPhoneNumber());
			addressText.setText(addressInfo.getUserAddress());
			// 地址信息
			this.getView(R.id.rl_order_confirm_addrInfo).setVisibility(
					View.VISIBLE);
			// 地址提示语
			this.getView(R.id.ll_order_confirm_addrTip).setVisibility(View.GONE);
		} else {
			// 地址信息
			this.getView(R.id.rl_order_confirm_addrInfo).setVisibility(
					View.GONE);
			// 地址提示语
			this.getView(R.id.ll_order_confirm_addrTip).setVisibility(
					View.VISIBLE);
			addressPromptLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The keypad gets this activity as callback, so the entered password arrives in onFinish and
	 * closing it in onCancel().
	 */
	private void showPasswordKeypad() {
		KeyboardUtils.hideKeyboard(this);
		// 键盘输入交易密码
		PasswordKeypadDialog keypadDialog = new PasswordKeypadDialog(this);
		keypadDialog.setCallback(this);
		keypadDialog.setmTitle("请输入支付密码");
		keypadDialog.show();
	}

	/**
	 * Packs the serial number, pay type, the order's total fee, goods, order and address into a
	 * PayCacheInfo for PayCacheManager.handlePayPrepare; it relies on shopOrderInfo built in
	 * submitOrder, and must run before payment starts because onFinish reads the pay amount back
	 * from PayCacheManager.
	 */
	private void startPay(ShopOrderTnInfo tnInfo) {
		// 缓存支付信息
		PayCacheInfo payCacheInfo = new PayCacheInfo();
		payCacheInfo.setPayOrderTnInfo(tnInfo);
		payCacheInfo.setPayType(payType);
		payCacheInfo.setPayGoodsType(GlobalEnums.PayGoodsType.SHOP_CART);
		payCacheInfo.setPayMoney(shopOrderInfo.getTotal_fee());
		payCacheInfo.setPayGoodsObj(payGoodsList);
		payCacheInfo.setPayOrderObj(shopOrderInfo);
		// 收货地址
		payCacheInfo.setAddressInfo(addressInfo);
		PayCacheManager.getInstance().handlePayPrepare(payCacheInfo);
	}

	/**
	 * Without network nothing happens and no message is shown here.
	 */
	private void submitOrder() {
		boolean availableOrderPayInfo = isNetworkAvailable();
		if (availableOrderPayInfo) {
			// The cached serial number is reused only if it is non-empty and both the pay type and
			// the address (compared with equals) match the last successful request; for example,
			// paying once with wallet, then switching to WeChat makes this false, so a new order
			// is requested.
			availableOrderPayInfo = availableOrderPayInfo
					&& ((lastTnInfo != null
							&& !StringUtils.isNEmpty(lastTnInfo.getPayTn())
							&& lastPayType != null && payType == lastPayType
							&& lastAddressInfo != null && lastAddressInfo
								.equals(addressInfo)));
			if (availableOrderPayInfo) {
				Logger.d("OnlineOrderConfirmActivity",
						"exist order tn = " + lastTnInfo.getPayTn());
				startPay(lastTnInfo);
				if (payType == GlobalEnums.PayType.WX) {
					WxPayHelper.payByWX(this, lastTnInfo.getPayTn());
				} else if (payType == GlobalEnums.PayType.QB) {
					showPasswordKeypad();
				} else if (payType == GlobalEnums.PayType.HB) {
				}
				return;
			}

			// Progress dialog id 24581 ties this dialog to onCancel(int, DialogInterface), which
			// cancels the pending request via orderRequestId.
			showDialog(24581, "提交订单...", false);
			PayOrderInfo payOrderInfo = new PayOrderInfo();
			payOrderInfo.setUserInfo(UserSession.getInstance().getUserInfo());
			payOrderInfo.setPayType(payType);
			payOrderInfo.setAddrInfo(addressInfo);
			payOrderInfo.setShopCartInfoList(payGoodsList);
			// The total sent is totalMoney converted for the chosen pay type; the success pages
			// convert the cached amount back with restorePayMoney.
			payOrderInfo.setTotalMoney(WxPayHelper.calPayMoney(totalMoney,
					payType.getPayType()));
			payOrderInfo.setWyNo(this.getCurCompanyId());
			shopOrderInfo = OrderRequestBuilder.createOrderInfo(this,
					payOrderInfo);
			// The returned request id is kept only so the dialog can cancel this request; the
			// serial number itself comes back in handleMessage.
			orderRequestId = orderLogic.getTnForShop(shopOrderInfo);

		}
	}

	/**
	 * Dispatches logic replies by msg.what; respInfo is extracted once and may be null, which each
	 * case checks where it reads data.
	 */
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);
		AddressInfo addressInfo;
		ShopOrderTnInfo orderTnInfo;
		switch (msg.what) {
		// 地址查询
		case 1879048207:
			if (respInfo != null) {
				addressInfo = (AddressInfo) respInfo.getData();
				this.addressInfo = addressInfo;
				showAddress(addressInfo);
			}
			break;
		// Failed address query: the error is shown and the address cleared, so the tip row appears
		// and submitting is refused until one is chosen.
		case 1879048208:
			if (respInfo != null) {
				showErrorMsg(respInfo);
				this.addressInfo = null;
				showAddress(this.addressInfo);
			}
			break;
		// 支付订单下单
		case 1610612781:
			// A null response or missing data ends with the dialog closed and a failure toast,
			// leaving the previously cached order untouched.
			dismissDialog();
			if (respInfo == null || respInfo.getData() == null) {
				showToast(R.string.request_failed);
				return;
			}
			orderTnInfo = (ShopOrderTnInfo) respInfo.getData();
			String tn = orderTnInfo.getPayTn();
			Logger.d("OnlineOrderConfirmActivity", "TN = " + tn);
			if (!StringUtils.isNEmpty(tn)) {
				// 记录本次使用的地址
				addressLogic.setUseDefultAddr(this.addressInfo.getAddressId());
				// 缓存需要支付的订单
				lastPayType = payType;
				lastAddressInfo = this.addressInfo;
				lastTnInfo = orderTnInfo;
				// startPay must come before launching payment so that onFinish and later result
				// handling find this order in PayCacheManager.
				startPay(orderTnInfo);
				switch (payType) {
				case QB:
					showPasswordKeypad();
					break;
				case WX:
					WxPayHelper.payByWX(this, tn);
					break;
				default:
					break;
				}
				// The cart is cleared as soon as a serial number exists, before payment has
				// finished.
				ShopCartManager.getInstance().removeShopCart(false);
			} else {
				showToast(R.string.request_failed);
			}
			break;
		case 1610612782:
			dismissDialog();
			showErrorMsg(respInfo);
			break;
		case 1879048226:
			showErrorMsg(respInfo);
			break;
		// 钱包支付完成
		case 24591:
			// Wallet payment reply: closes the progress dialog opened in onFinish and lets
			// PayCacheManager handle the result as a QB payment.
			dismissDialog();
			PayCacheManager.getInstance().handlePayResult(this,
					GlobalEnums.PayType.QB);
			break;
		// Wallet payment error: the dialog is closed and the error shown; the cached order stays
		// for another attempt.
		case 24592:
			dismissDialog();
			showErrorMsg(respInfo);
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新支付方式选择框的选择
	 */
	private void refreshPayTypeChecks() {
		// payType holds one value, so at most one box ends up checked.
		wxCheckBox.setChecked(payType == GlobalEnums.PayType.WX);
		hbCheckBox.setChecked(payType == GlobalEnums.PayType.HB);
		qbCheckBox.setChecked(payType == GlobalEnums.PayType.QB);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_main_title_bar_back:
			this.finish();
			break;
		case R.id.tv_order_confirm_submitOrder:
			// Submission needs an address and a total above zero; then WX proceeds only if the
			// WeChat app is installed and supported, QB proceeds directly, and other pay types do
			// not submit.
			boolean availableOrderPayInfo = addressInfo != null;
			if (!availableOrderPayInfo) {
				ToastUtils.showDefaultToast(this, "请选择收货地址信息!");
			} else if (totalMoney <= 0) {
				ToastUtils.showDefaultToast(this, "商品总价不能为0，订单信息异常!");
				availableOrderPayInfo = false;
			}
			if (availableOrderPayInfo) {
				if (payType == GlobalEnums.PayType.WX) {
					availableOrderPayInfo = availableOrderPayInfo
							&& (WxPayHelper.isWXAppInstalledAndSupported(this,
									WXAPIFactory.createWXAPI(this, null)));
					if (availableOrderPayInfo) {
						submitOrder();
					}
				} else if (payType == GlobalEnums.PayType.QB) {
					submitOrder();
				}
			}
			break;
		// Opens address selection in SELECT mode with the current address; the choice returns in
		// onActivityResult under request code 12299.
		case R.id.rl_order_confirm_addrInfo:
			// 启动地址选择界面
			Bundle addrBundle = new Bundle();
			addrBundle.putInt(
					"extra_onlineshop_shoping_address_action",
					GlobalEnums.AddressActionType.SELECT.getVal());
			addrBundle.putSerializable(
					"extra_onlineshop_shoping_address_info",
					this.addressInfo);
			openActivityForResult(ShopingAddressActivity.class, addrBundle,
					12299);
			break;
		// Same selection flow as the address block, used when no address is shown, so no current
		// address is passed.
		case R.id.ll_order_confirm_addrTip:
			// 启动地址选择界面
			Bundle addTipBundle = new Bundle();
			addTipBundle.putInt(
					"extra_onlineshop_shoping_address_action",
					GlobalEnums.AddressActionType.SELECT.getVal());
			openActivityForResult(ShopingAddressActivity.class, addTipBundle,
					12299);
			break;
		case R.id.rl_order_confirm_alipay:
			payType = GlobalEnums.PayType.HB;
			refreshPayTypeChecks();
			break;
		case R.id.rl_order_confirm_qbpay:
			payType = GlobalEnums.PayType.QB;
			refreshPayTypeChecks();
			break;
		case R.id.rl_order_confirm_wxpay:
			payType = GlobalEnums.PayType.WX;
			refreshPayTypeChecks();
			break;
		// The chosen chit returns in onActivityResult under request code 12300.
		case R.id.tv_order_confirm_useChit:
			// 启动使用代金券页面
			startActivityForResult(new Intent(this, UseChitActivity.class),
					12300);
			break;
		case R.id.rl_order_confirm_chit:
			chitCheckBox.toggle();
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the pay type code under the key onCreate reads on recreation; onCreate only restores
	 * it when the wallet is open.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (payType != null) {
			outState.putString("extra_key_selected_pay_type",
					payType.getPayType());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// A confirmed chit is kept in chitInfo; a cancelled pick leaves the previous one.
		case 12300:
			if (resultCode == Activity.RESULT_OK) {
				chitInfo = (ChitInfo) data.getExtras().get(
						"extra_chit_info");
			}
			break;
		// 地址选择处理
		case 12299:
			// A newly chosen address replaces the current one; because submitOrder compares
			// addresses with equals, a different address makes the next submit request a new
			// order.
			if (resultCode == Activity.RESULT_OK) {
				addressInfo = (AddressInfo) data
						.getExtras()
						.get("extra_onlineshop_shoping_address_info");
				showAddress(addressInfo);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Cancelling the submit dialog (id 24581) cancels the order request by the id returned from
	 * getTnForShop.
	 */
	@Override
	public void onCancel(int msgWhat, DialogInterface dialog) {
		switch (msgWhat) {
		case 24581:
			orderLogic.cancelRequest(orderRequestId);
			break;
		default:
			break;
		}
	}

	/**
	 * Both payment paths set lastTnInfo before opening the keypad, so it is filled here; the MD5
	 * hash of the password, the cached pay amount and the serial number go to payByQb, whose reply
	 * arrives in handleMessage as 24591 or 24592.
	 */
	@Override
	public void onFinish(String password) {
		this.showProgressDialog("支付中...");
		QbPayInfo qbPayInfo = new QbPayInfo();
		qbPayInfo.setMemberId(UserSession.getInstance().getUserID());
		qbPayInfo.setPayPwd(Md5Utils.getMD5String(password));
		qbPayInfo.setPayMoney(PayCacheManager.getInstance().getPayCacheInfo()
				.getPayMoney());
		qbPayInfo.setTn(lastTnInfo.getPayTn());
		paymentLogic.payByQb(qbPayInfo);
	}

	/**
	 * Closing the keypad clears nothing, so the cached order can be paid by submitting again.
	 */
	@Override
	public void onCancel() {
	}
}
