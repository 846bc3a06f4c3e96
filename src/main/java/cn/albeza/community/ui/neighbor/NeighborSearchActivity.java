/*
 * Searches the current neighbourhood's topics by title and shows the matches ten per page, with
 * pull-to-refresh, load-more and a tap that opens TopicDetailActivity. Nothing loads at start. The
 * keyboard's search action stores a new keyword in lastKeyword and calls loadTopics, which sends
 * the query through NeighborApi tagged with startTime. handleMessage accepts only replies whose
 * invoker equals the current startTime, then merges them into the topics list shared with
 * NeighborDetailAdapter and sets the status view. The inherited flags field counts the pages
 * loaded, and tag names the open request, which each new load and onDestroy cancel.
 */
package cn.albeza.community.ui.neighbor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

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
import cn.albeza.community.ui.neighbor.adapter.NeighborDetailAdapter;
import cn.albeza.community.utils.KeyboardUtils;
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
 * 话题搜索
 */
public class NeighborSearchActivity extends BasicActivity implements OnItemClickListener, OnEditorActionListener, ReloadCallback {
	private EditText searchInput;
	private TextView titleView;

	private NeighborApi topicLogic;
	private QueryInfo queryInfo;
	/**
	 * Read once in onCreate from the session; every later load uses this copy.
	 */
	private NeighborhoodInfo neighborhood;
	private DataStatusView statusView;
	private LoadMoreListViewContainer loadMoreContainer;
	PtrClassicFrameLayout refreshLayout;
	ListView listView;
	private NeighborDetailAdapter adapter;
	/**
	 * The last keyword that started a search. Paging and refresh use it, and a new search is
	 * compared to it case-insensitively to skip repeats.
	 */
	private String lastKeyword;

	private List<NeighborInfo> topics = new ArrayList<NeighborInfo>();

	void loadTopics(GlobalEnums.DataReqType reqType) {
		int page = flags;
		startTime = String.valueOf(System.currentTimeMillis());
		topicLogic.cancelRequest(tag);

		switch (reqType) {
			// NONE resets the page count and shows the empty state without sending a request,
			// since the check below skips the query.
			case NONE:
				flags = 0;
				statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
				break;
			case INIT:
				flags = 0;
				statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
				page = 1;
				break;
			case MORE:
				statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
				// With two pages shown flags is 2, so MORE asks for page 3.
				page = flags + 1;
				break;
			case REFRESH:
				statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
				page = 1;
				break;
		}

		if (reqType != GlobalEnums.DataReqType.NONE) {
			queryInfo = new QueryInfo();
			queryInfo.setPageNumber(page);
			queryInfo.setPageSize(10);
			queryInfo.setOrderBy("dateUpdated");
			queryInfo.setOrderType("desc");

			Map<String, String> keyMap = new HashMap<String, String>();
			// The filter keys are added only when the session's neighbourhood passes this check;
			// otherwise the request goes out with an empty key map.
			if (CollectionUtils.isNotEmpty(neighborhood)) {
				keyMap.put("wyNo", neighborhood.getComapyanyId());
				keyMap.put("status", String.valueOf(GlobalEnums.MarketStatusType.SUBMIT.getVal()));
				keyMap.put("type", GlobalEnums.ActivityType.TOPIC.getVal());
				// The title is the last submitted keyword, so MORE and REFRESH stay on the same
				// search even if the box has been edited since.
				keyMap.put("title", lastKeyword != null ? lastKeyword : searchInput.getText().toString().trim());
			}

			queryInfo.setKeyMap(keyMap);
			// startTime is passed as this request's invoker token, so handleMessage can tell its
			// reply apart from those of earlier requests.
			tag = topicLogic.getNeighborTopicList(startTime, reqType, queryInfo);
		}
	}

	@Override
	protected final void handleMessage(Message message) {
		super.handleMessage(message);
		RespInfo resp = getRespInfo(message);
		switch (message.what) {
			// topic search result loaded
			case 805306369:
				// The pull indicator is stopped for every reply, including stale ones that the
				// check below then ignores.
				refreshLayout.refreshComplete();
				// For example, a search sent at time t1 is followed by one at t2 before t1's reply
				// arrives. That reply carries t1, which no longer equals startTime, so it leaves
				// the list alone.
				if (resp != null && startTime.equals(resp.getInvoker())) {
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
						// A full page of 10 keeps load-more open; fewer items mark the end.
						loadMoreContainer.loadMoreFinish(false, data.size() >= 10);
						statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
					} else {
						switch (resp.reqDataType) {
							case INIT:
							case REFRESH:
								topics.clear();
								adapter.setList(topics);
								statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
								// Besides showing the empty state, an empty first search or
								// refresh shows a no-result toast.
								showToast(R.string.search_no_result);
								break;
							case MORE:
								loadMoreContainer.loadMoreFinish(false, false);
								break;
						}
					}
				}
				break;
			// topic search request failed
			case 805306370:
				refreshLayout.refreshComplete();
				// Stale failures are dropped the same way. A current MORE failure keeps the
				// results and flags, while an INIT or REFRESH failure clears them and shows the
				// error state.
				if (resp != null && startTime.equals(resp.getInvoker())) {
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
			// topic list needs refreshing
			case 805306383:
				// This message starts the same refresh that a pull gesture would.
				refresh();
				break;
		}
	}

	@Override
	protected final void initLogic() {
		topicLogic = LogicManager.getLogicByClass(NeighborApi.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backButton:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_neighbor_search);
		titleView = getView(R.id.searchTitleView);
		searchInput = getView(R.id.searchInput);
		statusView = getView(R.id.statusView);
		listView = getView(R.id.searchListView);
		((ImageButton) getView(R.id.clearButton)).setOnClickListener(this);
		((ImageButton) getView(R.id.backButton)).setOnClickListener(this);
		searchInput.setOnEditorActionListener(this);
		getView(R.id.clearButton).setVisibility(View.GONE);
		loadMoreContainer = getView(R.id.loadMoreListViewContainer);
		loadMoreContainer.useDefaultFooter();
		refreshLayout = getView(R.id.refreshLayout);
		statusView.setDataView(refreshLayout);
		statusView.setEmptyMessage(getString(R.string.search_neighbor_result));
		statusView.setErrorMessage(getString(R.string.error_data_message));

		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new SearchRefreshHandler(this));
		loadMoreContainer.setLoadMoreHandler(new SearchLoadMoreHandler(this));
		listView.setOnItemClickListener(this);
		neighborhood = UserSession.getInstance().getCurNeighborhoodInfo();
		titleView.setText("邻里");
		searchInput.setHint("请输入标题名");
		adapter = new NeighborDetailAdapter(this, topics);
		listView.setAdapter(adapter);
		// No search runs on creation; the empty state with the search prompt message shows until
		// the user submits a keyword.
		statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
	}

	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		topicLogic.cancelRequest(tag);
		super.onDestroy();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Only the search action is consumed, and it returns true even when the keyword is empty
		// or unchanged. A keyword equal to lastKeyword ignoring case, such as Tea after tea, sends
		// nothing.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = searchInput.getText().toString().trim();
			if (StringUtils.isNotEmpty(keyword)) {
				KeyboardUtils.hideKeyboard(this);
				if (!keyword.equalsIgnoreCase(lastKeyword)) {
					// lastKeyword is updated before loadTopics so that the query's title uses the
					// new keyword.
					lastKeyword = keyword;
					if (StringUtils.isNotEmpty(lastKeyword)) {
						loadTopics(GlobalEnums.DataReqType.INIT);
					} else {
						loadTopics(GlobalEnums.DataReqType.NONE);
					}
				}
			}
			handled = true;
		}
		return handled;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the topics list that the adapter displays.
		NeighborInfo topic = topics.get(position);
		Intent it = new Intent(this, TopicDetailActivity.class);
		it.putExtra("extar_item_topic_detail_info", topic);
		startActivity(it);
	}

	@Override
	public void onReloadData(View v) {
		// A retry runs the search again from page 1 with the last submitted keyword.
		loadTopics(GlobalEnums.DataReqType.INIT);
	}

	public void refresh() {
		// autoRefresh starts the layout's refresh as if the user had pulled, handing control to
		// the handler set in onCreate.
		refreshLayout.autoRefresh();
	}
}
