/*
 * Shows a payment success summary built from a PayCacheInfo passed in the intent: the paid amount
 * converted back for the pay type, the goods count and the goods list. The cached goods object is
 * either an OrderInfo, which also fills order number, time, pay type and address, or a list of
 * cart entries; any other object, or a missing cache, shows an error toast and finishes. System
 * back and the title-bar back button both return to MainActivity.
 */
package cn.albeza.community.ui.life;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.OrderInfo;
import cn.albeza.community.logic.api.life.data.model.ShopCartInfo;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.community.logic.pay.PayCacheInfo;
import cn.albeza.community.logic.shopcart.OrderRequestBuilder;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.life.adapter.ShopCartAdapter;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;
import cn.albeza.community.logic.pay.WxPayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付成功页面 (废弃)
 */
@Deprecated
public class OnlinePaySuccessActivity extends BasicActivity {

	private TextView totalText;
	private TextView countText;
	private TextView orderNoText;
	private TextView createTimeText;
	private TextView payTypeText;
	private TextView phoneText;
	private TextView addressText;
	private ListView goodsListView;
	private ShopCartAdapter goodsAdapter;

	/** 交易缓存信息 */
	private PayCacheInfo payCacheInfo;

	/** 订单信息 */
	private OrderInfo orderInfo;

	/** 待支付的商品List数据 */
	private List<ShopCartInfo> payGoodsList;

	/** 收货地址 */
	private AddressInfo addressInfo;

	/**
	 * Reopens MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes activities stacked above it
	 * in the task, then finishes this page.
	 */
	private void backToMain() {
		this.openActivityWithFlags(MainActivity.class,
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.finish();
	}

	/**
	 * super already finishes this page; backToMain then brings MainActivity to the front as well.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backToMain();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ac_online_pay_success_info);
		((TextView) this.getView(R.id.tv_main_title_bar_title)).setText("支付成功");
		this.getView(R.id.btn_main_title_bar_back).setOnClickListener(this);

		totalText = (TextView) this.getView(R.id.tv_online_pay_total);
		countText = (TextView) this.getView(R.id.tv_online_order_info_goodcount);
		orderNoText = (TextView) this.getView(R.id.tv_online_pay_ordernum);
		createTimeText = (TextView) this.getView(R.id.tv_online_pay_orderdate);
		payTypeText = (TextView) this.getView(R.id.tv_online_pay_payway);
		phoneText = (TextView) this.getView(R.id.tv_online_pay_phone);
		addressText = (TextView) this.getView(R.id.tv_online_pay_orderaddress);
		goodsListView = (ListView) this.getView(R.id.lv_online_order_info_goodslist);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			payCacheInfo = (PayCacheInfo) bundle
					.getSerializable("extra_key_pay_cache_data");
		}
		if (payCacheInfo != null) {
			// The cached amount is stored in its pay-type-converted form, so restorePayMoney
			// converts it back for the cached pay type before display.
			double totalPayMoney = WxPayHelper.restorePayMoney(
					payCacheInfo.getPayMoney(), payCacheInfo.getPayType()
							.getPayType());
			totalText.setText(this.getString(R.string.shop_cart_total_money,
					StringUtils.getDefaultNumber(totalPayMoney)));
			Object obj = payCacheInfo.getPayGoodsObj();
			int dataCount = 0;
			// The goods count comes from OrderRequestBuilder for an order and from ShopCartManager
			// for a cart list; it stays 0 when neither matches.
			if (obj != null && obj instanceof OrderInfo) {
				orderInfo = (OrderInfo) obj;
				dataCount = OrderRequestBuilder.calGoodsCounts(orderInfo);
			} else if (obj != null && obj instanceof List<?>) {
				payGoodsList = (List<ShopCartInfo>) obj;
				dataCount = ShopCartManager.getCount(payGoodsList);
			} else {
				ToastUtils.showDefaultToast(this, "支付信息异常!");
				this.finish();
			}
			countText.setText(this.getString(R.string.online_order_info_goods,
					dataCount));
			if (payGoodsList != null) {
				goodsAdapter = new ShopCartAdapter(this, payGoodsList);
				goodsListView.setAdapter(goodsAdapter);
			} else if (orderInfo != null) {
				ShopCartInfo shopCartInfo = new ShopCartInfo();
				shopCartInfo.setMerchantInfo(orderInfo.getMerchantInfo());
				shopCartInfo.setGoodsList(orderInfo.getGoodsList());
				List<ShopCartInfo> goodsInfos = new ArrayList<ShopCartInfo>();
				goodsInfos.add(shopCartInfo);
				goodsAdapter = new ShopCartAdapter(this, goodsInfos);
				goodsListView.setAdapter(goodsAdapter);
				orderNoText.setText(orderInfo.getOrderNo());
				createTimeText.setText(orderInfo.getCreateDatetime());
				payTypeText
						.setText(this.getString(orderInfo.getPayType()
								.getPayName()));
				addressInfo = orderInfo.getAddrInfo();
				// Without an address, phone and address fields are set to the empty string
				// resource rather than left with layout text.
				if (CollectionUtils.isNotEmpty(addressInfo)) {
					phoneText.setText(addressInfo.getPhoneNumber());
					addressText.setText(addressInfo.getUserAddress());
				} else {
					phoneText.setText(R.string.empty);
					addressText.setText(R.string.empty);
				}
			}
		} else {
			ToastUtils.showDefaultToast(this, "支付信息异常!");
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_main_title_bar_back:
			backToMain();
			break;
		default:
			break;
		}
	}
}
