/*
 * Shows the signed-in user's repair records as a paged list with pull-to-refresh, load-more and a
 * status view for loading, empty and error states. loadData builds a ten-item page query and sends
 * it, remembering the request in tag; handleMessage merges the reply into complains and updates
 * the adapter, footer and status. flags counts pages loaded so far and decides which page a
 * load-more asks for. Tapping a row opens its details, and the row action opens the comment screen
 * for that record.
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
import cn.albeza.community.common.GlobalEnums.CommentType;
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
 * 报修记录
 * 
 */
public class MaintenanceActivity extends BasicActivity implements
	AdapterView.OnItemClickListener, ItemActionListener, ReloadCallback {
    ListView listView;
    PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;
    private DataStatusView statusView;
    private QueryInfo queryInfo;
    private PropertyService maintenanceLogic;
    private List<ComplainInfo> complains = new ArrayList<ComplainInfo>();
    private ComplainAdapter complainAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_maintenance);

	// 顶栏
	getView(R.id.header_menu_back).setOnClickListener(this);
	((TextView) getView(R.id.header_center_tv)).setText("我的报修");

	// 报修列表
	listView = (ListView) getView(R.id.base_list_lv);
	listView.setOnItemClickListener(this);
	complainAdapter = new ComplainAdapter(this, complains);
	complainAdapter.setCallback(this);
	listView.setAdapter(complainAdapter);

	// 下拉刷新
	refreshLayout = (PtrClassicFrameLayout) getView(R.id.base_refresh_fl);
	refreshLayout.setEnabledNextPtrAtOnce(true);
	refreshLayout.setPtrHandler(new MaintenancePtrHandler(this));

	// 上拉加载
	loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.base_load_more_container);
	loadMoreContainer.useDefaultFooter();
	loadMoreContainer
		.setLoadMoreHandler(new MaintenanceLoadMoreHandler(this));

	// 状态显示
	statusView = (DataStatusView) getView(R.id.data_status_view);
	statusView.setDataView(refreshLayout);
	// The status view wraps the refresh layout and calls onReloadData when the user asks to
	// reload.
	statusView.setCallback(this);

	// 加载数据
	loadData(GlobalEnums.DataReqType.INIT);
    }

    /*
     * 加载报修列表数据
     */
    void loadData(GlobalEnums.DataReqType type) {
	startTime = String.valueOf(System.currentTimeMillis());
	// The previous list request is cancelled before a new one starts.
	maintenanceLogic.cancelRequest(tag);
	// flags counts pages loaded. Example: after two non-empty pages flags is 2, so MORE asks for
	// page 3; INIT and REFRESH ask for page 1, and REFRESH resets flags only when its reply
	// arrives.
	int pageNumber = flags;
	switch (type) {
	case INIT:
	    flags = 0;
	    pageNumber = 1;
	    statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
	    break;
	case MORE:
	    pageNumber = flags + 1;
	    statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
	    break;
	case REFRESH:
	    pageNumber = 1;
	    statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
	    break;
	default:
	    break;
	}
	queryInfo = new QueryInfo();
	queryInfo.setPageNumber(pageNumber);
	queryInfo.setPageSize(10);
	// Rows are ordered by id ascending and filtered to the current member id with a fixed type
	// key.
	queryInfo.setOrderBy("id");
	queryInfo.setOrderType("asc");
	
	Map<String, String> keyMap = new HashMap<String, String>();
	keyMap.put("type", "2");
	keyMap.put("memberid", UserSession.getInstance().getUserID());
	queryInfo.setKeyMap(keyMap);
	tag = maintenanceLogic.getMaintenanceList(startTime, type, queryInfo);
    }

    @Override
    protected final void handleMessage(Message msg) {
	super.handleMessage(msg);
	RespInfo respInfo = getRespInfo(msg);
	switch (msg.what) {
	case 1342177293:// 数据加载成功
	    List<ComplainInfo> lists = (ArrayList<ComplainInfo>) respInfo
		    .getData();
	    // A refresh restarts the page count and stops the pull indicator before its rows are
	    // applied.
	    if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
		flags = 0;
		refreshLayout.refreshComplete();
	    }
	    // A non-empty page adds one to flags; INIT and REFRESH replace the rows while MORE appends
	    // them.
	    if (CollectionUtils.isNotEmpty(lists)) {
		flags++;
		if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT
			|| respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
		    complains.clear();
		}
		complains.addAll(lists);
		complainAdapter.setList(complains);
		// Load-more stays enabled only when the page was full: 10 rows means more may follow,
		// while 7 rows ends it.
		loadMoreContainer
			.loadMoreFinish(false, lists.size() >= 10 ? true
				: false);
		statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);

	    } else {
		// An empty first page or refresh shows the empty state; an empty load-more just disables
		// the footer and keeps the rows.
		switch (respInfo.reqDataType) {
		case INIT:
		case REFRESH:
		    complains.clear();
		    complainAdapter.setList(complains);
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
	case 1342177294:// 数据加载失败
	    // A failure that carries no response is ignored.
	    if (respInfo != null) {
		switch (respInfo.reqDataType) {
		case INIT:
		case REFRESH:
		    if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
			flags = 0;
			refreshLayout.refreshComplete();
		    }
		    complains.clear();
		    complainAdapter.setList(complains);
		    statusView
			    .setDataStatus(GlobalEnums.DataStatusType.ERROR,
				    respInfo);
		    break;
		case MORE:
		    // A failed load-more keeps the rows and flags, so the next attempt asks for the same
		    // page.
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
    protected final void initLogic() {
	maintenanceLogic = LogicManager.getLogicByClass(PropertyService.class);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.header_menu_back: // 返回
	    finish();
	    break;
	}
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	Bundle bundle = new Bundle();
	// The tapped ComplainInfo is passed to the detail screen under extra_user_complain.
	bundle.putSerializable("extra_user_complain",
		complains.get(position));
	openActivityWithBundle(MaintenanceDetailActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
	// The outstanding list request is cancelled before the screen is destroyed.
	maintenanceLogic.cancelRequest(tag);
	super.onDestroy();
    }

    @Override
    public void doItemAcion(View view, int action, int position, Object args) {
	Bundle bundle = new Bundle();
	CommentInfo commentInfo = new CommentInfo();
	// The comment screen gets a REPAIR comment for the row's ID under the key extar_reply.
	commentInfo.setType(CommentType.REPAIR.toString());
	commentInfo.setId(complains.get(position).getID());
	bundle.putSerializable("extar_reply", commentInfo);
	openActivityWithBundle(CommentActivity.class, bundle);
    }

    @Override
    public void onReloadData(View view) {
	// Reloading from the status view restarts from page 1 with the loading state.
	loadData(GlobalEnums.DataReqType.INIT);
    }
}
