/*
 * Shows a paged list of community government items for the current neighborhood, with
 * pull-to-refresh, load-more, a search button and a detail screen per item. loadData builds a
 * QueryInfo for the requested page and sends it through PropertyService. handleMessage applies the
 * result only when the response's invoker matches the latest startTime, so responses from
 * superseded requests are dropped. flags counts the pages loaded so far and drives the next page
 * number. DataStatusView shows the loading, empty and error states and calls onReloadData to start
 * over.
 */
package cn.albeza.community.ui.property;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.model.CommunityGovernmentInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.property.PropertyService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.property.adapter.CommunityGovernmentAdapter;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区政务
 */
public class CommunityGovernmentActivity extends BasicActivity implements
		AdapterView.OnItemClickListener, ItemActionListener, ReloadCallback {

	ListView listView;

	private CommunityGovernmentAdapter adapter;

	/**
	 * A single backing list is shared with the adapter, and handleMessage clears or extends it
	 * before passing it back through setList.
	 */
	private List<CommunityGovernmentInfo> governmentList = new ArrayList<CommunityGovernmentInfo>();

	PtrClassicFrameLayout refreshLayout;

	private LoadMoreListViewContainer loadMoreContainer;

	private PropertyService governmentLogic;

	private DataStatusView statusView;

	private QueryInfo queryInfo;

	private ImageButton searchButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communitygovernment);
		listView = (ListView) getView(R.id.listview);
		listView.setAdapter(adapter);
		((TextView) getView(R.id.text_action_description_common))
				.setText("社区政务");
		searchButton = (ImageButton) getView(R.id.header_right_action);
		searchButton.setImageResource(R.drawable.icon_search);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(this);
		refreshLayout = (PtrClassicFrameLayout) getView(R.id.rotate_header_list_view_frame);
		statusView = (DataStatusView) getView(R.id.status_view);
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);
		listView.setOnItemClickListener(this);
		adapter = new CommunityGovernmentAdapter(this, governmentList);
		adapter.setCallback(this);
		listView.setAdapter(adapter);
		getView(R.id.header_left_action).setOnClickListener(this);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new CommunityGovernmentPtrHandler(this));
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.list_view_load_more);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new CommunityGovernmentLoadMoreListener(this));
		// The first load shows the loading state in the status view.
		loadData(GlobalEnums.DataReqType.INIT);
	}
	
	/**
	 * flags holds the number of pages loaded so far. INIT resets it to 0 and asks for page 1. MORE
	 * asks for flags + 1, so after two loaded pages it requests page 3. REFRESH asks for page 1
	 * but leaves flags to be reset when the response arrives.
	 */
	void loadData(GlobalEnums.DataReqType reqType) {
		// A fresh timestamp marks this request so handleMessage can ignore older responses, and
		// the previous request under tag is cancelled before the new one is sent.
		startTime = String.valueOf(System.currentTimeMillis());
        governmentLogic.cancelRequest(tag);
        int pageIndex = flags;
        switch (reqType) {
            case INIT:
                flags = 0;
                pageIndex = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            case MORE:
            	pageIndex += 1;
            	statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
				break;
            case REFRESH:
                pageIndex = 1;
            	statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            default:
                break;
        }
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(pageIndex);
		// Page size 15 is also the threshold handleMessage uses to decide whether another page may
		// exist.
		queryInfo.setPageSize(15);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");
		Map<String, String> keyMap = new HashMap<String, String>();
		NeighborhoodInfo info = UserSession.getInstance()
				.getCurNeighborhoodInfo();
		// Filters are added only when the session has a current neighborhood; otherwise the query
		// goes out with an empty key map.
		if (CollectionUtils.isNotEmpty(info)) {
			keyMap.put("wyNo", info.getComapyanyId());
			keyMap.put("xqNo", getCurNeighborhoodId());
			keyMap.put("status", GlobalEnums.MarketStatusType.SUBMIT.getVal()
					+ "");
			keyMap.put("type", GlobalEnums.ActivityType.COMMUNITY.getVal());
		}
		queryInfo.setKeyMap(keyMap);
		// The returned tag is kept so the next load or onDestroy can cancel this request.
		tag = governmentLogic.getCommunityGovernmentlist(
				startTime, reqType, queryInfo);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		CommunityGovernmentInfo governmentInfo = governmentList.get(position);
		// Items without an id do not open a detail screen.
		if(CollectionUtils.isNotEmpty(governmentInfo.getId())){
			bundle.putSerializable(
					"extra_communitygovernment_info",
					governmentInfo);
			openActivityWithBundle(CommunityGoverrnDetailActivity.class, bundle);
		}
	}

	@Override 
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.header_left_action:
				finish();
				break;
			case R.id.header_right_action:
				openActivity(CommunityGovernmentSearchActivity.class);
				break;
		}
	}
	
    
    /**
	 * 处理列表数据请求结果
	 */
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		case 1342177315: // 获取社区政务列表成功
			// Responses from superseded requests carry an older invoker than startTime and are
			// ignored.
			if (respInfo != null && startTime.equals(respInfo.getInvoker())) {
				// For a refresh, flags drops to 0 before the new page is counted, so a non-empty
				// refresh leaves flags at 1.
				if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
					flags = 0;
					refreshLayout.refreshComplete();
				}
				List<CommunityGovernmentInfo> result = (List<CommunityGovernmentInfo>) respInfo
						.getData();
				if (CollectionUtils.isNotEmpty(result)) {
					++flags;
					// INIT and REFRESH replace the list, while MORE appends to it.
					if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT
							|| respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
						governmentList.clear();
					}
					governmentList.addAll(result);
					adapter.setList(governmentList);
					// A full page of 15 keeps load-more enabled, while a page of 9 items marks the
					// end.
					loadMoreContainer.loadMoreFinish(false, result.size() >= 15);
					statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
				} else { //数据为空.  是否刷新 / 加载更多
					// An empty first load or refresh clears the list and shows the empty state. An
					// empty extra page only ends load-more and keeps the items already shown.
					switch (respInfo.reqDataType) {
					case INIT:
					case REFRESH:
						governmentList.clear();
						adapter.setList(governmentList);
						statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
						break;
					case MORE: 		//没有更多数据 
						loadMoreContainer.loadMoreFinish(false, false);
						break;
					}
				}
			}
			break;
		case 1342177316: // 获取社区政务列表失败
			// When an initial or refresh load fails, the list is cleared and the error is shown
			// with the response details. A failed extra page only reports a load-more error and
			// keeps the list.
			if (respInfo != null && startTime.equals(respInfo.getInvoker())) {
				switch (respInfo.reqDataType) {
				case INIT: 	// 加载出错
				case REFRESH:
					if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
						flags = 0;
						refreshLayout.refreshComplete();
					}
					governmentList.clear();
					adapter.setList(governmentList);
					statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
					break;
				case MORE: 	// 加载出错
					loadMoreContainer.loadMoreError(0, "");
					break;
				}
			}
			break;
		}
	}
	
	@Override
	public void doItemAcion(View v, int position, int groupPosition,
			Object targetData) {
	}

    @Override
    protected final void initLogic() {
    	governmentLogic = LogicManager
                .getLogicByClass(PropertyService.class);
    }

	@Override
	public void onReloadData(View contentView) {
		// Reloading from the status view restarts from page 1 with the loading state.
		loadData(GlobalEnums.DataReqType.INIT);
	}

    /**
     * 取消未完成的请求
     */
    @Override
    protected void onDestroy() {
        // Cancels any list request still pending under tag before teardown.
        governmentLogic.cancelRequest(tag);
        super.onDestroy();
    }
}
