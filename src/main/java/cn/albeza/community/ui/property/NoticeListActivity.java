/*
 * Shows the notices of the user's current neighborhood as a paged list with pull-to-refresh and
 * load-more, and opens the detail screen for a tapped notice. loadNotices builds the paged query,
 * stamps it with startTime and sends it through the property service. handleMessage accepts only
 * responses whose invoker equals the latest startTime, then replaces or appends to the shared
 * notices list. flags counts the pages loaded and gives the next page number for MORE.
 */
package cn.albeza.community.ui.property;

import cn.albeza.community.common.GlobalEnums;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.api.property.data.model.NoticeInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.property.PropertyService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.property.adapter.NoticeAdapter;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//小区公告列表
public class NoticeListActivity extends BasicActivity implements AdapterView.OnItemClickListener, ReloadCallback {

	ListView listView;
	private DataStatusView statusView;
	PtrClassicFrameLayout refreshLayout;

	private LoadMoreListViewContainer loadMoreContainer;
	private NoticeAdapter listAdapter;
	private QueryInfo queryInfo;
	/**
	 * Shared with the adapter; INIT and REFRESH results clear it, MORE results append to it.
	 */
	private List<NoticeInfo> notices = new ArrayList<NoticeInfo>();
	private PropertyService noticeLogic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_list);

		// 初始化控件
		listView = (ListView) getView(R.id.lv_notice);
		listView.setOnItemClickListener(this);

		getView(R.id.ib_title_back).setOnClickListener(this);
		((TextView) getView(R.id.tv_title)).setText("小区公告");

		// 填充公告列表
		listAdapter = new NoticeAdapter(this, notices);
		listView.setAdapter(listAdapter);

		refreshLayout = (PtrClassicFrameLayout) getView(R.id.refreshview);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new NoticeListPtrHandler(this)); // 添加下拉刷新处理
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_container);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new NoticeListLoadMoreListener(this)); // 设置加载更多回调函数
		statusView = (DataStatusView) getView(R.id.statusView);
		// The status view is bound to the refresh layout as its data view, unlike on the detail
		// screen.
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);

		// 加载公告列表
		loadNotices(GlobalEnums.DataReqType.INIT);
	}

	// 加载公告列表
	void loadNotices(GlobalEnums.DataReqType reqType) {
		// The same stamp is passed with the request and compared with the response invoker, so
		// results from older calls are ignored.
		startTime = String.valueOf(System.currentTimeMillis());
		noticeLogic.cancelRequest(tag);// 取消请求
		// Paging matches the detail screen: INIT asks for page 1, MORE asks for page flags+1, e.g.
		// page 2 after one loaded page.
		int pageNo = 1; // 第一次加载，页码从1开始，再加载页码+1
		switch (reqType) {
		case INIT:// 页码从1开始，第一次加载
			flags = 0;
			statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
			break;
		case MORE:
			pageNo = flags + 1;
			statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		case REFRESH:
			// A refresh keeps the list visible instead of showing the loading state.
			statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		default:
			pageNo = flags;
			break;
		}

		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(pageNo);
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("id");
		queryInfo.setOrderType("desc");
		// The sort field in effect is this one, since it replaces the value set two lines above.
		queryInfo.setOrderBy("dateCreated");

		Map<String, String> hashMap = new HashMap<String, String>();
		NeighborhoodInfo curNeighborhoodInfo = UserSession.getInstance().getCurNeighborhoodInfo();
		// The company, neighborhood and status filters are added only when this check passes;
		// otherwise an empty key map is sent.
		if (CollectionUtils.isNotEmpty(curNeighborhoodInfo)) {
			hashMap.put("wyNo", curNeighborhoodInfo.getComapyanyId());
			hashMap.put("xqNo", getCurNeighborhoodId());
			hashMap.put("noticeStatus", "1");
		}
		queryInfo.setKeyMap(hashMap);

		tag = noticeLogic.getNoticeList(startTime, reqType, queryInfo);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		case 1342177286: // 加载公告列表失败
			// Responses from superseded requests are dropped because their invoker differs from
			// the current startTime.
			if (null != respInfo && startTime.equals(respInfo.getInvoker())) {
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
						flags = 0;
						refreshLayout.refreshComplete();
					}
					notices.clear();
					listAdapter.setList(notices);
					// The response is passed to the status view along with the error state.
					statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo); // 修改状态
					break;
				case MORE:
					loadMoreContainer.loadMoreError(0, "");
					break;
				default:
					break;
				}
			}
			break;
		case 1342177285: // 加载公告列表成功
			if (null != respInfo && startTime.equals(respInfo.getInvoker())) {
				if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
					flags = 0; // 刷新则flags恢复到0
					refreshLayout.refreshComplete(); // 通知刷新完成
				}
				List<NoticeInfo> findList = (ArrayList<NoticeInfo>) respInfo.getData();
				if (CollectionUtils.isNotEmpty(findList)) {
					// Only a non-empty page advances flags, so an empty MORE result keeps the next
					// page number unchanged.
					flags++; // 加载更多+1
					if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT || respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
						notices.clear();
					}
					notices.addAll(findList);
					listAdapter.setList(notices);
					// A full page of 10 keeps the load-more footer active; fewer notices mark the
					// last page.
					loadMoreContainer.loadMoreFinish(false, findList.size() >= 10);
					statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
				} else {
					switch (respInfo.reqDataType) {
					case INIT:
					case REFRESH:
						notices.clear();
						listAdapter.setList(notices);
						statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY); // 修改状态
						break;
					case MORE:
						loadMoreContainer.loadMoreFinish(false, false);
					default:
						break;
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is checked against the list size, so a tap past the loaded notices opens
		// nothing.
		if (CollectionUtils.isNotEmpty(notices) && position < notices.size()) {
			// 显示公告详情界面
			Bundle bundle = new Bundle();
			// This key must match the one the detail screen reads its notice from.
			bundle.putSerializable("extra_user_notice", notices.get(position));
			openActivityWithBundle(NoticeDetailActivity.class, bundle);
		}
	}

	@Override
	protected final void initLogic() {
		noticeLogic = LogicManager.getLogicByClass(PropertyService.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_title_back:
			finish();
			break;
		}
	}

	@Override
	public void onReloadData(View invoker) {
		// Retry from the status view restarts at page 1 with the loading indicator.
		loadNotices(GlobalEnums.DataReqType.INIT);
	}

	@Override
	protected void onDestroy() {
		// Cancels the request last started by loadNotices before the activity is torn down.
		noticeLogic.cancelRequest(tag);
		super.onDestroy();
	}

}
