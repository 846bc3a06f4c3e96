/*
 * Lists peripheral merchants page by page, filtered by a category option id and sorted by a
 * screening code, with pull-to-refresh, load-more and a status view for the loading, empty and
 * error states. loadMerchantData builds a QueryInfo and sends it through ShopApi, stamping the
 * request with startTime and cancelling the one before it by tag. handleMessage acts only on
 * responses whose invoker matches the latest startTime, so replies to superseded requests are
 * dropped. flags counts the pages loaded and is the base for the next MORE request. A row click
 * opens a detail screen chosen from the merchant's numeric type, and the adapter's item action
 * dials the merchant's phone.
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
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.GlobalEnums.FeatureType;
import cn.albeza.community.common.GlobalEnums.MerchantType;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.basic.view.popup.CategoryPopupWindow;
import cn.albeza.community.ui.life.adapter.MerchantListAdapter;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.MenuUtils;
import cn.albeza.community.utils.ToastUtils;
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
 * 商家列表界面
 */
public class ShopMerchantListActivity extends BasicActivity implements OnItemClickListener,ItemActionListener,ReloadCallback {

	
	/** 界面标题 */
	TextView titleView;
	/** 商品分类 */
	TextView categoryView;
	/** 排序 */
	TextView orderView;
	
	/** 商家列表 */
    ListView listView;
    /**下拉刷新view*/
    PtrClassicFrameLayout refreshLayout;
    /**上拉加载更多view*/
    private LoadMoreListViewContainer loadMoreContainer;
    /**商家列表数据适配*/
    private MerchantListAdapter merchantAdapter;
    
	/** 商家分类列表 */
	List<MenuItemInfo> categoryItems;
	/** 商家排序列表 */
	List<MenuItemInfo> orderItems;
	
	
	/**
	 * Rebuilt on every request, so no paging or key state carries over between loads.
	 */
	private QueryInfo queryInfo;
	
	/**
	 * optionId starts as the feature type's value and screeningCode as the first sort item's code.
	 * Both go into every query, and package-private access lets other classes in this package
	 * change them.
	 */
	String optionId;
	String screeningCode;
	
	 /** 商家列表数据*/
	private List<MerchantInfo> merchants = new ArrayList<MerchantInfo>();
	/**商家接口*/
	private ShopApi merchantService;
	/**功能模块类型，其值用作查询参数 optionId*/
	private FeatureType featureType = FeatureType.ALL_SHOP;
	
	/**
	 * 待显示的数据的视图状态跟踪
	 */
	private DataStatusView statusView;
	

	/**
	 * 加载商家数据
	 * @param lodaTyep 加载类型
	 */
	void loadMerchantData(DataReqType lodaTyep) {
		// The timestamp is the request's identity; the response handler compares it to decide
		// whether a reply is still current.
		startTime = String.valueOf(System.currentTimeMillis());
		merchantService.cancelRequest(tag);

		// Example: after two non-empty pages flags is 2, so MORE asks for page 3. INIT sets flags
		// to 0 and asks for page 1. REFRESH asks for page 1 but leaves flags until its success or
		// failure response resets it.
		int pageNo = flags;
		switch (lodaTyep) {
		case INIT:
			pageNo = 1;
			flags = 0;
			// Only INIT shows the loading state. MORE and REFRESH keep the list visible, since the
			// footer and the pull header show their own progress.
			statusView.setDataStatus(DataStatusType.LOADING);
			break;
		case MORE:
			pageNo = flags + 1;
			statusView.setDataStatus(DataStatusType.NORMAL);
			break;
		case REFRESH:
			pageNo = 1;
			statusView.setDataStatus(DataStatusType.NORMAL);
			break;
		default:
			break;
		}

		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(pageNo);
		// The page size of 10 pairs with the size check in handleMessage that decides whether
		// another page exists.
		queryInfo.setPageSize(10);

		Map<String, String> keyMap = new HashMap<String, String>();
		keyMap.put("storeName", "");
		keyMap.put("optionId", optionId);
		keyMap.put("commId", getCurNeighborhoodId());

		keyMap.put("screening", screeningCode); // 排序方式
		keyMap.put("convenient", MerchantType.PERIPHERAL_MERCHANT.getCode());

		queryInfo.setKeyMap(keyMap);

		// The returned tag is kept so the next load and onDestroy can cancel this request.
		tag = merchantService.queryAllStore(
				MerchantType.PERIPHERAL_MERCHANT.getCode(), startTime, lodaTyep,
				queryInfo);
	}

	@Override
	protected final void handleMessage(Message what) {
		super.handleMessage(what);
		RespInfo respInfo = getRespInfo(what);
		switch (what.what) {
		case 1610612761: // 查询商家成功
			if (respInfo != null
					&& startTime.equals(String
							.valueOf(respInfo.getInvoker()))) {
				if (respInfo.reqDataType == DataReqType.REFRESH) {
					// A refresh resets flags before counting, so a successful non-empty refresh
					// leaves flags at 1.
					flags = 0;
					refreshLayout.refreshComplete();
				}
				List<MerchantInfo> tmpMerchants = (ArrayList<MerchantInfo>) respInfo
						.getData();
				if (CollectionUtils.isNotEmpty(tmpMerchants)) {
					// flags grows only on a non-empty page. INIT and REFRESH replace the rows,
					// while MORE appends to them.
					flags += 1;
					if (respInfo.reqDataType == DataReqType.INIT
							|| respInfo.reqDataType == DataReqType.REFRESH) {
						merchants.clear();
					}
					merchants.addAll(tmpMerchants);
					merchantAdapter.setList(merchants);
					// hasMore is true only for a full page: 10 results keep load-more active, 7
					// results end it.
					loadMoreContainer.loadMoreFinish(false,
							tmpMerchants.size() >= 10);

					statusView.setDataStatus(DataStatusType.NORMAL);

				} else {
					// An empty INIT or REFRESH clears the rows and shows the empty state. An empty
					// MORE just ends load-more and keeps the existing rows and flags.
					switch (respInfo.reqDataType) {
					case INIT:
					case REFRESH:
						merchants.clear();
						merchantAdapter.setList(merchants);
						statusView.setDataStatus(DataStatusType.EMPTY);
						break;
					case MORE:
						loadMoreContainer.loadMoreFinish(false, false);
						break;
					default:
						break;
					}

				}
			}
			break;
		case 1610612762: // 查询商家失败
			if (respInfo != null
					&& startTime.equals(respInfo.getInvoker())) {
				// On failure, INIT and REFRESH clear the rows and show the error state with the
				// response. A refresh also closes its header and resets flags first. MORE reports
				// a load-more error and keeps the rows.
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					if (respInfo.reqDataType == DataReqType.REFRESH) {
						flags = 0;
						refreshLayout.refreshComplete();
					}
					merchants.clear();
					merchantAdapter.setList(merchants);
					statusView.setDataStatus(DataStatusType.ERROR, respInfo);
					break;
				case MORE:
					loadMoreContainer.loadMoreError(0, "");
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position must fall inside the current rows; otherwise a merchant-error toast is
		// shown.
		if (CollectionUtils.isNotEmpty(merchants) && position < merchants.size()) {
				MerchantInfo merchantInfo = merchants.get(position);
				if (CollectionUtils.isNotEmpty(merchantInfo.getId())) {
					Bundle bundle = new Bundle();
					bundle.putString(
							"extra_houskepping_store_id",
							merchantInfo.getId());

					// The type string is parsed as an int. A parse failure leaves ALL_SHOP, which
					// falls to default, and any type other than HOUSEKEEPING or CONVENIENCE_STORE
					// opens nothing.
					if (StringUtils.isNotEmpty(merchantInfo.getType())) {
						FeatureType type = FeatureType.ALL_SHOP;
						try {
							type = FeatureType.enumOf(Integer
									.parseInt(merchantInfo.getType()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						switch (type) {
						case HOUSEKEEPING:
							openActivityWithBundle(
									HouseKeepingDetailActivity.class, bundle);
							break;
						case CONVENIENCE_STORE:
							openActivityWithBundle(
									ConvenienceStoreCategoryActivity.class,
									bundle);
							break;
						default:
							break;
						}

					} else
						ToastUtils.showDefaultToast(this, "商家信息错误!");

				}

		} else
			ToastUtils.showDefaultToast(this, "商家信息错误!");

	}

	@Override
	protected final void initLogic() {
		// merchantService is used by loadMerchantData in onCreate and by onDestroy, so it must be
		// set before either runs.
		merchantService = LogicManager.getLogicByClass(ShopApi.class);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_title_back:
			finish();
			break;
		case R.id.layout_search_icon:
			Bundle bundle = new Bundle();
			// The search screen receives the same feature type this list was opened with.
			bundle.putInt("extra_key_selected_type",
					featureType.getValue());
			openActivityWithBundle(ShopMerchantSearchActivity.class, bundle);
			break;
		case R.id.llyt_goods_category:// 商家分类
			// The category items are built on first use and reused for later popups.
			if (CollectionUtils.isNEmpty(categoryItems))
				categoryItems = MenuUtils.getStoreCategoryType(this);

			new CategoryPopupWindow(this, categoryItems,
					new ShopMerchantListMenuListener(this)).showAsDropDown(
					getView(R.id.llyt_goods_category), 0, 1);

			break;
		case R.id.llyt_order:// 商家排序
			if (CollectionUtils.isNEmpty(orderItems))
				orderItems = MenuUtils.getStoreOrderType(this);
			new CategoryPopupWindow(this, orderItems,
					new ShopMerchantListSortMenuListener(this))
					.showAsDropDown(getView(R.id.llyt_order), 0, 1);

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_category);
		titleView = (TextView) getView(R.id.txt_title);
		TextView searchTextView = (TextView) getView(R.id.etv_category_input);
		searchTextView.setHint("找商家");
		categoryView = (TextView) getView(R.id.txt_goods_category);
		orderView = (TextView) getView(R.id.txt_order);
		listView = (ListView) getView(R.id.lsv_categories_goods);
		listView.setOnItemClickListener(this);
		getView(R.id.llyt_goods_category).setOnClickListener(this);
		getView(R.id.llyt_order).setOnClickListener(this);
		getView(R.id.layout_search_icon).setOnClickListener(this);
		getView(R.id.img_title_back).setOnClickListener(this);

		merchantAdapter = new MerchantListAdapter(this, merchants);
		merchantAdapter.setCallback(this);
	    listView.setAdapter(merchantAdapter);
	    // 下拉刷新view
	    refreshLayout = (PtrClassicFrameLayout) getView(R.id.view_ptr_fm);
	    refreshLayout.setEnabledNextPtrAtOnce(true);
	    refreshLayout.setPtrHandler(new ShopMerchantListRefreshHandler(this));
	    // 上拉加载更多view
	    loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.view_load_more_lv);
	    loadMoreContainer.useDefaultFooter();
	    loadMoreContainer.setLoadMoreHandler(new ShopMerchantListLoadMoreHandler(this));
	    //视图状态跟踪
	    statusView = (DataStatusView) getView(R.id.view_status);
	    statusView.setDataView(listView);
	    statusView.setCallback(this);
	    
	    // 参数设置
	    Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without the extra, the default is ALL_SHOP; without any extras at all, the field
			// keeps its initial ALL_SHOP.
			featureType = FeatureType.enumOf(extras.getInt(
							"extra_key_selected_type",
							FeatureType.ALL_SHOP.getValue()));
		}
		// 初始化数据
		orderItems = MenuUtils.getStoreOrderType(this);
		titleView.setText(featureType.getTextId());
		categoryView.setText(featureType.getTextId());
		optionId = String.valueOf(featureType.getValue());
		// The first sort item is the default shown in the order label and sent as screening.
		if (CollectionUtils.isNotEmpty(orderItems)) {
			MenuItemInfo menuItmeInfo = orderItems.get(0);
			orderView.setText(menuItmeInfo.getMenuText());
			screeningCode = menuItmeInfo.getMenuCode();
		}
		loadMerchantData(DataReqType.INIT);
	}

	@Override
	protected void onDestroy() {
		// Cancelling by tag keeps a late response from reaching this activity after it is
		// destroyed.
		merchantService.cancelRequest(tag);
		super.onDestroy();
	}

	@Override
	public void doItemAcion(View view, int actionTag, int position, Object obj) {
	
		// obj must be a MerchantInfo. A null object or a blank phone number shows the
		// illegal-number toast instead of dialing.
		if (obj != null) {
			MerchantInfo info = (MerchantInfo) obj;
			if(StringUtils.isNotEmpty(info.getPhoneNumber())){
				KeyboardUtils.dial(this, info.getPhoneNumber());
			}else
				showToast(R.string.sys_illegal_num_phone);
		}else
			showToast(R.string.sys_illegal_num_phone);
	}

	@Override
	public void onReloadData(View view) {
		 // A retry from the status view starts again at page 1 with the loading state.
		 loadMerchantData(DataReqType.INIT);
	}
}
