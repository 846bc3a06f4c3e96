/*
 * Builds the home tab: a pull-to-refresh, load-more grid of paged adverts beneath a header that
 * holds an advert carousel, shortcut icons opening feature screens, and a data status view. Views
 * are found and the first requests sent only in initData, once the lazy content exists, so
 * handleMessage and the resume hooks check lazyLoaded first. Each load sends two requests, the
 * carousel list and a grid page, and each is tagged with a timestamp id. Responses arrive as
 * messages and are applied only when their invoker matches the latest id. The flags field holds
 * the number of the last page loaded.
 */
package cn.albeza.community.ui.home.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.AdvertContentType;
import cn.albeza.community.common.GlobalEnums.AdvertLocationType;
import cn.albeza.community.common.GlobalEnums.CheckType;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.GlobalEnums.GoodsInfoType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.content.CommonLogicApi;
import cn.albeza.community.logic.model.AdvertItemInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.logic.model.WebInfo;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.basic.view.advert.AdvertView;
import cn.albeza.community.ui.common.BrowseImageActivity;
import cn.albeza.community.ui.common.BrowseWebActivity;
import cn.albeza.community.ui.home.advert.AdvertItemAdapter;
import cn.albeza.community.ui.life.ConvenienceStoreCategoryActivity;
import cn.albeza.community.ui.life.FeatureListActivity;
import cn.albeza.community.ui.life.LifeCircleActivity;
import cn.albeza.community.ui.life.OnlineGoodsInfoActivity;
import cn.albeza.community.ui.life.OnlineShopActivity;
import cn.albeza.community.ui.market.FleaMarketActivity;
import cn.albeza.community.ui.market.RentHouseActivity;
import cn.albeza.community.ui.property.BSServiceActivity;
import cn.albeza.community.ui.property.CommunityGovernmentActivity;
import cn.albeza.community.ui.property.ManagerialReportsActivity;
import cn.albeza.community.ui.property.NeighborhoodBoundActivity;
import cn.albeza.community.ui.property.PaymentHomeActivity;
import cn.albeza.community.ui.property.QuestionServiceActivity;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * home page of this project
 */
public class HomeFragment extends BaseTabFragment implements AdapterView.OnItemClickListener, ReloadCallback {
	
	@Override
	protected final void initLogic() {
		// One logic instance serves both the carousel and the page requests, and it must be set
		// before initData sends any.
		advertService = LogicManager.getLogicByClass(CommonLogicApi.class);
	}
	
	@Override
	protected final int getContentLayoutId() { return R.layout.home_main_fragment; }
	
	PtrClassicFrameLayout refreshLayout;
	private LoadMoreGridViewContainer loadMoreContainer;
	
	GridViewWithHeaderAndFooter gridView;
	private AdvertItemAdapter advertAdapter;
	private View headerView;
	private AdvertView advertView;
	private DataStatusView dataStatusView;
	
	@Override
	protected final void initView() {
	}

	// Called from initData: the views exist only once the lazy content is inflated.
	private void findViews() {
		refreshLayout = (PtrClassicFrameLayout) getView(R.id.refresh_layout);
		gridView = (GridViewWithHeaderAndFooter) getView(R.id.store_product_gridview);
		gridView.setOnItemClickListener(this);
		
		headerView = View.inflate(context, R.layout.home_main_header, null);
		if (gridView.getHeaderViewCount() == 0) {
			// Add header view only once.
			gridView.addHeaderView(headerView);
		}
		
		advertView = (AdvertView) getView(headerView, R.id.home_advert_view);
		// The carousel height comes from a dimension resource in pixels rather than from the
		// layout.
		int height = getResources().getDimensionPixelSize(R.dimen.home_view_pager_height);
		advertView.setHeight(height);
		
		getView(headerView, R.id.iv_home_char_1_svc).setOnClickListener(this);
		getView(headerView, R.id.iv_home_char_2_svc).setOnClickListener(this);
		getView(headerView, R.id.iv_home_char_3_svc).setOnClickListener(this);
		getView(headerView, R.id.iv_home_char_4_svc).setOnClickListener(this);
		getView(headerView, R.id.iv_home_char_5_svc).setOnClickListener(this);
		getView(headerView, R.id.iv_store_char_1_svc).setOnClickListener(this);
		getView(headerView, R.id.iv_store_char_2_svc).setOnClickListener(this);
		getView(headerView, R.id.iv_store_char_3_svc).setOnClickListener(this);
		getView(headerView, R.id.iv_store_char_4_svc).setOnClickListener(this);
		getView(headerView, R.id.iv_market_char_1_svc).setOnClickListener(this);

		// Horizontal drags, such as swiping the carousel, do not start a pull-to-refresh.
		refreshLayout.disableWhenHorizontalMove(true); 
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new HomeRefreshHandler(this));
		
		loadMoreContainer = (LoadMoreGridViewContainer)getView(R.id.load_more_grid_container);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new HomeLoadMoreHandler(this));
		
		// The adapter is built over advertItems itself, the same list that page responses clear
		// and refill.
		advertAdapter = new AdvertItemAdapter(context, advertItems);
		gridView.setAdapter(advertAdapter);
		
		dataStatusView = (DataStatusView) getView(headerView, R.id.no_data_status_view);
		dataStatusView.setCallback(this);
		dataStatusView.setNeedToBindDataView(false);
		dataStatusView.setEmptyMessage(getString(R.string.home_main_no_output));
	}
	
	@Override
	protected final void initListener() {
	}
	
	@Override
	protected final void initData() {
		// The carousel starts with one notice item so it has content before the advert list
		// arrives. loadDataFromNet then loads both the carousel and the grid.
		advertList = new ArrayList<AdvertItemInfo>();
		advertList.add(buildNoticeItem(null));
		// findViews must run before inflateContent, which uses advertView.
		findViews();
		inflateContent();
		loadDataFromNet(DataReqType.INIT);
	}
	
	private List<AdvertItemInfo> advertList;
	
	/**
	 * Builds a NOTICE item that shows the local notice icon. When the given item has a non-empty
	 * cloud thumbnail URL, that URL is copied as well, so a server item can lend its image. A null
	 * argument gives just the icon.
	 */
	private static AdvertItemInfo buildNoticeItem(AdvertItemInfo advertItem) {
		// create notice advert item
		AdvertItemInfo noticeItem = new AdvertItemInfo();
		noticeItem.setContentType(AdvertContentType.NOTICE);
		ImageInfo img = new ImageInfo();
		img.setResID(R.mipmap.ic_main_notice);
		if (advertItem != null && advertItem.getImgInfo() != null && StringUtils.isNotEmpty(advertItem.getImgInfo().getCloudThumbnailUrl())) {
			img.setCloudThumbnailUrl(advertItem.getImgInfo().getCloudThumbnailUrl());
		}
		noticeItem.setImgInfo(img);
		return noticeItem;
	}
	
	private void inflateContent() {
		advertView.setData(advertList);
	}
	
	private CommonLogicApi advertService;
	/**
	 * Timestamp id of the latest carousel request; handleMessage matches carousel replies against
	 * it.
	 */
	private String advertRequestId = String.valueOf(System.currentTimeMillis());
	
	void loadDataFromNet(DataReqType reqType) {
		NeighborhoodInfo info =  UserSession.getInstance().getCurNeighborhoodInfo();
		// Without a current neighborhood that has an id, nothing is requested and the screen keeps
		// what it shows.
		if (info == null || !StringUtils.isNotEmpty(info.getId())) return ;
		// Cancelling the old request and issuing a new id means a late reply to an earlier call
		// fails the invoker check in handleMessage.
		advertService.cancelRequest(advertRequestId);
		advertRequestId = String.valueOf(System.currentTimeMillis());
		advertService.getAdvertList(advertRequestId, info.getComapyanyId(), info.getId(),
				AdvertLocationType.APP_INDEX.getValue());
		// The grid page request is sent with the same reqType.
		requestAdvertPage(reqType);
	}
	
	private void showDataStatus(DataStatusType status) {
		dataStatusView.setDataStatus(status);
	}
	
	private List<AdvertItemInfo> advertItems = new ArrayList<AdvertItemInfo>();
	private String advertPageRequestId = String.valueOf(System.currentTimeMillis());
	
	private void requestAdvertPage(DataReqType reqType) {
		NeighborhoodInfo info =  UserSession.getInstance().getCurNeighborhoodInfo();
		if (info == null || !StringUtils.isNotEmpty(info.getId())) return ;
		advertService.cancelRequest(advertPageRequestId);
		advertPageRequestId = String.valueOf(System.currentTimeMillis());
		
		// Pages start at 1. INIT resets flags to 0 and asks for page 1, and a non-empty reply
		// raises flags to 1, so the next MORE asks for page 2. REFRESH also asks for page 1 but
		// resets flags only when its reply arrives. Any other type re-requests page flags.
		int page = FIRST_PAGE_FLAG;
		switch (reqType) {
		case INIT:
		case BACKGROUND_INIT:
			flags = FIRST_PAGE_FLAG - 1;
			// update ui data status
			showDataStatus(DataStatusType.LOADING);
			break;
		case MORE:
			page = flags + 1;
			showDataStatus(DataStatusType.NORMAL);
			break;
		case REFRESH: {
			DataStatusType status = dataStatusView.getDataStatus();
			// A refresh over content already shown stays quiet; only from the empty or error state
			// does the status view switch to loading.
			if (status != DataStatusType.EMPTY && status != DataStatusType.ERROR) {
				showDataStatus(DataStatusType.NORMAL);
				break;
			}
			showDataStatus(DataStatusType.LOADING);
			break;
		}
		default:
			page = flags;
			break;
		}
		
		QueryInfo condition = new QueryInfo();
		condition.setPageNumber(page);
		// A page size of 10 matches the threshold handleMessage uses to decide whether more pages
		// may follow.
		condition.setPageSize(10);
		advertService.getAdvertListByPage(advertPageRequestId, reqType, info.getComapyanyId(), info.getId(),
				AdvertLocationType.APP_INDEX2.getValue(), condition);
	}
	
	// page flag
	private static final int FIRST_PAGE_FLAG = 1;
	
	// Opens the neighborhood binding page; used by the dialog listeners
	void unbindCommunity() {
		Bundle bundle = new Bundle();
		// Passes the current neighborhood, which may be null, to the binding screen.
		bundle.putSerializable("extra_neighborhood_info", UserSession.getInstance().getCurNeighborhoodInfo());
		openActivityWithBundle(NeighborhoodBoundActivity.class, bundle);
	}
	
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// Messages that arrive before the lazy load are dropped, because the views and adapter
		// used below are only assigned in findViews.
		if (!lazyLoaded) return;
		
		// respInfo may be null, and each case that reads it checks first.
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		case 268435475:
			// This message only ends the pull-to-refresh animation.
			refreshLayout.refreshComplete();
			break;

		case 268435476:
			if (respInfo != null) {
				String invoker = String.valueOf(respInfo.getInvoker());
				String source = respInfo.getBusinessType();
				List<AdvertItemInfo> list = (List<AdvertItemInfo>) respInfo.getData();
				// Only a carousel-location reply to the latest carousel request is applied; the
				// invoker is turned into a string before it is compared with the stored id.
				if (AdvertLocationType.APP_INDEX.getValue().equalsIgnoreCase(source) && advertRequestId.equals(invoker)) {
					if (CollectionUtils.isNotEmpty(list)) {
						advertList = list;
						// If set throws on a list that does not support replacement, the exception
						// is printed and the server list is still shown unchanged.
						try {
							// replace the first data item with a notice item keeping its thumbnail
							advertList.set(0, buildNoticeItem(advertList.get(0)));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// show notice item if data is empty
						advertList = new ArrayList<AdvertItemInfo>();
						advertList.add(buildNoticeItem(null));
					}
					inflateContent();
				}
			}
			break;

		case 268435477:
			if (respInfo != null) {
				String invoker = String.valueOf(respInfo.getInvoker());
				String source = respInfo.getBusinessType();
				if (AdvertLocationType.APP_INDEX.getValue().equalsIgnoreCase(source) && advertRequestId.equals(invoker)) {
					// Whatever the carousel showed is replaced by the lone notice item.
					advertList = new ArrayList<AdvertItemInfo>();
					advertList.add(buildNoticeItem(null));
					inflateContent();
				}
			}
			break;

		case 268435478:
			if (respInfo != null) {
				String invoker = String.valueOf(respInfo.getInvoker());
				String source = respInfo.getBusinessType();
				if (AdvertLocationType.APP_INDEX2.getValue().equalsIgnoreCase(source) && advertPageRequestId.equals(invoker)) {
					// A refreshed first page restarts the count: flags goes to 0 here and to 1
					// below when items arrive.
					if (respInfo.reqDataType == DataReqType.REFRESH) {
						flags = FIRST_PAGE_FLAG - 1;
						refreshLayout.refreshComplete();
					}
					ArrayList<AdvertItemInfo> list = (ArrayList<AdvertItemInfo>) respInfo.getData();
					if (CollectionUtils.isNotEmpty(list)) {
						flags ++;
						// First-page replies replace the grid contents, while MORE replies append
						// to them.
						if (respInfo.reqDataType == DataReqType.INIT ||
								respInfo.reqDataType == DataReqType.BACKGROUND_INIT ||
								respInfo.reqDataType == DataReqType.REFRESH) {
							advertItems.clear();
						}
						advertItems.addAll(list);
						advertAdapter.setList(advertItems);
						// A page of 10 or more items means more may follow; for example, a reply
						// of 7 items ends load-more.
						loadMoreContainer.loadMoreFinish(false, list.size() >= 10);
						
						showDataStatus(DataStatusType.NORMAL);
						if (respInfo.reqDataType == DataReqType.BACKGROUND_INIT) {
							// After a background reload, the adapter is set again so the grid
							// rebinds all its views.
							gridView.setAdapter(advertAdapter);
						}
						break;
					}
					// An empty reply to a first-page request shows the empty state. On MORE it
					// only stops load-more, keeping both the items and flags.
					switch (respInfo.reqDataType) {
					case INIT:
					case BACKGROUND_INIT:
					case REFRESH:
						advertItems.clear();
						advertAdapter.setList(advertItems);
						showDataStatus(DataStatusType.EMPTY);
						if (respInfo.reqDataType == DataReqType.BACKGROUND_INIT) {
							gridView.setAdapter(advertAdapter);
						}
						// Ends load-more marked as an empty result with no further pages.
						loadMoreContainer.loadMoreFinish(true, false);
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

		case 268435479:
			if (respInfo != null && advertPageRequestId.equals(respInfo.getInvoker())) {
				// A failed first page clears the grid and shows the error state, whose reload goes
				// through onReloadData. A failed MORE keeps the items and reports the error on the
				// footer.
				switch (respInfo.reqDataType) {
				case INIT:
				case BACKGROUND_INIT:
				case REFRESH:
					if (respInfo.reqDataType == DataReqType.REFRESH) {
						flags = FIRST_PAGE_FLAG - 1;
						refreshLayout.refreshComplete();
					}
					advertItems.clear();
					advertAdapter.setList(advertItems);
					if (respInfo.reqDataType == DataReqType.BACKGROUND_INIT) {
						gridView.setAdapter(advertAdapter);
					}
					showDataStatus(DataStatusType.ERROR);
					loadMoreContainer.loadMoreFinish(false, false);
					break;
					
				case MORE:
					showDataStatus(DataStatusType.NORMAL);
					loadMoreContainer.loadMoreError(0, "");
					break;

				default:
					break;
				}
			}
			break;

		case 1342177299:
			// This message reloads both the carousel and the grid as BACKGROUND_INIT, which shows
			// loading and re-attaches the adapter when the reply arrives.
			loadDataFromNet(DataReqType.BACKGROUND_INIT);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {		
		Logger.i(tag, "onClick & Id = " + v.getId());
		// Each header shortcut opens its screen directly, except the second store shortcut, which
		// checks the neighborhood binding first.
		switch (v.getId()) {
		// home
		case R.id.iv_home_char_1_svc:
			openActivity(LifeCircleActivity.class);
			break;
	
		case R.id.iv_home_char_2_svc:
			openActivity(FleaMarketActivity.class);
			break;
			
		case R.id.iv_home_char_3_svc:
			openActivity(OnlineShopActivity.class);
			break;
			
		case R.id.iv_home_char_4_svc:
			openActivity(PaymentHomeActivity.class);
			break;
			
		case R.id.iv_home_char_5_svc:
			openActivity(BSServiceActivity.class);
			break;
		
		case R.id.iv_store_char_1_svc:
			openActivity(RentHouseActivity.class);
			break;
			
		case R.id.iv_store_char_2_svc: {
			// 缺省页跳转控制需要通告用户
			NeighborhoodInfo neighborInfo = UserSession.getInstance().getCurNeighborhoodInfo();
			if (CollectionUtils.isNotEmpty(neighborInfo)) {
				Logger.i(tag, "绑定状态="+neighborInfo.getIsCheck());
				// A binding still under review and not yet bound gets an information dialog. A
				// failed review or any other unbound state gets a confirm dialog. Only a bound
				// neighborhood whose check did not fail opens the reports screen.
				if (CheckType.ONGOING.getVal() == neighborInfo.getIsCheck() && !neighborInfo.isBinded()) {
					// Any dialog already shown is dismissed before the new one takes its place in
					// the dialog field.
					DialogUtils.dimssDialog(dialog);
					dialog = DialogUtils.showSingleConfirmDialog(context, "温馨提示", getString(R.string.not_binded_yet), 
							"确定", new HomeEmptyDialogListener(this));
				} else if (CheckType.FAILED.getVal() == neighborInfo.getIsCheck() || !neighborInfo.isBinded()) {
					DialogUtils.dimssDialog(dialog);
					dialog = DialogUtils.showConfirmDialog(context, "温馨提示", getString(R.string.home_main_dialog_prompt_msg), 
							new HomeConfirmDialogListener(this));
				} else {
					openActivity(ManagerialReportsActivity.class);
				}
			} else {
				showToast("当前小区信息异常!");
			}
			break;
		}
			
		case R.id.iv_store_char_3_svc:
			openActivity(CommunityGovernmentActivity.class);
			break;
			
		case R.id.iv_store_char_4_svc:
			openActivity(QuestionServiceActivity.class);
			break;
			
		case R.id.iv_market_char_1_svc:
			openActivity(FeatureListActivity.class);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.d(tag, String.format("onItemClick: %s %s", position, id));
		
		// Taps are ignored until the grid has items.
		if (!CollectionUtils.isNotEmpty(advertItems)) return;
		
		Context context = this.context;
		// position counts the header's cells too; the grid's adapter maps it to the advert.
		AdvertItemInfo selectedItem = (AdvertItemInfo) parent.getItemAtPosition(position);
		if (selectedItem == null || selectedItem.getContentType() == null) return;
		
		Bundle arguments = new Bundle();
		// NOTICE items do nothing. An advert opens its link in the web screen if it has one,
		// otherwise its linked images if there are any. A merchant opens its store and a product
		// opens its goods page, each only when its id is non-empty.
		switch (selectedItem.getContentType()) {
		case NOTICE:
			break;
			
		case ADVERTISEMENT:
			if (StringUtils.isNotEmpty(selectedItem.getLinkCode())) {
				WebInfo info = new WebInfo();
				info.setTitle(selectedItem.getName());
				info.setUrl(selectedItem.getLinkCode());
				arguments.putSerializable("extra_browse_web_info", info);
				KeyboardUtils.openActivity(context, BrowseWebActivity.class, arguments);
				break;
			}
			if (CollectionUtils.isNotEmpty(selectedItem.getLinkImgList())) {
				// The image list is copied into an ArrayList so it can go into the Bundle as a
				// Serializable.
				arguments.putSerializable("extra_browse_picture_info", new ArrayList<ImageInfo>(selectedItem.getLinkImgList()));
				KeyboardUtils.openActivity(context, BrowseImageActivity.class, arguments);
				break;
			}
			break;
			
		case MERCHANT:
			if (StringUtils.isNotEmpty(selectedItem.getMerchantId())) {
				arguments.putString("extra_houskepping_store_id", selectedItem.getMerchantId());
				KeyboardUtils.openActivity(this.context, ConvenienceStoreCategoryActivity.class, arguments);
			}
			break;
			
		case PRODUCT:
			if (StringUtils.isNotEmpty(selectedItem.getProductId())) {
				// open online shop goods info
				String productId = selectedItem.getProductId();
				Bundle bundle = new Bundle();
				GoodsInfo data = new GoodsInfo();
				data.setGoodsInfoType(GoodsInfoType.ONLINESHOP);
				data.setId(productId);
				ImageInfo imageInfo = selectedItem.getImgInfo();
				data.setImageInfo(imageInfo);
				// The product is passed as a GoodsInfo that carries only its id, the ONLINESHOP
				// type and the advert image.
				bundle.putSerializable("extra_onlineshop_goods_id", data);
				KeyboardUtils.openActivity(this.context, OnlineGoodsInfoActivity.class, bundle);
			}
			break;

		default:
			break;
		}
	}
	
	private Dialog dialog;
	
	@Override
	public void onResume() {
		super.onResume();
		// advertView is assigned only in findViews, so the carousel is started and stopped only
		// after the lazy load.
		if (lazyLoaded) {
			advertView.startAnimation();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (lazyLoaded) {
			advertView.stopAnimation();
		}
	}
	
	@Override
	public void onReloadData(View clickedView) {
		// A reload from the status view requests only the grid page, as INIT, and leaves the
		// carousel as it is.
		requestAdvertPage(DataReqType.INIT);
	}

}
