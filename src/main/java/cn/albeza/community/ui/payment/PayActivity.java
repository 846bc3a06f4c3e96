/*
 * Shows one bill or shop order passed in the launching intent, lets the user choose a pay type,
 * and pays it. onCreate reads the PayInfo from the extras, keeps its object in the field for that
 * business type, and fills mPayMoney and the labels. The pay button goes through payOperation,
 * which reuses the stored tn only when it was fetched for the current pay type, and otherwise
 * requests a new one from PaymentApi or ShopApi. Replies come back through handleMessage, where
 * handleTnResult stores the tn, fills PayCacheManager and starts WX payment or opens the wallet
 * password keypad. onFinish then sends the QB payment through FinanceApi.
 */
package cn.albeza.community.ui.payment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.finance.data.model.QbPayInfo;
import cn.albeza.community.logic.api.life.data.model.OrderInfo;
import cn.albeza.community.logic.api.life.data.model.order.CommonTnInfo;
import cn.albeza.community.logic.api.payment.data.model.BillDetailInfo;
import cn.albeza.community.logic.api.payment.data.model.ParkBillInfo;
import cn.albeza.community.logic.api.payment.data.model.PhoneBillInfo;
import cn.albeza.community.logic.api.payment.data.model.PropertyInfo;
import cn.albeza.community.logic.api.payment.data.model.TicketOnlineComfirmInfo;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.finance.FinanceApi;
import cn.albeza.community.logic.model.PayCompany;
import cn.albeza.community.logic.model.PayInfo;
import cn.albeza.community.logic.pay.PayCacheInfo;
import cn.albeza.community.logic.pay.PayCacheManager;
import cn.albeza.community.logic.pay.WxPayHelper;
import cn.albeza.community.logic.payment.PaymentApi;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.shopcart.OrderRequestBuilder;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.finance.PasswordCallback;
import cn.albeza.community.ui.finance.PasswordKeypadDialog;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.Md5Utils;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PayActivity extends BasicActivity implements PasswordCallback {

	/** 待缴金额 */
	private double mPayMoney = 0;

	/** 欠费金额 */
	private double mOweMoney = 0;

	private PayInfo mPayInfo;// 支付信息
	private Bundle mExtras;// 接收跳转或捆绑数据
	private ParkBillInfo mParkBillInfo;// 停车缴费实体
	private BillDetailInfo mBillDetailInfo;// 水电费缴费实体
	private PhoneBillInfo mPhoneBillInfo;// 话费缴费实体
	private OrderInfo mOrderInfo;// 商城支付

	private List<PropertyInfo> mPropertyList = new ArrayList<PropertyInfo>();// 物业缴费

	private TextView mTitleTv;// title
	private ImageView mWxCheckIv;// 微信单选

	private ImageView mQbCheckIv;// 钱包单选
	private GlobalEnums.PayType mPayType;// 支付类型
	private TextView mExpensesTv;// 收费项目
	private TextView mAccountTagTv;// 户号标题
	private TextView mAccountTv;// 户号
	private TextView mAmountTv;// 总金额
	private TextView mAmountTagTv;// 总金额描述
	private TextView mNameTv;// 户名
	private TextView mOperatorTv;// 运营商
	private LinearLayout mOperatorLl;// 话费缴费才显示

	private LinearLayout mBillLl;// 默认缴费信息
	private LinearLayout mPrepayLl;// 欠费金额行
	private TextView mPrepayTipTv;// 预付费提示
	private TextView mOweMoneyTv;// 欠费金额
	private LinearLayout mBottomLl;

	private List<TicketOnlineComfirmInfo> mTicketList = new ArrayList<TicketOnlineComfirmInfo>();// 交通缴费
	/**
	 * Paired with mTnInfo. payOperation reuses mTnInfo only while this equals mPayType, so
	 * switching from WX to QB after a tn arrives forces a new order.
	 */
	private GlobalEnums.PayType mOrderPayType;// 已生成订单的支付类型
	/**
	 * Null until handleTnResult accepts a reply with a non-empty tn. A failed or empty reply
	 * leaves the previous value in place.
	 */
	private CommonTnInfo mTnInfo;// tn
	private PaymentApi mPaymentLogic;// 获取订单消息处理
	private FinanceApi mFinanceLogic;
	private ShopApi mShopLogic;
	/**
	 * Holds the id from the last PaymentApi call so that onDestroy can cancel it. The ORDER path
	 * goes through ShopApi and does not update it.
	 */
	private String mCurrentRequest;// 当前的获取tn请求
	private TextWatcher mInputWatcher = new PayAmountWatcher(this);// 监听输入框
	EditText mPrepayEt;// 输入框

	private UserInfo mUserInfo;

	/** 在金额后拼接"00" */
	public String getPayAmount(String amount) {
		// For example "12" gives "1200". When isNotEmpty rejects the input, nothing is appended
		// and the empty buffer is returned.
		StringBuffer payBf = new StringBuffer();
		if (StringUtils.isNotEmpty(amount)) {
			payBf.append(amount).append("00");
		}
		return payBf.toString();
	}

	/** 点击支付 */
	public void payOperation() {
		if (!isNetworkAvailable()) {
			return;
		}
		// True when no usable tn is stored or the pay type changed since it was fetched. False
		// means the earlier tn is paid again without a new request.
		boolean unExistOldOrder = mTnInfo == null || StringUtils.isNEmpty(mTnInfo.getPayTn())
				|| mOrderPayType == null || mOrderPayType != mPayType;
		if (!unExistOldOrder) {// 继续支付
			Logger.d("PayActivity", "exist order tn = " + mTnInfo.getPayTn());
			// The cache is refreshed before paying because the wallet dialog and the pay result
			// handling read the amount and order from PayCacheManager.
			preparePayCache(mTnInfo);
			if (mPayType == GlobalEnums.PayType.WX) {
				WxPayHelper.payByWX(this, mTnInfo.getPayTn());
			} else if (mPayType == GlobalEnums.PayType.QB) {
				showQbPayDialog();
			} else if (mPayType == GlobalEnums.PayType.HB) {

			}
		} else {// 新建订单
			// Runs before the zero check because for prepaid SDM bills it overwrites mPayMoney
			// with the typed amount, so the check sees what the user entered.
			boolean res = isEnterPrepayBigOwePay();
			if (res) {
				if (mPayMoney <= 0) {
					ToastUtils.showDefaultToast(this, "支付金额不能为0");
					return;
				}
				// The company and method codes sent with the tn request depend only on the
				// selected pay type.
				PayCompany company = new PayCompany();
				if (mPayType == GlobalEnums.PayType.WX) {
					company.setPayCompany("tx");
					company.setPayMethod("wxPay");
				} else if (mPayType == GlobalEnums.PayType.QB) {
					company.setPayCompany("qb");
					company.setPayMethod("qbPay");
				} else if (mPayType == GlobalEnums.PayType.HB) {
					company.setPayCompany("cm");
					company.setPayMethod("hbPay");
				}

				// The loading dialog stays up until a reply reaches handleMessage, where
				// handleTnResult or handleTnError dismisses it.
				showLoadingDialog();
				KeyboardUtils.hideKeyboard(this);
				// Each business type requests its tn from its own call. The reply arrives later
				// through handleMessage, which hides the loading dialog.
				switch (mPayInfo.getType()) {
				case PHONE:// 话费
					mCurrentRequest = mPaymentLogic.getTnForPhoneBill(mPhoneBillInfo, company);
					break;
				case SDM:// 水电费
					mCurrentRequest = mPaymentLogic.getInForSdmPayment(mBillDetailInfo, company);
					break;
				case PARK:// 停车缴费
					mCurrentRequest = mPaymentLogic.getTnForPark(mParkBillInfo, company);
					break;
				case PROPERTY:// 物业缴费
					mCurrentRequest = mPaymentLogic.getTnForProperty(mPropertyList, company);
					break;
				case ORDER:
					// The shop request is built from the order, the session user and the pay type.
					// It does not use company, and its return value is not kept.
					mShopLogic.getNewTnForShop(OrderRequestBuilder
							.createOrderInfo(this, mOrderInfo, mUserInfo, mPayType));
					break;
				case TRAFFIC:
					mCurrentRequest = mPaymentLogic.sendTicketOnlineComfirm(mTicketList, company);
					break;
				default:
					break;
				}
			}

		}
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Read once before the switch. The tn result cases and the failure case 24592 both use it.
		RespInfo info = getRespInfo(msg);
		// Each listed pair of codes routes its first value to handleTnResult and its second to
		// handleTnError. Which request produced the reply does not change the handling.
		switch (msg.what) {
		case 1073741831:
			handleTnResult(info);
			break;
		case 1073741832:
			handleTnError();
			break;
		case 1073741833:
			handleTnResult(info);
			break;
		case 1073741834:
			handleTnError();
			break;
		case 1073741841:
			handleTnResult(info);
			break;
		case 1073741842:
			handleTnError();
			break;
		case 1073741859:
			handleTnResult(info);
			break;
		case 1073741860:
			handleTnError();
			break;
		case 1073741861:
			handleTnResult(info);
			break;
		case 1073741862:
			handleTnError();
			break;
		case 1610612781:
			handleTnResult(info);
			break;
		case 1610612782:
			handleTnError();
			break;
		// Wallet payment answer: PayCacheManager handles the result as a QB payment using the cache
		// prepared before the dialog.
		case 24591: // 钱包前置支付
			dismissDialog();
			PayCacheManager.getInstance().handlePayResult(this,
					GlobalEnums.PayType.QB);
			break;
		case 24592: // 支付失败
			dismissDialog();
			showErrorMsg(info);
			break;
		default:
			break;
		}
	}

	/** 进入大额预付判断 */
	public boolean isEnterPrepayBigOwePay() {
		// Only an SDM bill with prepaid flag "1" is checked. Every other case returns true
		// unchanged. Rules: empty input fails, input below a positive owed amount fails, and input
		// above 5000 fails. Example: owed 80, input "50" is rejected. Input "120" passes and sets
		// both the bill payment and mPayMoney to 120.
		if (CollectionUtils.isNotEmpty(mPayInfo)) {
			if (mPayInfo.getType() == GlobalEnums.PayBusinessType.SDM
					&& mBillDetailInfo.getPrepaidFlag().equals("1")) {
				try {
					if (!StringUtils.isNotEmpty(mPrepayEt.getText().toString().trim())) {
						ToastUtils.showDefaultToast(this, "请输入预付费金额!");
						return false;
					} else if (mOweMoney > 0
							&& Double.parseDouble(mPrepayEt.getText().toString()) < mOweMoney) {
						ToastUtils.showDefaultToast(this, "预付费金额不能小于欠费金额!");
						return false;
					} else if (StringUtils.isNotEmpty(mPrepayEt.getText().toString()) && Double.parseDouble(mPrepayEt.getText().toString()) > 5000) {
						ToastUtils.showDefaultToast(this, getString(R.string.prepay_amount_limit));
						return false;
					}

					// Overwriting the bill's payment makes the entered amount the one sent with
					// the order and the one checked and cached for payment.
					mBillDetailInfo.setPayment(Double.parseDouble(mPrepayEt.getText().toString()));
					mPayMoney = mBillDetailInfo.getPayment();
				} catch (NumberFormatException e) {
					e.printStackTrace();
					ToastUtils.showDefaultToast(this, "数据异常!");
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 显示tn错误
	 */
	private void handleTnError() {
		// mTnInfo is left as it was, so an earlier valid tn can still be reused on the next pay
		// click.
		dismissDialog();
		showToast(R.string.get_tn_failed);
	}

	private void showQbPayDialog() {
		// A zero or negative amount only shows a toast. Otherwise the keypad reports back to this
		// activity through onFinish or onCancel.
		if (mPayMoney <= 0) {
			ToastUtils.showDefaultToast(this, "支付金额不能为0");

		} else {
			// 隐藏输入法
			KeyboardUtils.hideKeyboard(this);
			PasswordKeypadDialog qbDialog = new PasswordKeypadDialog(this);
			qbDialog.setCallback(this);
			qbDialog.show();

		}
	}

	private void updatePayTypeViews() {
		// The wallet row is visible only for users with isOpenCash, as set up in onCreate.
		// Otherwise only the WX check mark needs updating.
		if (mUserInfo.isOpenCash()) {
			mQbCheckIv.setBackgroundResource(mPayType == GlobalEnums.PayType.QB ? R.drawable.right_txt
					: R.drawable.right_txt_no);
			mWxCheckIv.setBackgroundResource(mPayType == GlobalEnums.PayType.WX ? R.drawable.right_txt
					: R.drawable.right_txt_no);
		} else {
			mWxCheckIv.setBackgroundResource(mPayType == GlobalEnums.PayType.WX ? R.drawable.right_txt
					: R.drawable.right_txt_no);
		}
	}

	@Override
	public void onClick(View v) {
		// The two pay-type rows only change mPayType and the check marks. Nothing is requested
		// until pay_btn is pressed.
		switch (v.getId()) {
		case R.id.pay_type_layout3: {
			mPayType = GlobalEnums.PayType.WX;
			updatePayTypeViews();
			break;
		}
		case R.id.pay_type_layout2: {
			mPayType = GlobalEnums.PayType.QB;
			updatePayTypeViews();
			break;
		}
		case R.id.pay_btn:
			if (mPayType == GlobalEnums.PayType.WX) {
				// A fresh API object is created only for this check. If it fails, the click does
				// nothing more.
				boolean isWxInstalled = WxPayHelper.isWXAppInstalledAndSupported(this,
						com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, null));
				if (isWxInstalled) {
					payOperation();
				}
			} else if (mPayType == GlobalEnums.PayType.QB) {
				payOperation();
			}
			break;
		case R.id.head_iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		mTitleTv = (TextView) getView(R.id.head_title);
		mTitleTv.setText(getString(R.string.title_pay));
		getView(R.id.head_iv_back).setOnClickListener(this);
		getView(R.id.pay_btn).setOnClickListener(this);
		mOperatorTv = (TextView) getView(R.id.phone_operators_tv);
		mOperatorLl = (LinearLayout) getView(R.id.phone_operators_ll);
		mExpensesTv = (TextView) getView(R.id.tv_expenses);
		mAccountTagTv = (TextView) getView(R.id.account_number_tag_tv);
		mAmountTagTv = (TextView) getView(R.id.account_number_tag2_tv);
		mNameTv = (TextView) getView(R.id.name_tv);
		mAccountTv = (TextView) getView(R.id.name_tv);
		mAmountTv = (TextView) getView(R.id.amount_tv);
		mWxCheckIv = (ImageView) getView(R.id.pay_check3_iv);
		mQbCheckIv = (ImageView) getView(R.id.pay_check2_iv);
		getView(R.id.pay_type_layout3).setOnClickListener(this);// 微信支付
		getView(R.id.pay_type_layout2).setOnClickListener(this);// 钱包支付
		mPrepayLl = (LinearLayout) getView(R.id.input_ll);
		mBillLl = (LinearLayout) getView(R.id.default_ll);
		mBottomLl = (LinearLayout) getView(R.id.bot_layout);
		mOweMoneyTv = (TextView) getView(R.id.pay_money_tv);
		mPrepayTipTv = (TextView) getView(R.id.default_tv);
		mPrepayEt = (EditText) getView(R.id.input_et);
		mPrepayEt.addTextChangedListener(mInputWatcher);
		// Users with isOpenCash start on QB with the wallet row shown. Everyone else starts on WX
		// and the wallet row and its line are hidden.
		mUserInfo = UserSession.getInstance().getUserInfo();
		if (mUserInfo.isOpenCash()) {
			mPayType = GlobalEnums.PayType.QB;
			getView(R.id.pay_type_layout2).setVisibility(View.VISIBLE);
			getView(R.id.bot_line2).setVisibility(View.VISIBLE);
		} else {
			mPayType = GlobalEnums.PayType.WX;
			getView(R.id.pay_type_layout2).setVisibility(View.GONE);
			getView(R.id.bot_line2).setVisibility(View.GONE);
		}
		updatePayTypeViews();
		// 获取交易明细的的bean
		if (CollectionUtils.isNotEmpty(getIntent())) {
			mExtras = getIntent().getExtras();
			mPayInfo = (PayInfo) mExtras.get("extra_user_property");
			GlobalEnums.PayBusinessType type = mPayInfo.getType();
			switch (type) {

			case PHONE:// 话费缴费
				mPhoneBillInfo = (PhoneBillInfo) mPayInfo.getObj();
				mOperatorLl.setVisibility(View.VISIBLE);
				mExpensesTv.setText(mPhoneBillInfo.getContent());
				mAccountTagTv.setText(getString(R.string.pay_phone_account));
				mAccountTv.setText(mPhoneBillInfo.getUsernumber());

				// The operator line shows "province-company" only when both parts are non-empty.
				// Otherwise it is blank.
				if (StringUtils.isNotEmpty(mPhoneBillInfo.getProvince())
						&& StringUtils.isNotEmpty(mPhoneBillInfo.getCompany())) {
					mOperatorTv.setText(mPhoneBillInfo.getProvince() + "-" + mPhoneBillInfo.getCompany());

				} else {
					mOperatorTv.setText("");
				}
				mPayMoney = mPhoneBillInfo.getSaleAmount();
				mAmountTv.setText(String.format(getString(R.string.money_text_format,
						StringUtils.getDefaultNumber(mPayMoney))));

				break;
			case SDM:// 水电费缴费
				mBillDetailInfo = (BillDetailInfo) mPayInfo.getObj();
				mPayMoney = mBillDetailInfo.getPayment();
				// Both start at the bill payment. For a prepaid bill the payable amount comes
				// later from the input field, and this value becomes the minimum the input may
				// take.
				mOweMoney = mBillDetailInfo.getPayment();
				// 判断是否大额预付费
				if (mBillDetailInfo.getPrepaidFlag().equals("1")) {

					getView(R.id.prepay_ll).setVisibility(View.VISIBLE);
					mBillLl.setVisibility(View.GONE);
					// The owed-amount row appears only when something is owed. A prepaid account
					// with zero payment shows just the input.
					if (mBillDetailInfo.getPayment() > 0) {
						mPrepayLl.setVisibility(View.VISIBLE);
						mOweMoneyTv.setText(String.format(getString(R.string.money_text_format,
								StringUtils.getDefaultNumber((mPayMoney)))));
					} else {
						mPrepayLl.setVisibility(View.GONE);
					}
					mPrepayTipTv.setText("您的帐号为" + mBillDetailInfo.getBillContent() + "预付费型");
				} else {
					mBillLl.setVisibility(View.VISIBLE);
					mPrepayLl.setVisibility(View.GONE);
					mExpensesTv.setText(mBillDetailInfo.getBillContent());
					mAccountTv.setText(mBillDetailInfo.getUserNum());
					mAmountTv.setText(String.format(getString(R.string.money_text_format,
							StringUtils.getDefaultNumber((mPayMoney)))));
				}
				break;
			case PARK:// 停车费
				mParkBillInfo = (ParkBillInfo) mPayInfo.getObj();
				mExpensesTv.setText(getString(R.string.feature_payment_park));
				mAccountTagTv.setText(getString(R.string.pay_park_account));
				mPayMoney = mParkBillInfo.getPayment();
				mAmountTv.setText(String.format(getString(R.string.money_text_format,
						StringUtils.getDefaultNumber((mPayMoney)))));
				mNameTv.setText(mParkBillInfo.getCommunityName());

				break;
			case PROPERTY:// 物业费
				mExpensesTv.setText(mPayInfo.getTitle());
				mAccountTagTv.setText("当前小区:");
				mNameTv.setText(mPayInfo.getContent());
				// The property and traffic totals come from PayInfo itself, not from summing the
				// items in the attached list.
				mPayMoney = mPayInfo.getPayMoney();
				Logger.d("PayActivity", "mPayMoney: " + mPayMoney);
				mAmountTv.setText(String.format(getString(R.string.money_text_format,
						StringUtils.getDefaultNumber((mPayMoney)))));
				mPropertyList = (List<PropertyInfo>) mPayInfo.getObj();
				break;

			case TRAFFIC:// 交通缴费
				mTicketList = (List<TicketOnlineComfirmInfo>) mPayInfo.getObj();// 集合缴费
				mExpensesTv.setText("交通罚款");
				mAccountTagTv.setText("车牌号:");
				mNameTv.setText(mPayInfo.getContent());
				mPayMoney = mPayInfo.getPayMoney();
				mAmountTv.setText(String.format(getString(R.string.money_text_format,
						StringUtils.getDefaultNumber((mPayMoney)))));
				break;
			case ORDER:// 商品购买
				mOrderInfo = (OrderInfo) mPayInfo.getObj();
				getView(R.id.account_number2_ll).setVisibility(View.GONE);
				getView(R.id.expenses_ll).setVisibility(View.GONE);
				mAmountTagTv.setText(R.string.pay_order_amount);
				// Shows the raw order total. preparePayCache later replaces mPayMoney with the
				// value from calPayMoney.
				mPayMoney = mOrderInfo.getTotalMoney();
				mAmountTv.setText(String.format(getString(R.string.money_text_format,
						StringUtils.getDefaultNumber(mPayMoney))));
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected final void initLogic() {
		// payOperation, onFinish and onDestroy all use these three logic objects.
		mPaymentLogic = LogicManager.getLogicByClass(PaymentApi.class);
		mFinanceLogic = LogicManager.getLogicByClass(FinanceApi.class);
		mShopLogic = LogicManager.getLogicByClass(ShopApi.class);
	}

	@Override
	public void onDestroy() {
		// Only the last PaymentApi request id is cancelled.
		mPaymentLogic.cancelRequest(mCurrentRequest);
		super.onDestroy();
	}

	/** 取消输入支付密码 */
	@Override
	public void onCancel() {

	}

	/** 输入完毕 */
	@Override
	public void onFinish(String psd) {
		// The password is sent as its MD5 string. The amount is read from the PayCacheManager cache and
		// the tn from mTnInfo; both are set before the dialog can open.
		showProgressDialog("支付中...");
		QbPayInfo info = new QbPayInfo();
		info.setMemberId(UserSession.getInstance()
				.getUserID());
		// The member id comes from the session rather than from mUserInfo.
		info.setPayPwd(Md5Utils.getMD5String(psd));
		info.setPayMoney(PayCacheManager.getInstance()
				.getPayCacheInfo().getPayMoney());
		info.setTn(mTnInfo.getPayTn());
		// The reply arrives in handleMessage as 24591, which hands the result to PayCacheManager,
		// or 24592, which shows the error.
		mFinanceLogic.payByQb(info);
	}

	private void preparePayCache(CommonTnInfo info) {
		// Recomputes mPayMoney from the stored bill object for each type, overriding earlier
		// values. For SDM this picks up the prepay amount written by isEnterPrepayBigOwePay.
		PayCacheInfo cacheInfo = new PayCacheInfo();
		GlobalEnums.PayBusinessType businessType = mPayInfo.getType();
		Object orderObj = null;
		GlobalEnums.PayGoodsType goodsType = null;
		switch (businessType) {
		case PHONE:
			orderObj = mPhoneBillInfo;
			goodsType = GlobalEnums.PayGoodsType.PAYMENT;
			mPayMoney = mPhoneBillInfo.getSaleAmount();
			break;
		case PARK:
			orderObj = mParkBillInfo;
			goodsType = GlobalEnums.PayGoodsType.PAYMENT;
			mPayMoney = mParkBillInfo.getPayment();
			break;
		case SDM:
			orderObj = mBillDetailInfo;
			goodsType = GlobalEnums.PayGoodsType.PAYMENT;
			mPayMoney = mBillDetailInfo.getPayment();
			break;
		case PROPERTY:
			orderObj = mPropertyList;
			goodsType = GlobalEnums.PayGoodsType.PAYMENT;
			mPayMoney = mPayInfo.getPayMoney();
			break;
		case TRAFFIC:
			orderObj = mTicketList;
			goodsType = GlobalEnums.PayGoodsType.PAYMENT;
			mPayMoney = mPayInfo.getPayMoney();
			break;

		case ORDER:
			orderObj = mOrderInfo;
			// Shop orders are cached as SHOP_CART and every bill type as PAYMENT.
			goodsType = GlobalEnums.PayGoodsType.SHOP_CART;
			// Orders take their amount from calPayMoney, given the total and the selected type's
			// code, so it can differ from the total shown in onCreate.
			mPayMoney = WxPayHelper.calPayMoney(mOrderInfo.getTotalMoney(), mPayType.getPayType());
			break;
		default:

			break;
		}
		cacheInfo.setPayOrderTnInfo(info);
		cacheInfo.setPayType(mPayType);
		cacheInfo.setPayGoodsType(goodsType);
		cacheInfo.setPayMoney(mPayMoney);
		cacheInfo.setPayGoodsObj(orderObj);
		// The same object is stored as both the goods object and the order object in the cache.
		cacheInfo.setPayOrderObj(orderObj);
		PayCacheManager.getInstance()
				.handlePayPrepare(cacheInfo);
	}

	/**
	 * 处理获取tn的结果
	 * 
	 * @param info
	 */
	private void handleTnResult(RespInfo info) {
		dismissDialog();
		// A missing reply, missing data or empty tn all end with the same failure toast, and the
		// stored tn is kept.
		if (info == null || info.getData() == null) {
			showToast(R.string.get_tn_failed);
			return;
		}
		CommonTnInfo tnInfo = (CommonTnInfo) info.getData();
		String tn = tnInfo.getPayTn();
		Logger.d("PayActivity", "TN = " + tn);
		if (StringUtils.isNEmpty(tn)) {
			showToast(R.string.get_tn_failed);
			return;
		}
		// 设置支付信息
		mOrderPayType = mPayType;
		mTnInfo = tnInfo;
		preparePayCache(tnInfo);
		if (mPayType == GlobalEnums.PayType.WX) {// 微信
			WxPayHelper.payByWX(this, tn);

		} else if (mPayType == GlobalEnums.PayType.QB) {
			showQbPayDialog();
		} else if (mPayType == GlobalEnums.PayType.HB) {
		}

	}

}
