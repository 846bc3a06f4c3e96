/*
 * Shows the goods held by the ShopCartManager singleton in a list, keeps an edit toggle and a
 * total-price line in step with that list, and passes the selected goods on to the order
 * confirmation screen. loadCart rebuilds the adapter from the manager's full goods list, then
 * refreshTotalAndStatus chooses between the normal and the empty view. The adapter calls back
 * onRefreshCartInfo, so changes made inside the list only recompute the totals. Leaving through
 * the back key or the title back button broadcasts a cart-change message, and the same message id
 * arriving in handleMessage reloads the cart with selections reset.
 */
package cn.albeza.community.ui.life;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.life.data.model.ShopCartInfo;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.life.adapter.CartRefreshListener;
import cn.albeza.community.ui.life.adapter.ShopCartListAdapter;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.MessageManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车界面
 */
public class ShopCartActivity extends BasicActivity implements
		OnItemClickListener, CartRefreshListener {

	private TextView titleView;
	private ListView goodsListView;
	private ShopCartListAdapter cartAdapter;
	private View bottomBarView;
	private Button editButton;
	private TextView totalPriceView;
	private List<ShopCartInfo> cartGoods;
	
	/**
	 * Switches between the llyt_body view and the empty-data hint, depending on the cart count.
	 */
	private DataStatusView statusView;

	@Override
	protected final void handleMessage(Message what) {
		super.handleMessage(what);
		switch (what.what) {
		case 1610612785: // 购物车商品变更
			// Passing true clears every selection before the list is rebuilt, so a change notice
			// always starts from an unselected cart.
			loadCart(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The change message is sent before super finishes the activity, so listeners hear about
		// it as this screen closes.
		notifyCartChanged();
		super.onBackPressed();
	}

	private static void notifyCartChanged() {
		MessageManager.getInstance().sendEmptyMesage(1610612785);
	}

	/**
	 * initGoods is true from onCreate and from the change message, and resets selections first.
	 * onResume passes false, so selections survive a return from the order confirmation screen.
	 */
	private void loadCart(boolean initGoods) {
		if (initGoods)
			ShopCartManager.getInstance().resetSelectStatus();
		cartGoods = ShopCartManager.getInstance().getTotalGoodsList();

		// A new adapter is built on every load and re-bound as callback, so the list always shows
		// the manager's current goods list.
		cartAdapter = new ShopCartListAdapter(this, cartGoods);
		cartAdapter.setCartCallback(this);
		goodsListView.setAdapter(cartAdapter);
		refreshTotalAndStatus();
	}

	private void refreshTotalAndStatus() {

		// When the count is zero or less, the total text is not touched and keeps whatever it last
		// showed.
		if (ShopCartManager.getInstance().getCount(true) > 0) {

			statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			editButton.setVisibility(View.VISIBLE);
			totalPriceView.setText(getString(
					R.string.txt_cart_goods_total_price,
					StringUtils.getCashNumber(ShopCartManager.getInstance()
							.calTotalMoney(true, true))));
		} else {
			statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
			editButton.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_cart);
		titleView = (TextView) getView(R.id.txt_com_title);
		titleView.setText("购物车");
		totalPriceView = (TextView) getView(R.id.txt_cart_goods_total_price);
		goodsListView = (ListView) getView(R.id.lsv_goods_trolley);
		bottomBarView = getView(R.id.rly_edit_bar);

		editButton = (Button) getView(R.id.btn_edit);
		editButton.setText(R.string.txt_cart_edit);
		getView(R.id.img_title_back).setOnClickListener(this);
		getView(R.id.btn_settlement).setOnClickListener(this);

		editButton.setOnClickListener(this);
		goodsListView.setOnItemClickListener(this);

		statusView = (DataStatusView) getView(R.id.view_status);
		statusView.setDataView(getView(R.id.llyt_body));
		statusView.setEmptyMessage(getString(R.string.sys_empty_data_hint));

		loadCart(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_title_back:
			notifyCartChanged();
			finish();
			break;
		case R.id.btn_edit:
			// The label is chosen after the toggle, so it always matches the adapter's new edit
			// state.
			cartAdapter.toggleEditalbe();
			if (cartAdapter.isEditable())
				editButton.setText(R.string.txt_cart_edit_down);
			else
				editButton.setText(R.string.txt_cart_edit);
			break;
		case R.id.btn_settlement:

			// Only merchant-level selection is checked here; the list actually paid for comes from
			// the manager.
			if (existSelected()) {

				List<ShopCartInfo> payList = ShopCartManager.getInstance()
						.getSelectedGoodsList();

				Bundle bundle = new Bundle();
				// The cast requires getSelectedGoodsList to return an ArrayList; any other List
				// type throws ClassCastException here.
				bundle.putSerializable(
						"extra_pay_order_list_data",
						(ArrayList<ShopCartInfo>) payList);
				openActivityWithBundle(OnlineOrderConfirmActivity.class, bundle);
			} else
				ToastUtils.showDefaultToast(ShopCartActivity.this, "暂无需要支付的商品!");

			break;
		default:
			break;
		}
	}

	/**
	 * 当前是否存在被选中的商品信息
	 */
	private boolean existSelected() {

		// Returns true at the first entry whose merchant info is selected; null entries and null
		// merchant info are skipped, and a null or empty list gives false.
		if (CollectionUtils.isNotEmpty(cartGoods))
			for (ShopCartInfo cartInfo : cartGoods) {
				if (cartInfo != null && cartInfo.getMerchantInfo() != null
						&& cartInfo.getMerchantInfo().isSelected())
					return true;
			}

		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first display loads the cart twice: once
		// with reset and once without.
		loadCart(false);
	}

	@Override
	public void onRefreshCartInfo() {
		// Only totals and status are recomputed, so the adapter and its edit mode stay as they
		// are.
		refreshTotalAndStatus();
	}
}
