/*
 * Shows a paged, pull-to-refresh list of flea-market goods for the user's current neighborhood,
 * filtered by the type passed in the fragment arguments. Every load goes through requestGoods: the
 * first load, pull-down, scroll-to-end, reload from the status view and the refresh message.
 * requestGoods stamps the request with the current time, cancels the previous one and asks
 * MarketApi for one page of 10. Replies come back through handleMessage, which drops any whose
 * invoker doesn't match the latest stamp, then replaces or appends to goodsList and updates the
 * adapter, footer and status view. The inherited flags counter holds the number of pages loaded so
 * far and sets the next page number.
 */
package cn.albeza.community.ui.market.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.market.MarketApi;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.market.FleaMarketGoodsDetailActivity;
import cn.albeza.community.ui.market.adapter.FleaMarketGoodsAdapter;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 跳蚤市场列表
@SuppressWarnings("unused")
public class FleaMarketListFragment extends BasicLazyFragment implements AdapterView.OnItemClickListener, ItemActionListener, ReloadCallback {
	// 下拉刷新
	PtrClassicFrameLayout refreshLayout;
	// 列表
	ListView listView;
	private DataStatusView statusView;
	private LoadMoreListViewContainer loadMoreContainer;

	/**
	 * Rebuilt from scratch on every request, so no filter or page number carries over between
	 * loads.
	 */
	private QueryInfo queryInfo;
	private FleaMarketGoodsAdapter adapter;
	// 所在小区信息
	private NeighborhoodInfo neighborhoodInfo;
	// 跳蚤市场逻辑
	private MarketApi marketLogic;
	// 跳蚤市场商品列表
	private List<FleaMarketGoodsInfo> goodsList = new ArrayList<FleaMarketGoodsInfo>();
	/**
	 * Read from the "extra_fleamarket_type" argument and sent unchanged as the "fleaMarketType"
	 * filter.
	 */
	private String fleaMarketType;

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Nothing is handled until lazyLoaded is set, since the views and adapter used below are
		// only assigned in initData.
		if (!lazyLoaded)
			return;
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		// 刷新列表
		case 20481:
			requestGoods(DataReqType.REFRESH);
			break;
		// 请求商品列表成功
		case 20482:
			// 判断是否该次请求
			if (respInfo == null || !startTime.equals(respInfo.getInvoker()))
				return;
			// 如果是刷新操作 , 设置刷新状态
			if (respInfo.reqDataType == DataReqType.REFRESH) {
				// Reset before the increment below, so a successful refresh leaves flags at 1, the
				// page just reloaded.
				flags = 0;
				refreshLayout.refreshComplete();
			}
			List<FleaMarketGoodsInfo> fleaMarketGoodsInfos = (List<FleaMarketGoodsInfo>) respInfo.getData();
			// 如果加载到更多数据 , 则添加到list加载完成 , 并进行显示
			if (CollectionUtils.isNotEmpty(fleaMarketGoodsInfos)) {
				// flags counts pages held: after INIT returns data it is 1, so the next MORE asks
				// for page 2, and its success makes it 2.
				flags++;
				if (respInfo.reqDataType == DataReqType.INIT || respInfo.reqDataType == DataReqType.REFRESH) {
					// INIT and REFRESH replace the list with page one; MORE appends to what is
					// already shown.
					goodsList.clear();
				}
				goodsList.addAll(fleaMarketGoodsInfos);
				adapter.setList(goodsList);
				// A full page means more may follow: 10 items keeps the footer active, while 7
				// marks the end.
				loadMoreContainer.loadMoreFinish(false, fleaMarketGoodsInfos.size() >= 10);
				statusView.setDataStatus(DataStatusType.NORMAL);
			} else {
				switch (respInfo.reqDataType) {
				case MORE:
					// 没有加载到更多的数据时提示没有更多数据
					loadMoreContainer.loadMoreFinish(false, false);
					break;

				// An empty first page clears any old items and shows the empty state.
				case INIT:
				case REFRESH:
					goodsList.clear();
					adapter.setList(goodsList);
					statusView.setDataStatus(DataStatusType.EMPTY);
					break;
				}
			}
			break;
		// 请求商品列表出错
		case 20483:
			// 判断是否该次请求
			if (respInfo == null || !startTime.equals(respInfo.getInvoker()))
				return;
			switch (respInfo.reqDataType) {
			case MORE:
				// 提示加载更多失败
				loadMoreContainer.loadMoreError(0, "");
				break;

			case INIT:
			case REFRESH:
				// 如果是刷新操作 , 设置刷新状态
				if (respInfo.reqDataType == DataReqType.REFRESH) {
					flags = 0;
					refreshLayout.refreshComplete();
				}
				goodsList.clear();
				adapter.setList(goodsList);
				// The respInfo is handed to the status view along with the error state, and the
				// list is emptied so stale items aren't shown under it.
				statusView.setDataStatus(DataStatusType.ERROR, respInfo);
				break;
			}
			break;
		}
	}

	// 联系发布者
	@Override
	public void doItemAcion(View v, int position, int clickType, Object item) {
		if (item != null) {
			// 拨打商铺电话
			if (StringUtils.isNotEmpty(((FleaMarketGoodsInfo) item).getPhoneNum())) {
				// Tapping the contact action dials the item's phone number, and a toast is shown
				// when the item or number is missing.
				KeyboardUtils.dial(context, ((FleaMarketGoodsInfo) item).getPhoneNum());
			} else {
				showToast(R.string.business_circle_null_phone);
			}
		} else {
			showToast(R.string.business_circle_null_phone);
		}
	}

	@Override
	protected final void initView() {
		// Requires arguments carrying "extra_fleamarket_type"; getArguments() returning null here
		// would throw.
		fleaMarketType = getArguments().getString("extra_fleamarket_type");
		Logger.d(tag, "mType=" + fleaMarketType);
	}

	@Override
	protected final void initData() {
		// 下拉刷新
		refreshLayout = getView(R.id.ptr_frame);
		statusView = getView(R.id.common_status_view);
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);
		// 列表
		listView = getView(R.id.listView);
		listView.setOnItemClickListener(this);
		adapter = new FleaMarketGoodsAdapter(context, goodsList);
		adapter.setCallback(this);
		listView.setAdapter(adapter);

		// 下拉刷新
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull-down only starts when the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// With no network, no request is made and the header is closed after a short 50 ms
				// minimum; otherwise it stays at least 500 ms.
				if (isNetworkAvailable()) {
					refreshLayout.setLoadingMinTime(500);
					requestGoods(DataReqType.REFRESH);
				} else {
					refreshLayout.setLoadingMinTime(50);
					refreshLayout.refreshComplete();
				}
			}
		});
		// 上拉加载更多
		loadMoreContainer = getView(R.id.load_more_list_view_container);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer container) {
				requestGoods(DataReqType.MORE);
			}
		});
	}

	@Override
	protected final void initListener() {
		// Read once, just before the first request, because requestGoods dereferences it on every
		// call.
		neighborhoodInfo = UserSession.getInstance().getCurNeighborhoodInfo();
		requestGoods(DataReqType.INIT);
	}

	@Override
	protected final int getContentLayoutId() {
		return R.layout.fragment_flea_market_list;
	}

	@Override
	protected final void initLogic() {
		marketLogic = LogicManager.getLogicByClass(MarketApi.class);
	}

	@Override
	public void onDestroy() {
		// 取消网络请求
		marketLogic.cancelRequest(tag);
		super.onDestroy();
	}

	// 点击打开详情
	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
		// position indexes goodsList directly, so the list and adapter must stay in step.
		if (CollectionUtils.isNotEmpty(goodsList)) {
			Bundle bd = new Bundle();
			bd.putSerializable("extra_market_info", goodsList.get(position));
			openActivityWithBundle(FleaMarketGoodsDetailActivity.class, bd);
		}
	}

	// 请求跳蚤市场列表
	private void requestGoods(DataReqType reqDataType) {
		// The new stamp makes any reply still in flight for an earlier request fail the invoker
		// check in handleMessage.
		startTime = String.valueOf(System.currentTimeMillis());
		marketLogic.cancelRequest(tag);
		// 根据不同的操作转换当前页
		int page = flags;
		switch (reqDataType) {
		case INIT:
			flags = 0;
			page = 1;
			// 设置加载中状态转态
			statusView.setDataStatus(DataStatusType.LOADING);
			break;
		case MORE:
			page = flags + 1;
			// 设置正常转态
			statusView.setDataStatus(DataStatusType.NORMAL);
			break;
		case REFRESH:
			page = 1;
			// 设置正常转态
			statusView.setDataStatus(DataStatusType.NORMAL);
			break;
		default:
			break;
		}

		// 查询参数
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(page);
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");

		// 查询条件
		Map<String, String> keyMap = new HashMap<String, String>();
		keyMap.put("wyNo", neighborhoodInfo.getComapyanyId());
		// 活动类型为跳蚤市场
		keyMap.put("type", GlobalEnums.ActivityType.FLEAMARKET.getVal());
		// 商品状态为提交审核
		keyMap.put("status", String.valueOf(GlobalEnums.MarketStatusType.SUBMIT.getVal()));
		// 商品类型
		keyMap.put("fleaMarketType", fleaMarketType);

		queryInfo.setKeyMap(keyMap);
		// The returned tag is kept so that the next request and onDestroy can cancel this one.
		tag = marketLogic.getFleaMarketList(startTime, reqDataType, queryInfo);
	}

	// 刷新请求
	@Override
	public void onReloadData(View view) {
		// Retrying from the status view restarts as INIT, which shows the loading state and resets
		// the page count.
		requestGoods(DataReqType.INIT);
	}
}
