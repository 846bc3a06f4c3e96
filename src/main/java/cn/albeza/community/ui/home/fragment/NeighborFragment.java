/*
 * Shows the neighborhood topics as a paged ListView under a fixed header of three shortcut rows.
 * loadTopics builds a query for one page of 10 topics, newest first, and asks NeighborApi for it.
 * The refresh and load-more handlers and the status view's reload callback are wired in initData.
 * Replies come back as handler messages, and only those whose invoker matches the latest requestId
 * are used. Each accepted reply updates topicList, pageIndex, the status view and the load-more
 * footer. Because the list has one header, a list position is one ahead of its topicList index.
 */
package cn.albeza.community.ui.home.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.neighbor.data.model.NeighborInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.neighbor.NeighborApi;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.neighbor.MyCommentListActivity;
import cn.albeza.community.ui.neighbor.MyTopicListActivity;
import cn.albeza.community.ui.neighbor.NewTopicActivity;
import cn.albeza.community.ui.neighbor.TopicDetailActivity;
import cn.albeza.community.ui.neighbor.adapter.NeighborDetailAdapter;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 【邻里】
 * 
 */
public class NeighborFragment extends BaseTabFragment implements ReloadCallback, AdapterView.OnItemClickListener {

	PtrFrameLayout refreshLayout;
	/** 状态页的View */
	DataStatusView       statusView;
	/** 加载更多底部View */
	private LoadMoreListViewContainer loadMoreContainer;
	/** 列表View */
	ListView listView;

	// 部落动态 Header
	private View headerView;
	/**
	 * Rebuilt on every loadTopics call, so only the latest query is kept.
	 */
	private QueryInfo queryInfo;
	private LinearLayout topicLayout;
	private LinearLayout commentLayout;
	private LinearLayout newTopicLayout;

	// 帖子列表
	private NeighborDetailAdapter topicAdapter;
	/**
	 * The adapter is built around this same list, and every reply path hands it back through
	 * setList after changing it.
	 */
	private List<NeighborInfo> topicList = new ArrayList<NeighborInfo>();
	// 部落首页接口
	private NeighborApi neighborLogic;
	/** Invoker id of the latest topic request, handle of the pending one, and last page loaded. */
	private String requestId;
	private String requestHandle;
	/**
	 * Number of pages loaded in the current run. It is 0 before the first success, so a MORE
	 * request asks for pageIndex + 1.
	 */
	private int pageIndex;

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		// The header is inflated in code and attached to the list. Its three rows scroll with the
		// topics, and their clicks reach this fragment's onClick.
		headerView = View.inflate(context, R.layout.lay_neighbor_detail, null);
		topicLayout = (LinearLayout)getView(headerView, R.id.lay_neighbor_detail_topic);
		commentLayout = (LinearLayout)getView(headerView, R.id.lay_neighbor_detail_comment);
		newTopicLayout = (LinearLayout)getView(headerView, R.id.lay_neighbor_detail_newtopic);
		
		refreshLayout = (PtrFrameLayout) getView(R.id.frag_neighbor_refresh_layout);
		listView = (ListView) getView(R.id.frag_neighbor_listview);
		// The header is added only once, so running initData again on the same ListView cannot
		// stack a second header and throw off the position - 1 mapping in onItemClick.
		if (listView.getHeaderViewsCount() == 0) {
			listView.addHeaderView(headerView);
		}
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.frag_neighbor_load_more_container);
		loadMoreContainer.useDefaultFooter();
		
		topicAdapter = new NeighborDetailAdapter(context, topicList);
		listView.setAdapter(topicAdapter);
		
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new NeighborRefreshHandler(this));
		loadMoreContainer.setLoadMoreHandler(new NeighborLoadMoreHandler(this));
		
		// 状态页View
		statusView = (DataStatusView) getView(R.id.frag_neighbor_status_view);
		statusView.setCallback(this);
		// The status view only reports state and calls back onReloadData. Showing the list is left
		// to updateStatus.
		statusView.setNeedToBindDataView(false);
		
		listView.setOnItemClickListener(this);
		
		topicLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		newTopicLayout.setOnClickListener(this);
	}

	@Override
	protected void initListener() {
		// 加载部落的动态信息
		loadTopics(GlobalEnums.DataReqType.INIT);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.frag_neighbor;
	}

	@Override
	protected void initLogic() {
		neighborLogic = LogicManager.getLogicByClass(NeighborApi.class);

	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (lazyLoaded == false) {
			return;
		}
		RespInfo info = getRespInfo(msg);
		switch (msg.what) {
		case 805306369:// 动态列表加载成功
			// Stale replies are dropped: a reply counts only if its invoker equals the requestId
			// set by the latest loadTopics call.
			if (info == null || !requestId.equals(info.getInvoker())) {
				break;
			}
			// A refresh restarts paging, so pageIndex goes back to 0 before the increment below.
			// For example, after three pages, a refresh that returns results leaves pageIndex at
			// 1.
			if(info.reqDataType == GlobalEnums.DataReqType.REFRESH) {
				pageIndex = 0;
				refreshLayout.refreshComplete();
			}
			List<NeighborInfo> result = (ArrayList<NeighborInfo> ) info.getData();
			if (CollectionUtils.isNotEmpty(result)) {
				pageIndex++;
				// Initial, background and refreshed loads replace the list, while MORE appends to
				// it.
				if(info.reqDataType == GlobalEnums.DataReqType.INIT
						|| info.reqDataType == GlobalEnums.DataReqType.BACKGROUND_INIT
						|| info.reqDataType == GlobalEnums.DataReqType.REFRESH) {
					topicList.clear();
				}
				topicList.addAll(result);
				topicAdapter.setList(topicList);
				// A full page of 10 means more data may exist. For example, 7 results tell the
				// footer this was the last page.
				loadMoreContainer.loadMoreFinish(false, result.size() >= 10); // 加载更多更新
				updateStatus(GlobalEnums.DataStatusType.NORMAL);
				// BACKGROUND_INIT also sets the adapter on the list again after the data changes.
				if(info.reqDataType == GlobalEnums.DataReqType.BACKGROUND_INIT) {
					listView.setAdapter(topicAdapter);
				}
			} else {
				// An empty first, background or refreshed load clears the list and shows the empty
				// state. An empty MORE keeps the existing items and only tells the footer there is
				// nothing further.
				switch (info.reqDataType) {
				case INIT:
				case BACKGROUND_INIT:
				case REFRESH:
					topicList.clear();
					topicAdapter.setList(topicList);
					updateStatus(GlobalEnums.DataStatusType.EMPTY);
					if(info.reqDataType == GlobalEnums.DataReqType.BACKGROUND_INIT) {
						listView.setAdapter(topicAdapter);
					}
					loadMoreContainer.loadMoreFinish(true, false); 
					break;
				case MORE:
					loadMoreContainer.loadMoreFinish(false, false); // 加载更多更新
					break;
				default:
					break;
				}
			}
			break;
		case 805306370:// 动态列表加载失败
			if (info == null || !requestId.equals(info.getInvoker())) {
				break;
			}
			// Failures on first, background or refreshed loads clear the list and show the error
			// page. A MORE failure keeps the items and leaves pageIndex as it was, so the next
			// load-more asks for the same page again.
			switch (info.reqDataType) {
			case INIT:
			case BACKGROUND_INIT:
			case REFRESH:
				if(info.reqDataType == GlobalEnums.DataReqType.REFRESH) {
					pageIndex = 0;
					refreshLayout.refreshComplete();
				}
				topicList.clear();
				topicAdapter.setList(topicList);
				if(info.reqDataType == GlobalEnums.DataReqType.BACKGROUND_INIT) {
					listView.setAdapter(topicAdapter);
				}
				updateStatus(GlobalEnums.DataStatusType.ERROR);
				loadMoreContainer.loadMoreFinish(false, false); // 加载更多更新
				break;
			case MORE:
				updateStatus(GlobalEnums.DataStatusType.NORMAL);
				loadMoreContainer.loadMoreError(0, "");
				break;
			default:
				break;
			}
			break;
		case 805306383:// 刷新通知
			// Skipped while the status view shows loading, so this notice does not replace a first
			// load that is still pending.
			if(statusView.getDataStatus() != GlobalEnums.DataStatusType.LOADING) {
				loadTopics(GlobalEnums.DataReqType.REFRESH);
			}
			break;
		case 1342177299:// 后台初始化加载
			// Background loads show the loading state, and on reply they also set the adapter
			// again.
			loadTopics( GlobalEnums.DataReqType.BACKGROUND_INIT);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.headmenu_imgbtn_home:// 首页
			switchTab(GlobalEnums.HomeTabType.HOME);
			break;
		case R.id.lay_neighbor_detail_topic:// 我的帖子
			openActivity(MyTopicListActivity.class);
			break;
		case R.id.lay_neighbor_detail_comment:// 我的留言
			openActivity(MyCommentListActivity.class);
			break;
		case R.id.lay_neighbor_detail_newtopic:// 发帖
			openActivity(NewTopicActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onReloadData(View view) {
		// A reload from the status page starts over from page 1 with the loading state shown.
		loadTopics(GlobalEnums.DataReqType.INIT);
	}

	/**
	 * 更新状态
	 * 
	 * @param status
	 */
	private void updateStatus(DataStatusType status) {
		statusView.setDataStatus(status);
		// Header and footer dividers are drawn only in the NORMAL state.
		listView.setHeaderDividersEnabled(status == DataStatusType.NORMAL);
		listView.setFooterDividersEnabled(status == DataStatusType.NORMAL);
	}
	
	void loadTopics(DataReqType reqDataType) {
		// The new requestId is set before the old request is cancelled, so any reply from the
		// cancelled request that still arrives is ignored.
		requestId = String.valueOf(System.currentTimeMillis());
		neighborLogic.cancelRequest(requestHandle);
		
		// Page numbers start at 1. INIT, BACKGROUND_INIT and REFRESH ask for page 1, MORE asks for
		// the next page, and any other type repeats the current pageIndex.
		int requestPage = 1;
		switch(reqDataType) {
		case INIT:
		case BACKGROUND_INIT:// 初始化时后台加载数据
			pageIndex = 0;
			updateStatus(GlobalEnums.DataStatusType.LOADING);
			break;
		case MORE:
			requestPage = pageIndex + 1;
			updateStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		case REFRESH:
			// A refresh from the empty or error page shows the loading state. Otherwise the
			// current items stay visible while the request runs.
			DataStatusType status = statusView.getDataStatus();
			if(status == GlobalEnums.DataStatusType.EMPTY || status == GlobalEnums.DataStatusType.ERROR) {
				updateStatus(GlobalEnums.DataStatusType.LOADING);
			} else {
				updateStatus(GlobalEnums.DataStatusType.NORMAL);
			}
			break;
		default:
			requestPage = pageIndex;
			break;
		}
		
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(requestPage);
		queryInfo.setPageSize(10);// 默认值=10
		queryInfo.setOrderBy("dateUpdated");// 排序字段
		queryInfo.setOrderType("desc");// 排序类型【当前页面用时间倒序】
		Map<String, String> map = new HashMap<String, String>();
		final NeighborhoodInfo curNeighborhoodInfo = UserSession.getInstance().getCurNeighborhoodInfo();
		// Filter keys are added only when the current neighborhood passes isNotEmpty. Otherwise
		// the query goes out with an empty key map.
		if (CollectionUtils.isNotEmpty(curNeighborhoodInfo)) {
			map.put("wyNo", curNeighborhoodInfo.getComapyanyId());// 物业编号
			// 审核状态【已发布】
			map.put("status", String.valueOf(GlobalEnums.MarketStatusType.SUBMIT.getVal()));
			map.put("type", "1");
		}
		queryInfo.setKeyMap(map);
		// The returned handle is kept so the next loadTopics call can cancel this request.
		requestHandle = neighborLogic.getNeighborTopicList(requestId, reqDataType, queryInfo);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
			// Position 0 is the header. For example, tapping position 1 opens topicList.get(0).
			if((position) > 0  && CollectionUtils.isNotEmpty(topicList)) {// header不可点击
				NeighborInfo info = topicList.get(position-1);
				Intent detailIntent = new Intent(getActivity(),
						TopicDetailActivity.class);
				detailIntent.putExtra("extar_item_topic_detail_info", info);
				startActivity(detailIntent);
			}
	}
	/**
	 * Starts the pull-to-refresh flow from code, which then runs the refresh handler set in
	 * initData.
	 */
	public void refresh() {
		refreshLayout.autoRefresh();
	}
}
