/*
 * Shows a paged, pull-to-refresh list of rent or sale house listings. The tab type comes from the
 * fragment arguments. Every load goes through requestHouses, which stamps the request with the
 * current time, cancels the previous call and asks MarketApi for a page of 10. handleMessage
 * accepts only the reply carrying the latest stamp; INIT and REFRESH replies replace houseList,
 * and MORE replies append to it. The inherited flags counter tracks the pages loaded and gives the
 * next page number.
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
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.api.property.data.model.RentHouseInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.market.MarketApi;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.market.RentHouseDetaliActivity;
import cn.albeza.community.ui.market.adapter.RentHouseAdapter;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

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

// 房租买列表
@SuppressWarnings("unused")
public class HouseListFragment extends BasicLazyFragment implements AdapterView.OnItemClickListener, ItemActionListener, ReloadCallback {
	// 下拉刷新
	PtrClassicFrameLayout refreshLayout;
	// 列表
	ListView listView;
	// 显示转态
	private DataStatusView statusView;
	// 加载更多控件
	private LoadMoreListViewContainer loadMoreContainer;

	/**
	 * A new instance is built on every call to requestHouses.
	 */
	private QueryInfo queryInfo;
	private RentHouseAdapter adapter;
	// 商圈市场逻辑
	private MarketApi marketLogic;
	// 房租买列表
	private List<RentHouseInfo> houseList = new ArrayList<RentHouseInfo>();
	// 房出租，房出售
	private GlobalEnums.HouseTabType houseTabType;

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages are ignored until lazyLoaded is set, as the views used below are only assigned
		// in initData.
		if (!lazyLoaded)
			return;
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		// 请求房屋列表成功
		case 20490:
			// 判断是否该次请求
			if (respInfo == null || !startTime.equals(respInfo.getInvoker()))
				return;
			// 如果是刷新操作 , 设置刷新状态
			if (respInfo.reqDataType == DataReqType.REFRESH) {
				// Reset first, so the increment below leaves flags at 1 after a refresh that
				// returns data.
				flags = 0;
				refreshLayout.refreshComplete();
			}
			List<RentHouseInfo> rentHouseInfos = (ArrayList<RentHouseInfo>) respInfo.getData();
			// 如果加载到更多数据 , 则添加到list加载完成 , 并进行显示
			if (CollectionUtils.isNotEmpty(rentHouseInfos)) {
				// After the first page flags is 1, so a MORE request asks for page 2.
				flags++;
				if (respInfo.reqDataType == DataReqType.INIT || respInfo.reqDataType == DataReqType.REFRESH) {
					houseList.clear();
				}
				houseList.addAll(rentHouseInfos);
				adapter.setList(houseList);
				// 判断是否还有下一页
				loadMoreContainer.loadMoreFinish(false, rentHouseInfos.size() >= 10);
				statusView.setDataStatus(DataStatusType.NORMAL);
			} else {
				switch (respInfo.reqDataType) {
				case MORE:
					// 没有加载到更多的数据时提示没有更多数据
					loadMoreContainer.loadMoreFinish(false, false);
					break;
				case INIT:
				case REFRESH:
					// 如果没有数据，显示空页面
					houseList.clear();
					adapter.setList(houseList);
					statusView.setDataStatus(DataStatusType.EMPTY);
					break;
				}
			}
			break;

		// 请求房屋列表出错
		case 20491:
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
				houseList.clear();
				adapter.setList(houseList);
				// 显示错误页面
				statusView.setDataStatus(DataStatusType.ERROR, respInfo);
				// 取消加载更多
				loadMoreContainer.loadMoreFinish(false, false);
				break;
			}
			break;
		// 刷新列表
		case 20481:
			// The refresh message reloads from page 1 without the pull-down gesture.
			requestHouses(DataReqType.REFRESH);
			break;
		}
	}

	@Override
	public void doItemAcion(View v, int position, int clickType, Object item) {
	}

	@Override
	protected final void initView() {
		// Requires the "extra_house_type" argument; the parsed enum supplies the transactionType
		// filter.
		houseTabType = GlobalEnums.HouseTabType.enumOf(getArguments().getString("extra_house_type"));
	}

	@Override
	protected final void initData() {
		// 下拉刷新
		refreshLayout = getView(R.id.ptr_frame);
		statusView = getView(R.id.common_status_view);
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);
		// 列表
		listView = (ListView) getView(R.id.lv_house);
		listView.setOnItemClickListener(this);
		adapter = new RentHouseAdapter(context, houseList);
		adapter.setCallback(this);
		listView.setAdapter(adapter);
		// 下拉刷新
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Pull-down only starts when the list is already at its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// With no network, the header closes after a 50 ms minimum and no request is sent.
				if (isNetworkAvailable()) {
					refreshLayout.setLoadingMinTime(500);
					requestHouses(DataReqType.REFRESH);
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
				requestHouses(DataReqType.MORE);
			}
		});
	}

	@Override
	protected final void initListener() {
		// The first load runs as INIT, which shows the loading state on the status view.
		requestHouses(DataReqType.INIT);
	}

	@Override
	protected final int getContentLayoutId() {
		return R.layout.fragment_market_list;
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
		Bundle bd = new Bundle();
		// Opens the detail screen only when the helper reports the row's id as non-empty.
		if (CollectionUtils.isNotEmpty(houseList.get(position).getId())) {
			bd.putSerializable("extra_buyhouse_info", houseList.get(position));
			openActivityWithBundle(RentHouseDetaliActivity.class, bd);
		}
	}

	// 请求租房买房列表
	private void requestHouses(DataReqType reqDataType) {
		// The fresh timestamp is sent as the invoker, so older replies fail the check in
		// handleMessage.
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
		// The neighborhood is re-read on every request, so a change in the session shows up at the
		// next load.
		NeighborhoodInfo neighborhoodInfo = UserSession.getInstance().getCurNeighborhoodInfo();

		// Without neighborhood info no filters are added, and the query is sent with an empty key
		// map.
		if (CollectionUtils.isNotEmpty(neighborhoodInfo)) {
			keyMap.put("wyNo", neighborhoodInfo.getComapyanyId());
			keyMap.put("status", String.valueOf(GlobalEnums.MarketStatusType.SUBMIT.getVal()));
			keyMap.put("type", GlobalEnums.ActivityType.RENTHOUSE.getVal());
			// 房出租，房出售
			keyMap.put("transactionType", String.valueOf(houseTabType.getVal()));
		}
		queryInfo.setKeyMap(keyMap);
		// The tag is kept so the next request or onDestroy can cancel this call.
		tag = marketLogic.getRenthouseList(startTime, reqDataType, queryInfo);
	}

	// 刷新请求
	@Override
	public void onReloadData(View view) {
		// Reload from the status view runs as INIT, resetting flags and showing loading.
		requestHouses(DataReqType.INIT);
	}
}
