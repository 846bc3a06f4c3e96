/*
 * Confirms a single group-buy purchase. onCreate shows the price of the goods passed by the detail
 * page, the pay-type rows choose WX or HB, and the pay button validates the quantity and sends an
 * order request for a payment TN. The built order is kept in orderInfo, so that when the TN answer
 * reaches handleMessage the order and the goods with the current quantity are cached through
 * PayCacheManager before the WX payment starts. payType is shared by the check boxes, the order,
 * the cache and the final pay call.
 */
package cn.albeza.community.ui.life;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.ShopCartInfo;
import cn.albeza.community.logic.api.life.data.model.order.PayOrderInfo;
import cn.albeza.community.logic.api.life.data.model.order.ShopOrderInfo;
import cn.albeza.community.logic.api.life.data.model.order.ShopOrderTnInfo;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.shopcart.OrderRequestBuilder;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.logic.pay.PayCacheInfo;
import cn.albeza.community.logic.pay.PayCacheManager;
import cn.albeza.community.logic.pay.WxPayHelper;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.NumberView;
import cn.albeza.community.ui.mine.UseChitActivity;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 功能：活团购订单确认页
 * 
 */
public class HtgOrderConfirmActivity extends BasicActivity {

	/**
	 * Set only from the intent in onCreate; without extras the page closes instead.
	 */
	GoodsInfo goods;
	
	private TextView titleView;
	private TextView priceView;
	
	TextView totalView;
	TextView payTotalView;
	NumberView quantityView;
	private CheckBox wxCheckBox;
	private CheckBox hbCheckBox;
	private CheckBox chitCheckBox;
	
	private GlobalEnums.PayType payType = GlobalEnums.PayType.WX;	// 默认值为微信支付
	
	/**
	 * Written by submitOrder just before the TN request and read when the TN answer arrives; a
	 * second submit replaces it.
	 */
	private ShopOrderInfo orderInfo;
	
	/** 访问网络数据访问 */
	private ShopApi shopLogic;

	/**
	 * A TN response closes the loading dialog shown in submitOrder, on both success and
	 * failure.
	 */
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo resp = getRespInfo(msg);
		switch (msg.what) {
		case 1610612781: // 获取TN成功
			dismissDialog();
			// 暂仅支持绑定微信
			if (resp == null) {
				break;
			}
			if (resp.getData() != null) {
				ShopOrderTnInfo orderTnInfo = (ShopOrderTnInfo) resp.getData();
				String tn = orderTnInfo.getPayTn();
				Logger.d("ComfireOrderActivity", "TN = " + tn);
				
				// 缓存相关信息。
				PayCacheInfo payCacheInfo = new PayCacheInfo();
				payCacheInfo.setPayOrderTnInfo(orderTnInfo);
				// The payType current when the answer arrives is cached and also picks the branch
				// below.
				payCacheInfo.setPayType(payType);
				payCacheInfo.setPayGoodsType(GlobalEnums.PayGoodsType.HTG);
				// orderInfo is the request built in submitOrder that produced this TN.
				payCacheInfo.setPayMoney(orderInfo.getTotal_fee());
				// The goods and the current quantity are cached as a cart entry next to the order.
				payCacheInfo.setPayGoodsObj(ShopCartManager.createShopCartInfo(goods, quantityView.getNumber()));
				// 缓存数据
				payCacheInfo.setPayOrderObj(orderInfo);
				PayCacheManager.getInstance().handlePayPrepare(payCacheInfo);
				
				// Only WX starts a payment; for HB the cache is filled and nothing else happens
				// here.
				switch (payType) {
				case WX:
					WxPayHelper.payByWX(this, tn);
					break;
				default:
					break;
				}
			} else {
				ToastUtils.showDefaultToast(this, "获取订单号失败，请重试!");
			}
			break;
		case 1610612782: // 获取TN失败
			dismissDialog();
			showErrorMsg(resp);
			break;
		}
	}
	
	@Override
	protected final void initLogic() {
		shopLogic = LogicManager.getLogicByClass(ShopApi.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_layout_ll:
			finish();
			break;
			
		case R.id.htg_order_alipay_rl:
			// 选择HB支付
			payType = GlobalEnums.PayType.HB;
			refreshPayTypeChecks();
			break;
			
		case R.id.htg_order_wxpay_rl:
			// 点击微信支付
			payType = GlobalEnums.PayType.WX;
			refreshPayTypeChecks();
			break;
			
		case R.id.detail_goods_advert_tv:
			// 选择代金券
			startActivityForResult(new Intent(this, UseChitActivity.class),
					12300);
			break;
		case R.id.chit_cb_fl:
			chitCheckBox.toggle();
			break;
			
		case R.id.htg_order_paynow_tv:
			// 点击购买
			// 进行必要的校验后，获取支付TN。
			if (payType == GlobalEnums.PayType.WX) { // 点击微信支付
				// 判断APP是否安装、是否支持
				if (WxPayHelper.isWXAppInstalledAndSupported(this, com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, null))) {
					// 开始网络请求
					submitOrder();
				}
			} else { // 其他支付方式
				submitOrder();
			}
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.htg_order_confirm_activity);
		
		this.getView(R.id.left_layout_ll).setOnClickListener(this);
		((TextView) this.getView(R.id.tv_title)).setText("确认订单");
		
		titleView = (TextView) this.getView(R.id.htg_order_base_title_tv);
		priceView = (TextView) this.getView(R.id.htg_order_price_tv);
		totalView = (TextView) this.getView(R.id.htg_order_subtotal_tv);
		payTotalView = (TextView) this.getView(R.id.htg_order_realpay_tv);
		quantityView = ((NumberView) this.getView(R.id.number_v));
		
		// 支付方式
		wxCheckBox = ((CheckBox) this.getView(R.id.htg_order_wxpay_cb));
		hbCheckBox = ((CheckBox) this.getView(R.id.htg_order_alipay_cb));
		chitCheckBox = ((CheckBox) this.getView(R.id.chit_cb));
		
		quantityView.setCallback(new HtgOrderNumberChangeListener(this));
		
		this.getView(R.id.htg_order_alipay_rl).setOnClickListener(this);
		this.getView(R.id.htg_order_wxpay_rl).setOnClickListener(this);
		this.getView(R.id.detail_goods_advert_tv).setOnClickListener(this);
		this.getView(R.id.chit_cb_fl).setOnClickListener(this);
		this.getView(R.id.htg_order_paynow_tv).setOnClickListener(this);
		
		// WX starts checked, matching the default payType.
		refreshPayTypeChecks();
		
		Intent intent = getIntent();
		Bundle data = intent.getExtras();
		if (data != null) {
			// The shown totals start at one unit's price, e.g. a price of 12.5 shows 12.5 as both
			// subtotal and amount to pay.
			goods = (GoodsInfo) data.get("extra_htg_goods_data");
			titleView.setText(goods.getName());
			priceView.setText(this.getString(R.string.common_price_val, goods.getPrice()));

			double total = goods.getPrice();
			totalView.setText(this.getString(R.string.common_price_val, total));
			payTotalView.setText(this.getString(R.string.common_price_val, total));
		} else {
			// Without extras the page shows a notice and closes.
			ToastUtils.showDefaultToast(this, "商品信息有误!");
			finish();
		}
	}

	/**
	 * 确认订单
	 */
	private void submitOrder() {
		// Validates the quantity and total, then builds a single-item order for the logged-in user
		// and requests its TN. Example: price 12.5 with quantity 3 gives a total of 37.5 (3750 fen
		// for WX and HB, as on the online order page).
		boolean isValid = true;
		int number = quantityView.getNumber();
		if (number <= 0) {
			ToastUtils.showDefaultToast(this, "请选择商品个数!");
			isValid = false;
		} else if (goods.getPrice() * quantityView.getNumber() <= 0) {
			ToastUtils.showDefaultToast(this, "商品总价不能为0!");
			isValid = false;
		}
		if (isValid) {
			// 展示Dialog
			showLoadingDialog();

			// 构造支付订单
			PayOrderInfo payOrderInfo = new PayOrderInfo();
			// The address is filled only from the logged-in user's name and phone.
			UserInfo loginInfo = UserSession.getInstance().getUserInfo();
			payOrderInfo.setUserInfo(loginInfo);
			payOrderInfo.setPayType(payType);

			AddressInfo addressInfo = new AddressInfo();
			addressInfo.setUserName(loginInfo.getUserName());
			addressInfo.setPhoneNumber(loginInfo.getPhone());
			payOrderInfo.setAddrInfo(addressInfo);
			// 仅有一项商品
			ShopCartInfo cartInfo = ShopCartManager.createShopCartInfo(goods, quantityView.getNumber());
			payOrderInfo.setShopCartInfoList(new ArrayList<ShopCartInfo>(Arrays.asList(cartInfo)));
			payOrderInfo.setTotalMoney(WxPayHelper.calPayMoney(goods.getPrice() * quantityView.getNumber(), payType.getPayType()));
			payOrderInfo.setWyNo(getCurCompanyId());

			// OrderRequestBuilder turns the pay order into the request kept in orderInfo, which
			// handleMessage reads again when the TN arrives.
			orderInfo = OrderRequestBuilder.createOrderInfo(this, payOrderInfo);
			// 从服务器获取TN。
			shopLogic.getTnForShop(orderInfo);	
		}
	}
	
	/**
	 * refreshPayTypeChecks：刷新支付方式选中状态
	 * 
	 */
	private void refreshPayTypeChecks() {
		// One box is checked for WX and the other for HB; any other payType would leave both
		// unchecked.
		wxCheckBox.setChecked(payType == GlobalEnums.PayType.WX);
		hbCheckBox.setChecked(payType == GlobalEnums.PayType.HB);
	}
}
