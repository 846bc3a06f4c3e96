/*
 * Lists topics filtered by the signed-in user's id and the current neighbourhood, ten per page,
 * with pull-to-refresh and load-more, and opens TopicDetailActivity for a tapped topic. loadTopics
 * sends a page request through NeighborApi, and handleMessage folds the reply into the topics list
 * shared with NeighborAdapter and onItemClick. Paging rests on the inherited flags count of loaded
 * pages. The inherited tag identifies the open request, which each new load and onDestroy cancel.
 */
package cn.albeza.community.ui.neighbor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.neighbor.data.model.NeighborInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.neighbor.NeighborApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.neighbor.adapter.NeighborAdapter;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTopicListActivity extends BasicActivity implements OnItemClickListener, ReloadCallback {
	ListView listView;
	private ImageView backButton;
	private TextView titleView;
	private NeighborApi topicLogic;
	private DataStatusView statusView;
	PtrClassicFrameLayout refreshLayout;
	private LoadMoreListViewContainer loadMoreContainer;

	private NeighborAdapter adapter;
	/**
	 * Backing list for NeighborAdapter; onItemClick reads from it by list position.
	 */
	private List<NeighborInfo> topics = new ArrayList<NeighborInfo>();
	private QueryInfo queryInfo;

	void loadTopics(GlobalEnums.DataReqType reqType) {
		int page = flags;
		startTime = String.valueOf(System.currentTimeMillis());
		topicLogic.cancelRequest(tag);

		switch (reqType) {
			case INIT:
				// INIT zeroes the page count at once, while REFRESH leaves flags for handleMessage
				// to reset when the reply arrives.
				flags = 0;
				statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
				page = 1;
				break;
			case MORE:
				statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
				// For example, with 3 pages loaded flags is 3, so MORE requests page 4, and a
				// non-empty reply raises flags to 4.
				page = flags + 1;
				break;
			case REFRESH:
				statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
				page = 1;
				break;
		}

		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(page);
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");

		Map<String, String> keyMap = new HashMap<>();
		// Besides the user id and the current neighbourhood's wyNo, the filter asks for the SUBMIT
		// status and type 1.
		NeighborhoodInfo neighbor = UserSession.getInstance().getCurNeighborhoodInfo();
		keyMap.put("memberid", UserSession.getInstance().getUserID());
		keyMap.put("wyNo", neighbor.getComapyanyId()); //获取当前小区的wyNo
		keyMap.put("status", String.valueOf(GlobalEnums.MarketStatusType.SUBMIT.getVal()));
		keyMap.put("type", "1");
		queryInfo.setKeyMap(keyMap);
		tag = topicLogic.getMyTopicList(reqType, queryInfo);
	}

	@Override
	protected final void handleMessage(Message message) {
		super.handleMessage(message);
		RespInfo resp = getRespInfo(message);
		switch (message.what) {
			// topic list loaded
			case 805306373:
				// Resetting flags before the increment below makes a successful refresh end with
				// exactly one page counted.
				if (resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
					flags = 0;
					refreshLayout.refreshComplete();
				}

				List<NeighborInfo> data = (ArrayList<NeighborInfo>) resp.getData();
				boolean hasData = CollectionUtils.isNotEmpty(data);
				if (hasData) {
					flags++;
					if (resp.reqDataType == GlobalEnums.DataReqType.INIT || resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
						topics.clear();
					}

					topics.addAll(data);
					adapter.setList(topics);
					// Load-more stays open only after a full page of 10; a reply of 4 topics marks
					// the end of the list.
					loadMoreContainer.loadMoreFinish(false, data.size() >= 10);
					statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
				} else {
					// With no topics, INIT and REFRESH clear the list and show the empty state,
					// while MORE just closes the footer.
					switch (resp.reqDataType) {
						case INIT:
						case REFRESH:
							topics.clear();
							adapter.setList(topics);
							statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
							break;
						case MORE:
							loadMoreContainer.loadMoreFinish(false, false);
							break;
					}
				}
				break;
			// topic list request failed
			case 805306374:
				// Failures of INIT or REFRESH clear the list and show the error state with the
				// response. A MORE failure shows the footer error and keeps flags, so the next
				// load-more asks for the same page.
				if (resp != null) {
					switch (resp.reqDataType) {
						case INIT:
						case REFRESH:
							if (resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
								flags = 0;
								refreshLayout.refreshComplete();
							}
							topics.clear();
							adapter.setList(topics);
							statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, resp);
							break;
						case MORE:
							loadMoreContainer.loadMoreError(0, "");
							break;
					}
				}
				break;
		}
	}

	@Override
	protected final void initLogic() {
		topicLogic = LogicManager.getLogicByClass(NeighborApi.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_list);

		listView = getView(R.id.topicListView);
		titleView = getView(R.id.titleView);
		backButton = getView(R.id.backButton);
		titleView.setText("我的话题");
		loadMoreContainer = getView(R.id.loadMoreListViewContainer);
		loadMoreContainer.useDefaultFooter();
		refreshLayout = getView(R.id.refreshLayout);

		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new TopicListRefreshHandler(this));
		loadMoreContainer.setLoadMoreHandler(new TopicListLoadMoreHandler(this));

		// The adapter is created over the same topics list that handleMessage refills.
		adapter = new NeighborAdapter(this, topics);
		listView.setAdapter(adapter);

		statusView = getView(R.id.statusView);
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);

		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(new TopicListBackClickListener(this));
		// The first load is issued last, once the status view, adapter and handlers it relies on
		// exist.
		loadTopics(GlobalEnums.DataReqType.INIT);
	}

	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		// Cancels any request still open under tag.
		topicLogic.cancelRequest(tag);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped topic goes to TopicDetailActivity as an extra. This putExtra call compiles
		// only because NeighborInfo is Serializable or Parcelable.
		NeighborInfo topic = topics.get(position);
		Intent it = new Intent(this, TopicDetailActivity.class);
		it.putExtra("extar_item_topic_detail_info", topic);
		startActivity(it);
	}

	@Override
	public void onReloadData(View v) {
		// A retry from the status view reloads from page 1.
		loadTopics(GlobalEnums.DataReqType.INIT);
	}
}
