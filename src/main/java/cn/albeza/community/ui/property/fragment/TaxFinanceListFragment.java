/*
 * Shows a paged list of tax and finance service entries with pull-to-refresh and load-more.
 * loadData builds a 15-item page query for the current neighborhood and consultation type and
 * stamps it with a new request tag. handleMessage applies only responses whose invoker matches
 * that tag, so a replaced request never touches the list. Responses update pageNumber, the shared
 * seekServiceList, the adapter, the footer and the data status view. The handler classes call back
 * into loadData, and onReloadData restarts from the first page.
 */
package cn.albeza.community.ui.property.fragment;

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
import cn.albeza.community.logic.api.property.data.model.SeekServiceInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.property.PropertyService;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.property.TaxFinanceServiceDetailActivity;
import cn.albeza.community.ui.property.adapter.SeekServiceTitleAdapter;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 财税服务列表
 * 
 */
public class TaxFinanceListFragment extends BasicLazyFragment implements AdapterView.OnItemClickListener, ItemActionListener, ReloadCallback {
	// view
	PtrClassicFrameLayout refreshLayout;
	ListView listView;
	private LoadMoreListViewContainer loadMoreContainer;
	private DataStatusView dataStatusView;
	// logic
	private PropertyService seekServiceLogic;
	// data
	private QueryInfo queryInfo;
	private SeekServiceTitleAdapter adapter;
	private String consultationType; // 咨询类型
	/**
	 * requestTag is replaced with a timestamp on every loadData call. request holds the handle
	 * that is passed to cancelRequest.
	 */
	private String requestTag = "", request; // 本次请求的标识（首次请求前为空）与请求ID
	/**
	 * Counts the pages that returned data. A MORE request asks for pageNumber + 1.
	 */
	private int pageNumber; // 已加载的页数

	private List<SeekServiceInfo> seekServiceList = new ArrayList<SeekServiceInfo>();

	@Override
	protected final void initView() {
		Bundle bundle = getArguments();
		// Requires fragment arguments to be set. The type read here is sent as the
		// consultationType filter.
		consultationType = bundle.getString("extra_question_type");

	}

	@Override
	protected final void initData() {
		refreshLayout = getView(R.id.refresh_layout);
		dataStatusView = getView(R.id.in_data_status);
		// Hands the refresh layout to the status view and registers this fragment, so the reload
		// action calls onReloadData.
		dataStatusView.setDataView(refreshLayout);
		dataStatusView.setCallback(this);

		listView = getView(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		adapter = new SeekServiceTitleAdapter(context, seekServiceList);
		adapter.setCallback(this);
		listView.setAdapter(adapter);

		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new TaxFinanceListRefreshHandler(this));

		loadMoreContainer = getView(R.id.load_more_container);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new TaxFinanceListLoadMoreHandler(this));

	}

	@Override
	protected final void initListener() {
		// Starts loading the first page, with the loading status shown.
		loadData(DataReqType.INIT);
	}

	@Override
	protected final void initLogic() {
		seekServiceLogic = LogicManager.getLogicByClass(PropertyService.class);
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Messages that arrive before the lazy load has run are ignored.
		if (!lazyLoaded) return;

		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		case 536870933:
			loadData(DataReqType.INIT);
			break;

		case 1342177313:
			// Only the response to the latest loadData call is applied, because older responses
			// carry a different invoker tag.
			if (respInfo != null && requestTag.equals(respInfo.getInvoker())) {
				if (respInfo.reqDataType == DataReqType.REFRESH) {
					// A refresh restarts the page count, so a non-empty result below sets
					// pageNumber to 1.
					pageNumber = 0;
					refreshLayout.refreshComplete();
				}
				List<SeekServiceInfo> serviceListData = (ArrayList<SeekServiceInfo>) respInfo.getData();
				if (CollectionUtils.isNotEmpty(serviceListData)) {
					pageNumber++;
					// For example, with pageNumber 2 and a MORE request returning 15 items,
					// pageNumber becomes 3 and the items are appended to the list.
					if (respInfo.reqDataType == DataReqType.INIT || respInfo.reqDataType == DataReqType.REFRESH) {
						seekServiceList.clear();
					}
					seekServiceList.addAll(serviceListData);
					adapter.setList(seekServiceList);
					// A full page of 15 signals that more may follow. For example, 9 items marks
					// the end and stops further load-more.
					loadMoreContainer.loadMoreFinish(false, serviceListData.size() >= 15);

					dataStatusView.setDataStatus(DataStatusType.NORMAL);
				} else {
					// An empty MORE result only ends paging. An empty first page or refresh clears
					// the list and shows the empty state.
					switch (respInfo.reqDataType) {
					case MORE:
						loadMoreContainer.loadMoreFinish(false, false);
						break;
					case INIT:
					case REFRESH:
						seekServiceList.clear();
						adapter.setList(seekServiceList);

						dataStatusView.setDataStatus(DataStatusType.EMPTY);
						break;
					case NONE:
					default:
						break;
					}
				}
			}
			break;
		case 1342177314:
			// Uses the same tag check as the data branch, then routes the failure by request type.
			if (respInfo != null && requestTag.equals(respInfo.getInvoker())) {
				switch (respInfo.reqDataType) {
				case MORE:
					// Keeps the items already shown and lets the footer show its error state.
					loadMoreContainer.loadMoreError(0, "");
					break;
				case INIT:
				case REFRESH:
					if (respInfo.reqDataType == DataReqType.REFRESH) {
						pageNumber = 0;
						refreshLayout.refreshComplete();
					}
					seekServiceList.clear();
					adapter.setList(seekServiceList);

					// The error status receives the response, and the footer is then closed for
					// paging.
					dataStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
					loadMoreContainer.loadMoreFinish(false, false);
					break;
				case NONE:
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
	protected final int getContentLayoutId() {
		return R.layout.frag_taxfinance_list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Bundle bundle = new Bundle();
		// Opens the detail screen only for an entry with a non-empty id, and passes the whole
		// entry as a serializable extra.
		if (CollectionUtils.isNotEmpty(seekServiceList.get(position).getId())) {
			bundle.putSerializable("extra_seekservice_info", seekServiceList.get(position));
			openActivityWithBundle(TaxFinanceServiceDetailActivity.class, bundle);
		}

	}

	@Override
	public void doItemAcion(View view, int position, int actionId, Object paramsInfo) {

	}

	/**
	 * 加载数据.
	 * 
	 * @param reqDataType the req data type
	 */
	void loadData(DataReqType reqDataType) {
		// A new tag on each call makes any response to an earlier request fail the invoker check
		// in handleMessage.
		requestTag = String.valueOf(System.currentTimeMillis());
		// A non-refresh load replaces a running refresh whose response would now be ignored, so
		// the refresh header is closed here.
		if (reqDataType != DataReqType.REFRESH && refreshLayout.isRefreshing()) {
			refreshLayout.refreshComplete();
		}
		// Stops the previous request before the new one is issued.
		seekServiceLogic.cancelRequest(request);

		int page = pageNumber;
		switch (reqDataType) {
		case MORE:
			// For example, after 2 loaded pages a MORE request asks for page 3. pageNumber itself
			// changes only when data arrives.
			page = pageNumber + 1;
			dataStatusView.setDataStatus(DataStatusType.NORMAL);
			break;
		case REFRESH:
			page = 1;
			dataStatusView.setDataStatus(DataStatusType.NORMAL);
			break;
		// INIT resets paging right away and shows the loading state. NONE keeps page equal to
		// pageNumber.
		case INIT:
			pageNumber = 0;
			page = 1;
			dataStatusView.setDataStatus(DataStatusType.LOADING);
			break;
		case NONE:
		default:
			break;
		}

		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(page);
		// 15 matches the full-page threshold that handleMessage uses to decide whether more pages
		// exist.
		queryInfo.setPageSize(15);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");
		Map<String, String> map = new HashMap<String, String>();
		NeighborhoodInfo neighborhoodInfo = UserSession.getInstance().getCurNeighborhoodInfo();
		// With no current neighborhood, the key map stays empty and the query carries no filters.
		if (CollectionUtils.isNotEmpty(neighborhoodInfo)) {
			map.put("wyNo", neighborhoodInfo.getComapyanyId());
			map.put("status", "" + GlobalEnums.MarketStatusType.SUBMIT.getVal());
			map.put("type", GlobalEnums.ActivityType.QUESTION.getVal());
			map.put("consultationType", consultationType);
		}
		queryInfo.setKeyMap(map);
		request = seekServiceLogic.getSeekServicelist(requestTag, reqDataType, queryInfo);
	}

	@Override
	public void onDestroy() {
		// Cancels the outstanding request before the fragment is torn down.
		seekServiceLogic.cancelRequest(request);
		super.onDestroy();
	}

	@Override
	public void onReloadData(View reloadView) {
		// The status view's reload action restarts from page 1 with the loading state.
		loadData(DataReqType.INIT);
	}
}
