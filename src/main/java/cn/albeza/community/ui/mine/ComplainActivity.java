/*
 * Shows the signed-in user's complaint list with pull-to-refresh and load-more paging. requestList
 * builds a query filtered by type "1" and the session user ID and sends it through
 * PropertyService. The reply arrives later as a message in handleMessage, which fills the shared
 * complaints list and switches the status view. The flags field counts pages loaded so far:
 * requestList uses it to pick the next page number, and handleMessage resets or increments it.
 * Each request first cancels the one under the previous tag, and onDestroy cancels the pending
 * one.
 */
package cn.albeza.community.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.model.ComplainInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.property.PropertyService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.mine.adapter.ComplainAdapter;
import cn.albeza.community.ui.property.CommentActivity;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投诉列表
 * 
 */
public class ComplainActivity extends BasicActivity implements AdapterView.OnItemClickListener, ItemActionListener, ReloadCallback {

	ListView listView;
	PtrClassicFrameLayout refreshLayout;
	private ComplainAdapter adapter;
	
	private LoadMoreListViewContainer loadMoreContainer;
	private PropertyService logic;
	private QueryInfo query;
	private DataStatusView statusView;
	/**
	 * The adapter is built on this same list instance, so the position passed to onItemClick and
	 * doItemAcion indexes straight into it.
	 */
	private List<ComplainInfo> complaints = new ArrayList<ComplainInfo>();
	/**
	 * Only the back button is handled here; any other view id is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lb_left_bt:
			finish();
			break;
	
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置视图
		setContentView(R.layout.listview_ptrclassicframelayout_simple);
		getView(R.id.lb_left_bt).setOnClickListener(this);
		((TextView) getView(R.id.lb_mid_tv)).setText("我的投诉");
		listView = (ListView) getView(R.id.listview);
		listView.setOnItemClickListener(this);
		// The adapter is bound before any request runs, so handleMessage can always call
		// adapter.setList.
		adapter = new ComplainAdapter(this, complaints);
		adapter.setCallback(this);
		listView.setAdapter(adapter);

		refreshLayout = (PtrClassicFrameLayout) getView(R.id.ptr_container);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new ComplainPtrHandler(this));

		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.loadmore_container);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new ComplainLoadMoreHandler(this));

		statusView = (DataStatusView) getView(R.id.status_view);
		// statusView switches between the refresh layout and its own loading, empty and error
		// displays, and calls onReloadData when the user asks to reload.
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);

		// The first load runs last because requestList and handleMessage use statusView,
		// refreshLayout and loadMoreContainer, which are all assigned above.
		requestList(GlobalEnums.DataReqType.INIT);
	}
	@Override
	protected final void initLogic() {
		logic = LogicManager.getLogicByClass(PropertyService.class);
	}
	/**
	 * 请求投诉列表
	 * 
	 * @param type
	 *            请求的类型
	 */
	void requestList(GlobalEnums.DataReqType type) {
		// Page 1 is used for INIT and REFRESH; only MORE and the default branch change it.
		int pageNumber = 1;
		startTime = String.valueOf(System.currentTimeMillis());
		// Cancels the request still pending under the old tag, such as an unfinished load-more
		// when a refresh starts.
		logic.cancelRequest(tag);

		// This local copy shadows the field and is read only by the default branch.
		int flags = this.flags;
		switch (type) {
		case INIT:
			this.flags = 0;
			statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
			break;
		case MORE:
			// The next page is pages loaded plus one: after two non-empty pages flags is 2, so
			// page 3 is requested.
			pageNumber = this.flags + 1;
			statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		// flags is not reset here; handleMessage resets it once the refresh reply arrives, so a
		// failed refresh request leaves the count alone.
		case REFRESH:
			statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		default:
			// Re-requests the page equal to the current page count, which is the last page loaded.
			pageNumber = flags;
			break;
		}

		query = new QueryInfo();
		query.setPageNumber(pageNumber);
		// The size of 10 must match the ">= 10" test in handleMessage that decides whether more
		// pages exist.
		query.setPageSize(10);
		query.setOrderBy("dateUpdated");
		query.setOrderType("desc");
		
		Map<String, String> whereMap = new HashMap<String, String>();
		whereMap.put("type", "1");//投诉
		whereMap.put("memberid", UserSession.getInstance().getUserID());
		query.setKeyMap(whereMap);

		// The returned tag is kept so that the next request and onDestroy can cancel this one.
		tag = logic.getMaintenanceList(startTime, type, query);
	}
	
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);

		switch (msg.what) {
		case 1342177293:
			// A refresh reply sets the count back to zero before the increment below, so the
			// refreshed page counts as page 1; it also stops the pull indicator.
			if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
				flags = 0;
				refreshLayout.refreshComplete();
			}

			@SuppressWarnings("unchecked")
			List<ComplainInfo> obList = (ArrayList<ComplainInfo>) respInfo.getData();

			if (CollectionUtils.isNotEmpty(obList)) {
				// The page count grows only on a non-empty page, so an empty reply leaves the next
				// MORE request on the same page number.
				flags++;
				// 加载成功，页码+1

				if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT
						|| respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
					// INIT and REFRESH replace the list; MORE appends to it.
					complaints.clear();
				}
				complaints.addAll(obList);
				adapter.setList(complaints);

				// More pages are assumed only after a full page: 10 items keeps load-more on, 7
				// turns it off; when the total is an exact multiple of 10, one extra request
				// returns empty and reaches the MORE branch below.
				loadMoreContainer.loadMoreFinish(false, obList.size() >= 10);
				statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			} else {
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					complaints.clear();
					adapter.setList(complaints);
					statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
					break;
				case MORE:
					loadMoreContainer.loadMoreFinish(false, false);
					break;
				default:
					break;
				}
			}
			break;
		case 1342177294:
			// Failure replies are null-checked before reqDataType is read.
			if (respInfo != null) {
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
						flags = 0;
						refreshLayout.refreshComplete();
					}

					complaints.clear();
					adapter.setList(complaints);
					statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
					break;
				case MORE:
					// A failed load-more keeps the rows already shown and only reports the error
					// to the footer.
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
	public void onReloadData(View view) {
		// Reload starts over from page 1 with the loading display.
		requestList(GlobalEnums.DataReqType.INIT);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelled before super.onDestroy so that no reply is delivered to this finished screen.
		logic.cancelRequest(tag);
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("extra_user_complain", complaints.get(position));
		openActivityWithBundle(ComplainDetailActivity.class, bundle);
	}
	@Override
	public void doItemAcion(View view, int view_id, int position, Object data) {
		Bundle bundle = new Bundle();
		CommentInfo temp = new CommentInfo();
		temp.setType(GlobalEnums.CommentType.COMPLAINT.toString());
		// The comment screen gets the complaint's ID with the COMPLAINT comment type under the
		// "extar_reply" key.
		temp.setId(complaints.get(position).getID());
		bundle.putSerializable("extar_reply", temp);
		openActivityWithBundle(CommentActivity.class, bundle);
	}
}
