/*
 * Lists convenience stores as merchant cards and opens a store's detail screen when a card is
 * tapped. onCreate wires the views and, when the network is available, shows a loading dialog and
 * calls loadStores; the ShopApi replies arrive in handleMessage, keyed on msg.what. The category
 * menu is loaded lazily: the first tap requests the category list, and the success reply opens the
 * menu itself. The screening menu is built locally each time from MenuUtils.
 */
package cn.albeza.community.ui.life;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.popup.CategoryPopupWindow;
import cn.albeza.community.ui.life.adapter.MerchantCardAdapter;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.MenuUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class ConvenienceStoreActivity extends BasicActivity implements
		AdapterView.OnItemClickListener, ItemActionListener {

	private ListView listView;
	private QueryInfo queryInfo;
	private List<MerchantInfo> merchants;
	private ShopApi logic;
	List<MenuItemInfo> categories;
	List<MenuItemInfo> orderTypes;
	MerchantCardAdapter storeAdapter;
	TextView titleView, sortText, filterText;
	/**
	 * Sent twice with each store query: as the first argument to queryAllStore and as "optionId"
	 * in the key map.
	 */
	String optionId = "2601";
	String screening = "";

	private void showCategoryMenu(
			View anchorView) {
		if (CollectionUtils.isNotEmpty(categories)) {
			CategoryPopupWindow popupWindow = new CategoryPopupWindow(this,
					categories, new ConvenienceStoreMenuListener(
							this));
			popupWindow.showAsDropDown(anchorView, 0, 1);
		}
	}

	/**
	 * Builds a new QueryInfo on every call, so earlier paging state is dropped. It asks for page 1
	 * with 3 entries as an INIT request, and the key map carries an empty store name plus the
	 * current optionId and screening values.
	 */
	final void loadStores() {
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(1);
		queryInfo.setPageSize(3);
		Map<String, String> map = new HashMap<String, String>();
		map.put("storeName", "");
		map.put("optionId", optionId);
		map.put("screening", screening);
		queryInfo.setKeyMap(map);
		// The current time in milliseconds goes into the startTime field and is passed along with
		// the request.
		startTime = String.valueOf(System.currentTimeMillis());
		logic.queryAllStore(optionId, startTime, DataReqType.INIT, queryInfo);
	}

	@Override
	protected final void handleMessage(Message msg) {
		// The superclass handles the message first, and the response is unwrapped once for all
		// cases.
		super.handleMessage(msg);
		RespInfo resp = getRespInfo(msg);
		switch (msg.what) {
		case 1610612745:
			dismissDialog();
			ToastUtils.showDefaultToast(this, "success");
			break;
		case 1610612746:
			dismissDialog();
			showErrorMsg(resp);
			break;
		case 1610612759:// 获得全部分类列表
			dismissDialog();
			// The list is cached, so later taps on the sort menu open the popup without a new
			// request.
			categories = (List<MenuItemInfo>) resp.getData();
			// The menu opens straight away, anchored on the sort menu view, so the tap that
			// started the fetch ends with the popup shown.
			if (CollectionUtils.isNotEmpty(categories)) {
				showCategoryMenu(
						getView(R.id.convenience_store_sort_menu));
			}
			break;
		case 1610612760:// 获得全部分类列表失败
			dismissDialog();
			showErrorMsg(resp);
			break;
		case 1610612761:// 获得商家列表
			dismissDialog();
			merchants = (List<MerchantInfo>) resp.getData();
			// The adapter is rebuilt only for a non-empty list. An empty or null reply leaves
			// whatever adapter the list already had.
			if (CollectionUtils.isNotEmpty(merchants)) {
				storeAdapter = new MerchantCardAdapter(this, merchants);
				storeAdapter.setCallback(this);
				listView.setAdapter(storeAdapter);
			}
			break;
		// On failure the loading dialog closes and the error message is shown.
		case 1610612762:// 获得商家列表失败
			dismissDialog();
			showErrorMsg(resp);
			break;
		}
	}

	@Override
	public void doItemAcion(View actionView, int position, int action,
			Object data) {
		// Every item action dials the phone number of the merchant handed in as data.
		KeyboardUtils.dial(this, ((MerchantInfo) data).getPhoneNumber());
	}

	@Override
	protected final void initLogic() {
		logic = LogicManager.getLogicByClass(ShopApi.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.convenience_store_sort_menu:// 分类菜单
			// Cached categories open the menu at once. Otherwise a dialog is shown and the list is
			// requested, and handleMessage opens the menu when it arrives.
			if (CollectionUtils.isNotEmpty(categories)) {
				showCategoryMenu(
						getView(R.id.convenience_store_sort_menu));
			} else {

				showDialogWithText("获取全部分类列表中...");
				logic.getAllStoreCategoryList();
			}
			break;
		case R.id.convenience_store_screening_menu:// 筛选菜单
			View anchorView = getView(R.id.convenience_store_screening_menu);
			// The order-type items are rebuilt from MenuUtils on every tap and are not fetched
			// from the network.
			orderTypes = MenuUtils.getStoreOrderType(this);
			CategoryPopupWindow popupWindow = new CategoryPopupWindow(this,
					orderTypes, new ConvenienceStoreSecondMenuListener(
							this));
			popupWindow.showAsDropDown(anchorView, 0, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.convenience_store_activity);
		titleView = (TextView) getView(R.id.convenience_store_title);
		titleView.setText("便利店");
		listView = (ListView) getView(R.id.convenience_store_listView);
		listView.setOnItemClickListener(this);
		/**
		 * 返回主界面
		 */
		getView(R.id.btn_title_left).setOnClickListener(this);
		sortText = (TextView) getView(R.id.convenience_store_sort_text);
		filterText = (TextView) getView(R.id.convenience_store_screening_text);
		/**
		 * 分类菜单
		 */
		getView(R.id.convenience_store_sort_menu).setOnClickListener(this);
		/**
		 * 筛选菜单
		 */
		getView(R.id.convenience_store_screening_menu).setOnClickListener(this);

		// Listeners are wired before this check, so the screen stays usable offline. No dialog is
		// shown and nothing loads when the network is down.
		if (isNetworkAvailable()) {
			KeyboardUtils.hideKeyboard(this);
			showDialogWithText(getString(R.string.loading_data));
			loadStores();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The position indexes merchants directly, so the list must still match the adapter's
		// data. A store with an empty id is ignored, and the id is passed under the key that
		// ConvenienceStoreCategoryActivity reads.
		if (CollectionUtils.isNotEmpty(merchants.get(position).getId())) {
			bundle.putString("extra_houskepping_store_id",
					merchants.get(position).getId());
			openActivityWithBundle(ConvenienceStoreCategoryActivity.class,
					bundle);
		}
	}

}
