/*
 * Lists comments filtered by the signed-in user's id and the complaint type ACTIVITY, ten per
 * page, with pull-to-refresh and load-more. loadComments sends a page request through
 * CommonLogicApi, and handleMessage merges the reply into the comments list that CommentAdapter
 * shows and sets the status view. The inherited flags field counts the pages loaded and picks the
 * next page number. The inherited tag names the open request, so a new load or onDestroy can
 * cancel it.
 */
package cn.albeza.community.ui.neighbor;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.content.CommonLogicApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.neighbor.adapter.CommentAdapter;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCommentListActivity extends BasicActivity implements ReloadCallback {
	ListView listView;
	private ImageView backButton;
	private TextView titleView;
	private DataStatusView statusView;
	PtrClassicFrameLayout refreshLayout;
	private LoadMoreListViewContainer loadMoreContainer;

	private CommentAdapter adapter;

	private CommonLogicApi commentLogic;
	private List<CommentInfo> comments = new ArrayList<CommentInfo>();
	private QueryInfo queryInfo;

	/**
	 * INIT shows the loading state, and REFRESH reloads page 1 behind the pull gesture. MORE asks
	 * for the page after the last one loaded: after two pages flags is 2, so MORE requests page 3.
	 */
	void loadComments(GlobalEnums.DataReqType reqType) {
		int page = flags;
		startTime = String.valueOf(System.currentTimeMillis());
		// Cancelling first leaves only the request sent at the end of this method open, and tag is
		// then replaced by that request's id.
		commentLogic.cancelRequest(tag);

		switch (reqType) {
			case INIT:
				flags = 0;
				statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
				page = 1;
				break;
			case MORE:
				statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
				page = flags + 1;
				break;
			case REFRESH:
				statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
				page = 1;
				break;
		}

		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(page);
		// This size of 10 is also the threshold handleMessage uses to judge whether more pages may
		// follow.
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");

		Map<String, String> keyMap = new HashMap<String, String>();
		keyMap.put("memberId", UserSession.getInstance().getUserID());
		keyMap.put("complaintType", "ACTIVITY");
		keyMap.put("status", String.valueOf(GlobalEnums.MarketStatusType.NORMAL.getVal()));
		queryInfo.setKeyMap(keyMap);
		tag = commentLogic.getCommentInfoList(reqType, queryInfo);
	}

	@Override
	protected final void handleMessage(Message message) {
		super.handleMessage(message);
		RespInfo resp = getRespInfo(message);
		switch (message.what) {
			// comment list loaded
			case 268435473:
				// REFRESH resets flags only here, so a successful refresh ends with flags at 1
				// however many pages were shown before.
				if (resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
					flags = 0;
					refreshLayout.refreshComplete();
				}

				List<CommentInfo> data = (ArrayList<CommentInfo>) resp.getData();
				boolean hasData = CollectionUtils.isNotEmpty(data);
				if (hasData) {
					flags++;
					if (resp.reqDataType == GlobalEnums.DataReqType.INIT || resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
						// INIT and REFRESH replace the list; MORE appends to it.
						comments.clear();
					}

					comments.addAll(data);
					adapter.setList(comments);
					// A full page of 10 leaves load-more open; a short page, such as 7 items,
					// tells the footer that the end was reached.
					loadMoreContainer.loadMoreFinish(false, data.size() >= 10);
					statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
				} else {

					// An empty first load or refresh shows the empty state over a cleared list,
					// while an empty MORE only closes the footer and keeps the list.
					switch (resp.reqDataType) {
						case INIT:
						case REFRESH:
							comments.clear();
							adapter.setList(comments);
							statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
							break;
						case MORE:
							loadMoreContainer.loadMoreFinish(false, false);
							break;
					}
				}
				break;
			// comment list request failed
			case 268435474:
				// A failed MORE keeps the pages already shown and leaves flags unchanged, so the
				// next load-more asks for the same page. INIT and REFRESH failures clear the list
				// instead.
				if (resp != null) {
					switch (resp.reqDataType) {
						case INIT:
						case REFRESH:
							if (resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
								flags = 0;
								refreshLayout.refreshComplete();
							}
							comments.clear();
							adapter.setList(comments);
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
		commentLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		listView = getView(R.id.listView);
		titleView = getView(R.id.titleView);
		backButton = getView(R.id.backButton);
		titleView.setText("我的评论");
		loadMoreContainer = getView(R.id.loadMoreListViewContainer);
		loadMoreContainer.useDefaultFooter();
		refreshLayout = getView(R.id.refreshLayout);

		adapter = new CommentAdapter(this, comments);
		listView.setAdapter(adapter);

		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new CommentListRefreshHandler(this));

		loadMoreContainer.setLoadMoreHandler(new CommentListLoadMoreHandler(this));
		statusView = getView(R.id.statusView);
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);

		backButton.setOnClickListener(new CommentListBackClickListener(this));

		// The first load comes last because it and its reply use statusView, adapter and the
		// containers set up above.
		loadComments(GlobalEnums.DataReqType.INIT);
	}

	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		commentLogic.cancelRequest(tag);
		super.onDestroy();
	}

	@Override
	public void onReloadData(View v) {
		// A retry from the status view starts again from page 1.
		loadComments(GlobalEnums.DataReqType.INIT);
	}
}
