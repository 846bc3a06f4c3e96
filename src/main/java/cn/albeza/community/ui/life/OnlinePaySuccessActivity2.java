/*
 * Shows the result of an online shop payment from the PayCacheInfo passed in the intent: the
 * amount converted back for the pay type, the pay type name, and the sub-order serial numbers of a
 * ShopOrderTnInfo in a list. The list adapter reports item actions back through doItemAcion, which
 * opens the detail page of the tapped sub-order. The OK button and system back both return to
 * MainActivity; the title-bar back button is hidden.
 */
package cn.albeza.community.ui.life;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.order.CommonTnInfo;
import cn.albeza.community.logic.api.life.data.model.order.ShopOrderTnInfo;
import cn.albeza.community.logic.api.life.data.model.order.SubShopOrderTnInfo;
import cn.albeza.community.logic.pay.PayCacheInfo;
import cn.albeza.community.logic.pay.WxPayHelper;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.life.adapter.SubTnAdapter;
import cn.albeza.community.ui.mine.OrderDetailActivity;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

/**
 * 线上购物支付结果页面
 */
public class OnlinePaySuccessActivity2 extends BasicActivity implements ItemActionListener {

	private TextView totalText;
	private TextView payTypeText;
	private TextView subOrderHintText;
	private ListView subOrderListView;

	private SubTnAdapter subOrderAdapter;

	/** 交易缓存信息 */
	private PayCacheInfo payCacheInfo;

	/** 子订单流水号列表 */
	private List<SubShopOrderTnInfo> subOrderList;

	/**
	 * Reopens MainActivity with FLAG_ACTIVITY_CLEAR_TOP, clearing activities above it, then
	 * finishes this page.
	 */
	private void backToMain() {
		this.openActivityWithFlags(MainActivity.class,
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backToMain();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ac_online_shop_pay_success_info);
		((TextView) this.getView(R.id.tv_main_title_bar_title)).setText("支付成功");
		// With the title-bar back hidden, the OK button and system back are the ways out, both
		// going through backToMain.
		this.getView(R.id.btn_main_title_bar_back).setVisibility(View.GONE);

		totalText = (TextView) this.getView(R.id.tv_online_shop_pay_total);
		payTypeText = (TextView) this.getView(R.id.tv_online_shop_pay_payway);
		subOrderHintText = (TextView) this.getView(R.id.tv_online_shop_sub_order_hint);
		subOrderListView = (ListView) this.getView(R.id.lv_online_shop_pay_result);

		this.getView(R.id.btn_online_shop_pay_ok).setOnClickListener(this);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			payCacheInfo = (PayCacheInfo) bundle
					.getSerializable("extra_key_pay_cache_data");
		}
		if (payCacheInfo != null) {
			// The cached amount is in the pay-type-converted form used for the order request, so
			// it is converted back before display.
			double totalPayMoney = WxPayHelper.restorePayMoney(
					payCacheInfo.getPayMoney(), payCacheInfo.getPayType()
							.getPayType());
			totalText.setText(this.getString(R.string.shop_cart_total_money,
					StringUtils.getDefaultNumber(totalPayMoney)));
			payTypeText.setText(payCacheInfo.getPayType().getPayName());
			CommonTnInfo commonTnInfo = payCacheInfo.getPayOrderTnInfo();
			// Only a ShopOrderTnInfo carries sub-orders; any other serial info shows a toast and
			// finishes. The hint appears only for more than one sub-order, e.g. a list of 2 shows
			// it while 1 or an empty list hides it.
			if (commonTnInfo != null && commonTnInfo instanceof ShopOrderTnInfo) {
				subOrderList = ((ShopOrderTnInfo) commonTnInfo)
						.getSubOrderList();
				subOrderAdapter = new SubTnAdapter(this, subOrderList);
				subOrderAdapter.setCallback(this);
				subOrderListView.setAdapter(subOrderAdapter);
				if (CollectionUtils.isNotEmpty(subOrderList)
						&& subOrderList.size() > 1) {
					subOrderHintText.setVisibility(View.VISIBLE);
				} else {
					subOrderHintText.setVisibility(View.GONE);
				}
			} else {
				ToastUtils.showDefaultToast(this, "数据异常");
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_online_shop_pay_ok:
			backToMain();
			break;
		default:
			break;
		}
	}

	@Override
	public void doItemAcion(View source, int viewId, int position, Object data) {
		switch (viewId) {
		case 16407:
			Bundle bundle = new Bundle();
			bundle.putSerializable("extra_order_id", subOrderList.get(position).getSubTn());
			this.openActivityWithBundle(OrderDetailActivity.class, bundle);
			break;

		default:
			break;
		}
	}
}
