/*
 * Lists housekeeping merchants and opens a merchant's detail page or dials its phone number from
 * the list. On create it queries the first page of stores for optionId and screening through
 * ShopApi, and handleMessage puts the result into a new MerchantListAdapter2. The category button
 * shows cached menu items in a popup, or fetches the category list first and shows the popup when
 * it arrives. The sort button always builds a popup from the store order types.
 */
package cn.albeza.community.ui.life;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.popup.CategoryPopupWindow;
import cn.albeza.community.ui.life.adapter.MerchantListAdapter2;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.MenuUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Marked deprecated, so the compiler warns wherever this activity class is referenced.
 */
@Deprecated
public class HouseKeepingActivity extends BasicActivity implements OnItemClickListener, ItemActionListener{
	
	//列表名称
	TextView titleView;
	//列表
	private ListView listView;
	private ShopApi logic;
	//商家列表
	private List<MerchantInfo> merchants;
	MerchantListAdapter2 merchantAdapter;
	//查询条件
	private QueryInfo queryInfo;
	
	TextView categoryView;
	
	TextView sortView;
	
	//一级菜单
	List<MenuItemInfo> menuItems;
	
	List<MenuItemInfo> orderTypeItems;
	
	/**
	 * Sent both as the optionId query parameter and as the first argument of queryAllStore.
	 */
	String optionId = "2600";
	
	String screening = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_keeping);
		
		titleView = (TextView) getView(R.id.tv_news);
		titleView.setText("家政服务");
		listView = (ListView) getView(R.id.lv_house_keeping);
		listView.setOnItemClickListener(this);
		
		//设置事件监听器
		getView(R.id.iv_back).setOnClickListener(this);
		
		categoryView = (TextView) getView(R.id.tv_house_keeping_category);
		sortView = (TextView) getView(R.id.tv_house_keeping_sort);
		
		getView(R.id.btn_category).setOnClickListener(this);
		getView(R.id.btn_sort).setOnClickListener(this);
		
		orderTypeItems = MenuUtils.getStoreOrderType(this);
		if (CollectionUtils.isNotEmpty(orderTypeItems)) {
			// The label shows the first order type by default, but loadStores does not send any
			// sort parameter.
			sortView.setText(orderTypeItems.get(0).getMenuText());
		}
		
		// Without a network no query runs, so the list stays empty until the screen is opened
		// again.
		if (isNetworkAvailable()) {
			KeyboardUtils.hideKeyboard(this);
			showDialogWithText(getString(R.string.doing));
			loadStores();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.btn_category:
				//显示主菜单
				if (CollectionUtils.isNotEmpty(menuItems)) {
					// Menu items are cached after the first successful fetch, so later taps open
					// the popup with no request.
					showMenu(getView(R.id.btn_category));
				} else {
					//重新获取最新分类列表
					showDialogWithText("获取全部分类列表中...");
					logic.getAllStoreCategoryList();
				}
				break;
			case R.id.btn_sort:
				View parent = getView(R.id.btn_sort);
				// Unlike categories, sort types are built again from MenuUtils on each tap, with
				// no cache.
				List<MenuItemInfo> items = MenuUtils.getStoreOrderType(this);
				CategoryPopupWindow mainFilterPopup = new CategoryPopupWindow(this, items, new HouseKeepingSecondMenuListener(this));
				mainFilterPopup.showAsDropDown(parent, 0, 1);	//相对该View左下角显示
				break;
				
			default:
				break;
		}
	}
	
	private void showMenu(View v) {
		if (CollectionUtils.isNotEmpty(menuItems)) {
			CategoryPopupWindow categoryPopup = new CategoryPopupWindow(this, menuItems, new HouseKeepingMenuListener(this));
			categoryPopup.showAsDropDown(v, 0, 1);	//相对该View左下角显示
		}
	}
	
	final void loadStores() {
		//加载商家列表
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(1);
		// Only one page of three stores is requested; no other request here asks for more.
		queryInfo.setPageSize(3);
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("storeName", "");
		paramMap.put("optionId", optionId);
		paramMap.put("screening", screening);
		queryInfo.setKeyMap(paramMap);
		// The query is stamped with the current time as its invoker; handleMessage does not check
		// it.
		startTime = String.valueOf(System.currentTimeMillis());
		logic.queryAllStore(optionId, startTime, DataReqType.INIT, queryInfo);
	}

	@Override
	protected final void initLogic() {
		logic = LogicManager.getLogicByClass(ShopApi.class);
	}
	
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		RespInfo resp = getRespInfo(msg);
		
		switch (msg.what) {
			case 1610612759:	//获取全部分类列表
				dismissDialog();
				// Caches the fetched categories for the category button and opens the popup right
				// away when the list is non-empty.
				menuItems = (List<MenuItemInfo>) resp.getData();
				Logger.e("HouseKeepingActivity", "返回值Menu是="+menuItems.toString());
				if (CollectionUtils.isNotEmpty(menuItems)) {
					showMenu(getView(R.id.btn_category));
				}
				break;
			case 1610612760:	//获取失败
				dismissDialog();
				showErrorMsg(resp);
				break;
			case 1610612761:
				dismissDialog();
				merchants = (List<MerchantInfo>) resp.getData();
				// An empty result leaves any earlier adapter and list in place; a non-empty one
				// replaces the adapter outright.
				if (CollectionUtils.isNotEmpty(merchants)) {
					merchantAdapter = new MerchantListAdapter2(this, merchants);
					merchantAdapter.setCallback(this);
					listView.setAdapter(merchantAdapter);
				}
				Logger.e("HouseKeepingActivity", "获取商家列表=SUCCESS");
				break;
			case 1610612762:
				dismissDialog();
				Logger.e("HouseKeepingActivity", "获取商家列表=FAILED");
				break;
		default:
			break;
		}
	}
	
	@Override
	public void doItemAcion(View v, int groupPosition, int childPosition, Object data) {
		// Every item action dials the phone number of the merchant handed in as data.
		KeyboardUtils.dial(this, ((MerchantInfo) data).getPhoneNumber());
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// Opens the detail page only when the merchant id is non-empty, and passes just that id
		// under the extra key.
		if (CollectionUtils.isNotEmpty(merchants.get(position).getId())) {
			bundle.putString("extra_houskepping_store_id", merchants.get(position).getId());
			openActivityWithBundle(HouseKeepingDetailActivity.class, bundle);
		}
	}
}
