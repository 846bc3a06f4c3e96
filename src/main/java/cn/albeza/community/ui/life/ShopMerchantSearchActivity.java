/*
 * Searches merchants by name within the current neighborhood and company and shows them in a
 * paged, pull-to-refresh list. Input from the search button, the keyboard search action or the
 * type menu passes through searchIfChanged to requestStores. requestStores cancels the pending
 * query, stamps the new one with the current time in startTime and asks ShopApi for a page of ten.
 * handleMessage applies a response only when its invoker matches startTime and its business type
 * matches merchantType, so late replies to superseded requests are dropped. The shared flags
 * counter holds how many non-empty pages have been loaded and sets the next page number.
 */
package cn.albeza.community.ui.life;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.basic.view.dialog.MenuDialog;
import cn.albeza.community.ui.life.adapter.MerchantDistanceAdapter;
import cn.albeza.community.ui.life.adapter.MerchantListAdapter;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.MenuUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, editor-action, adapter-action and reload listener. The refresh, load-more
 * and type-menu handlers are separate classes that are given this activity.
 */
public class ShopMerchantSearchActivity extends BasicActivity implements
		     OnItemClickListener, OnEditorActionListener, ItemActionListener,ReloadCallback{
	/** 标题 */
	private TextView titleView;
	
	/**搜索*/
	private EditText searchEdit;
	
	/** 商家类型 */
	TextView typeView;

	/**商家列表*/
	ListView listView;
	
	/** 下拉刷新控件 */
	PtrClassicFrameLayout refreshLayout;

	/** 加载更多的控制控件 */
	private LoadMoreListViewContainer loadMoreContainer;
	
	/** 数据状态显示控件 */
	private DataStatusView statusView;
	
	/** 查询对象 */
	private QueryInfo queryInfo;
	
	/**商家数据*/
	private List<MerchantInfo> merchantList = new ArrayList<MerchantInfo>();
	

	/**
	 * Both adapters wrap the same merchantList, and handleMessage picks which one the list view
	 * shows from the response's business type.
	 */
	private MerchantListAdapter peripheralAdapter;
	private MerchantDistanceAdapter convenientAdapter;
	private ShopApi storeLogic;
	
	/**
	 * The last submitted search text. searchIfChanged compares new input against it, ignoring
	 * case, to skip repeat searches.
	 */
	private String storeName;
	
	/** 商铺功能类型 */
	private String optionId;
	
	/**
	 * Stays ALL_SHOP unless the launching intent supplies another value under
	 * "extra_key_selected_type"; its numeric value becomes optionId.
	 */
	private GlobalEnums.FeatureType featureType = GlobalEnums.FeatureType.ALL_SHOP;
	
	//记录上次选择的类型
	private GlobalEnums.MerchantType lastMerchantType;
	/** 当前选择的商家类型 */
	GlobalEnums.MerchantType merchantType = GlobalEnums.MerchantType.PERIPHERAL_MERCHANT;
	
	@Override
    protected final void initLogic() {
        storeLogic = LogicManager.getLogicByClass(ShopApi.class);
    }
	
	/** 供刷新、加载更多等处理器发起请求 */
	static void loadStores(ShopMerchantSearchActivity activity, GlobalEnums.DataReqType reqType) {
		// Lets the refresh and load-more handlers reach the private requestStores.
		activity.requestStores(reqType);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_shoping_merchant_search);
        
        titleView = (TextView) getView(R.id.tv_title_view);
        titleView.setText("搜索");
        searchEdit = (EditText) getView(R.id.et_search_content);
        searchEdit.setHint("搜索商家/服务");
        typeView = (TextView) getView(R.id.tv_shop_merchant_search_type);
        typeView.setText(GlobalEnums.MerchantType.PERIPHERAL_MERCHANT.getVal());
        listView= (ListView) getView(R.id.lv_shoping_search);
        
        getView(R.id.rl_title_layout_back_button).setOnClickListener(this);
        getView(R.id.btn_search).setOnClickListener(this);
        getView(R.id.tv_shop_merchant_search_select_type).setOnClickListener(this);
        
        listView.setOnItemClickListener(this);
        searchEdit.setOnEditorActionListener(this);

        peripheralAdapter = new MerchantListAdapter(this, merchantList);
        convenientAdapter = new MerchantDistanceAdapter(this, merchantList);
        peripheralAdapter.setCallback(this);
        convenientAdapter.setCallback(this);
        
		refreshLayout = (PtrClassicFrameLayout) getView(R.id.ptr_base_layout);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler( new ShopMerchantSearchRefreshHandler(this));
		// 加载更多的容器和控制控件
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_container_view);
		loadMoreContainer.useDefaultFooter();
		// 为加载更多容器设置处理器
		loadMoreContainer.setLoadMoreHandler(new ShopMerchantSearchLoadMoreHandler(this));
	
		// 初始化数据状态交互视图
		statusView = (DataStatusView) getView(R.id.status_view);
		// Binds the list as the status view's data view, and its reload callback is onReloadData.
		statusView.setDataView(listView);
		statusView.setCallback(this);
		statusView.setEmptyMessage(this.getString(R.string.txt_content_empty));

		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			featureType = GlobalEnums.FeatureType.enumOf(bundle.getInt("extra_key_selected_type",
					GlobalEnums.FeatureType.ALL_SHOP.getValue()));
		}
		optionId = String.valueOf(featureType.getValue());
		// The first call uses NONE, which only shows the empty state, so no query is sent until
		// the user submits search text.
		requestStores(GlobalEnums.DataReqType.NONE);
	}
	
	@Override
    protected void onDestroy() {
        // Cancels any in-flight store query by its tag before the screen is torn down.
        storeLogic.cancelRequest(tag);
        super.onDestroy();
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_layout_back_button:
			finish();
			break;
		case R.id.btn_search:
			searchIfChanged();
			break;
		case R.id.tv_shop_merchant_search_select_type:
			// A chosen menu item is handled by ShopMerchantSearchMenuListener, which receives this
			// activity.
			List<MenuItemInfo> menuList = MenuUtils.getTypeListForLifeCircle(this);
			// 显示弹出窗口
			MenuDialog menu = new MenuDialog(this, menuList,new ShopMerchantSearchMenuListener(this));
			menu.show();
			break;
		default:
			break;
		}
	}	
	
	private void searchIfChanged() {
		String search = searchEdit.getText().toString().trim();
		GlobalEnums.MerchantType currentType = merchantType;
		// Searches only when the trimmed text differs, ignoring case, from the last submitted
		// text, or when the merchant type changed since then. For example, entering "Tea" after
		// "tea" with the same type does nothing. On the first call lastMerchantType is null, so
		// the type check passes.
		if (!search.equalsIgnoreCase(storeName) || !currentType.equals(lastMerchantType)) {
			lastMerchantType=currentType;
			storeName = search;
			
			KeyboardUtils.hideKeyboard(this);
			// Empty text sends NONE, which shows the empty state without querying.
			if(StringUtils.isNotEmpty(storeName)) {
				requestStores(GlobalEnums.DataReqType.INIT);
			} else {
				requestStores(GlobalEnums.DataReqType.NONE);
			}
		}
	}
	
	@Override
	public void doItemAcion(View view, int position, int action, Object dataObj) {
	}
	
	/**
	 * 请求商家
	 * @param reqType
	 */
	private void requestStores(GlobalEnums.DataReqType reqType) {
		// Page numbers start at 1, and INIT and REFRESH ask for page 1. MORE asks for flags + 1,
		// for example page 3 after two non-empty pages. Any other request type reuses flags as the
		// page number.
		int offset = 1;
		// The timestamp tags this request, and handleMessage ignores responses whose invoker
		// differs from it.
		startTime = String.valueOf(System.currentTimeMillis());
		storeLogic.cancelRequest(tag);

		switch (reqType) {
			case NONE   : 
				statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
				break ;
			case INIT:
				// Resetting here makes the first non-empty INIT response set flags to 1.
				flags = 0;
				statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
				break;
			case REFRESH :
				statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
				break;
			case MORE:
				offset = flags + 1;
				statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
				break;
			default :
				offset = flags;
				break;
		}
		
		// NONE never reaches the server; it only shows the empty state.
		if (reqType != GlobalEnums.DataReqType.NONE) {
			
			queryInfo = new QueryInfo();
			queryInfo.setPageNumber(offset);
			queryInfo.setPageSize(10);
			Map<String, String> queryMap = new HashMap<String, String>();
			queryMap.put("storeName", this.storeName);
			queryMap.put("optionId", optionId);
			queryMap.put("commId", this.getCurNeighborhoodId());
			queryMap.put("companyId", this.getCurCompanyId());
			// "convenient" carries the type recorded at the last submitted search, while the type
			// code passed to queryAllStore comes from merchantType.
			queryMap.put("convenient", lastMerchantType.getCode());
			queryMap.put("screening", "");
			queryInfo.setKeyMap(queryMap);
			// The returned tag is what cancelRequest later uses to abort this query.
			tag = storeLogic.queryAllStore(merchantType.getCode(), startTime, reqType, queryInfo);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
			// This branch reads the response data as a merchant list.
			case 1610612761 :
				if (respInfo != null) {
					
					// Drops responses from superseded requests: the invoker must equal the current
					// startTime and the business type must equal the current merchantType.
					if (startTime.equals(String.valueOf(respInfo.getInvoker())) && merchantType.getCode().equals(respInfo.getBusinessType())) {
						if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
							// 下拉刷新成功后关闭刷新
							flags = 0;
							refreshLayout.refreshComplete();
						}
						List<MerchantInfo> merchants= (ArrayList<MerchantInfo>) respInfo.getData();
						if(CollectionUtils.isNotEmpty(merchants)) {
							// Only non-empty pages advance the counter used for the next MORE page
							// number.
							flags += 1;
							if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT
									|| respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
								// INIT and REFRESH replace the shown items, while MORE appends to
								// them.
								merchantList.clear();
							}
							merchantList.addAll(merchants);
							// The adapter is reattached on every page. A type not listed in this
							// switch leaves the previous adapter in place.
							switch (GlobalEnums.MerchantType.enumOf(respInfo.getBusinessType())) {
								case PERIPHERAL_MERCHANT:
									peripheralAdapter.setList(merchantList);
									listView.setAdapter(peripheralAdapter);
									break;
								case CONVENIENT_SERVICE:
									convenientAdapter.setList(merchantList);
									listView.setAdapter(convenientAdapter);
									break;
							}
							// 加载完数据后关闭加载框，数据满一页时表示还有更多
							loadMoreContainer.loadMoreFinish(false, merchants.size() >= 10);
							statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
						} else {
							// For INIT or REFRESH, an empty page clears the list and shows the
							// empty state. For MORE it only stops loading more and keeps the items
							// already shown.
							switch (respInfo.reqDataType) {
								case INIT    : 
								case REFRESH :
									merchantList.clear();
									statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
									showToast(R.string.txt_my_collections_no_data_tip);
									break ;
								case MORE    : loadMoreContainer.loadMoreFinish(false, false); break;
							}
						}
					}
				}
				break ;
			// This branch shows the error state and, unlike the branch above, does not check the
			// business type.
			case 1610612762 :
				if (respInfo != null && startTime.equals(respInfo.getInvoker())) {
					switch (respInfo.reqDataType) {
						case INIT:
						case REFRESH:
							if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
								flags = 0;
								refreshLayout.refreshComplete();
							}
							// The shared list is cleared and handed back to the adapter for the
							// response's type, so old results are not kept behind the error view.
							merchantList.clear();
							switch (GlobalEnums.MerchantType.enumOf(respInfo.getBusinessType())) {
								case PERIPHERAL_MERCHANT:
									peripheralAdapter.setList(merchantList);
									break;
								case CONVENIENT_SERVICE:
									convenientAdapter.setList(merchantList);
									break;
							}
							statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
							break ;
						case MORE     :
							// A failed MORE keeps the loaded items and only marks the footer as
							// failed.
							loadMoreContainer.loadMoreError(0, "");
							break;
					}
				}
				break ;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returns true for the search action even when the text is empty, consuming it without
		// searching. Other actions are left to default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String str = searchEdit.getText().toString().trim();
			if(StringUtils.isNotEmpty(str)) {
				KeyboardUtils.hideKeyboard(this);
				searchIfChanged();
			}
			return true;
		}
		return false;
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores positions outside merchantList.
		if(CollectionUtils.isNotEmpty(merchantList)&&position<merchantList.size()){
			MerchantInfo store = merchantList.get(position);
			Bundle bundle = new Bundle();
			bundle.putString("extra_houskepping_store_id", store.getId());
			// Stores whose status equals "已认证" open the category screen, and all others open the
			// detail screen; both receive the store id.
			if("已认证".equals(store.getRzStatus())){
				openActivityWithBundle(ConvenienceStoreCategoryActivity.class, bundle);
			}else{
				openActivityWithBundle(ConvenienceStoreDetailActivity.class, bundle);
			}
		}
    }

	@Override
	public void onReloadData(View v) {
		// A reload starts over with INIT only from the error state; in any other state the
		// callback does nothing.
		if (statusView.getDataStatus() == GlobalEnums.DataStatusType.ERROR) {
			requestStores(GlobalEnums.DataReqType.INIT);
		}
	}

}
