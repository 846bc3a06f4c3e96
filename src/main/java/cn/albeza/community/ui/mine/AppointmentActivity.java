/*
 * Shows the signed-in user's appointment list, ten items per page, with pull-to-refresh and
 * load-more paging. loadData cancels the previous request, sets the status view and asks MineApi
 * for one page. The reply reaches handleMessage by message code. There it replaces or extends the
 * shared appointments list, moves pageIndex and tells the refresh and load-more containers to
 * stop. Tapping a row opens the detail screen, and row actions open the evaluation page or the
 * housekeeping store page.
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
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.mine.data.model.AppointmentInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.mine.MineApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.life.HouseKeepingDetailActivity;
import cn.albeza.community.ui.mine.adapter.AppointmentAdapter;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentActivity extends BasicActivity implements
		AdapterView.OnItemClickListener, ItemActionListener,ReloadCallback
{
	
	private AppointmentAdapter adapter;
	ListView listView;
    private MineApi requestLogic;
    private QueryInfo queryInfo;
    
    private DataStatusView statusView;
    PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;
    
    /**
     * Single list backing the adapter: cleared when an INIT or REFRESH reply arrives, appended to
     * by MORE replies.
     */
    private List<AppointmentInfo> appointments = new ArrayList<AppointmentInfo>();

    /**
     * Number of non-empty pages loaded so far; 0 before the first page arrives.
     */
    private int pageIndex;
    /**
     * Id returned by getAppointmentList, kept so the request can be cancelled by the next load or
     * by onDestroy.
     */
    private String currentRequestId;
    private String requestTag;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment);
		listView = getView(R.id.xlv_list);
		listView.setAdapter(adapter);
		
		((TextView) getView(R.id.tv_header_title)).setText("我的预约");
		refreshLayout = getView(R.id.ultra_refresh_freame);
		statusView = getView(R.id.data_status_view);
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);

		listView.setOnItemClickListener(this);
		adapter = new AppointmentAdapter(this, appointments);
		adapter.setCallback(this);
		listView.setAdapter(adapter);

		getView(R.id.tv_back).setOnClickListener(this);
		
		// 下拉刷新设置
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new AppointmentPtrHandler(this));
		// 上拉加载更多设置
		loadMoreContainer = getView(R.id.load_more_list_view_container);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new AppointmentLoadMoreHandler(this));
		
		// First load uses INIT, so the status view shows its loading state until the first reply.
		loadData(GlobalEnums.DataReqType.INIT);
	}
	
	
	@Override
	protected void onDestroy()
	{
		// 取消本页面发出的请求
		requestLogic.cancelRequest(currentRequestId);
		super.onDestroy();
	}

	@Override
	protected final void initLogic() {
		requestLogic = LogicManager.getLogicByClass(MineApi.class);
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		// 我的预约列表
		case 1879048211:
			/**
			 * 下拉刷新时页码恢复成 0
			 */
			if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
				// Refresh asked for page 1, so the counter restarts at 0 and the increment below
				// brings it back to 1; refreshComplete stops the pull indicator even when the page
				// is empty.
				pageIndex = 0;
				refreshLayout.refreshComplete();
			}

			List<AppointmentInfo> data = (List<AppointmentInfo>) respInfo.getData();
			if (CollectionUtils.isNotEmpty(data)) {
				// Trace: INIT requests page 1 and this makes pageIndex 1; the next MORE requests
				// page 2 and this makes it 2.
				pageIndex++;
				if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT
						|| respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
					// 首次加载或者刷新先清除原有数据
					appointments.clear();
				}

				appointments.addAll(data);
				adapter.setList(appointments);
				// A full page of 10 means more may follow; for example 7 items tells the container
				// there is nothing further to load.
				loadMoreContainer.loadMoreFinish(false, data.size() >= 10);
				statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			} else {
				// Empty reply: the first page clears the list and shows the empty view, while an
				// empty MORE keeps the loaded items and pageIndex.
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					// 第一页没有数据, 清除原有数据, 并显示空页面
					appointments.clear();
					adapter.setList(appointments);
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
		// 我的预约列表
		case 1879048212:
			// Failure reply for the list request; respInfo may be null, in which case nothing
			// changes.
			if (null != respInfo) {
				switch (respInfo.reqDataType) {
					case INIT:
					case REFRESH:
						// 下拉刷新加载数据回复
						if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
							pageIndex = 0;
							refreshLayout.refreshComplete();
						}
						appointments.clear();
						adapter.setList(appointments);
						// Error view carries respInfo; its reload action comes back through
						// onReloadData.
						statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
						break;
					case MORE:
						// 加载更多失败提示
						loadMoreContainer.loadMoreError(0, "");
						break;
					default:
						break;
				}
			}
			break;
		// Same code AppointmentDetailActivity sends after a successful cancel; it reloads the list
		// from page 1.
		case 536870933:
			loadData(GlobalEnums.DataReqType.INIT);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long l) {
		Bundle extras = new Bundle();
		
		// Opens the detail only when the row's id passes isNotEmpty, passing the whole
		// AppointmentInfo under the key AppointmentDetailActivity reads.
		if(CollectionUtils.isNotEmpty(appointments.get(position).getId()))
		{
			extras.putSerializable("extra_user_notice", appointments.get(position));
			openActivityWithBundle(AppointmentDetailActivity.class, extras);
		}
	}

	@Override
	public void doItemAcion(View v, int action, int position, Object extra) {
		GoodsInfo info = null;
		Bundle extras = null;
		switch (action) {
		// Builds a GoodsInfo of appointment type for the evaluation screen from the row's id,
		// store name and server id, marked as housekeeping.
		case 16388:
			info = new GoodsInfo();
			info.setGoodsInfoType(GlobalEnums.GoodsInfoType.APPOINTMENT);
			info.setMerchantId(appointments.get(position).getId());
			info.setType(String.valueOf(GlobalEnums.FeatureType.HOUSEKEEPING.getValue()));
			info.setName(appointments.get(position).getStoreName());
			info.setServerId(appointments.get(position).getServerId());
			extras = new Bundle();
			extras.putSerializable("extra_store_info", info);
			openActivityWithBundle(GoodsEvaInfoActivity.class, extras);
			break;
		// Opens the housekeeping store page with the row's id, only when that id passes
		// isNotEmpty.
		case 16398:
			extras = new Bundle();
			if(CollectionUtils.isNotEmpty(appointments.get(position).getId()))
			{
				extras.putString("extra_houskepping_store_id", appointments.get(position).getId());
				openActivityWithBundle(HouseKeepingDetailActivity.class, extras);
			}
			break;
		}
	}

	@Override
	public void onReloadData(View bt) {
		// Retry from the status view restarts from the first page.
		loadData(GlobalEnums.DataReqType.INIT);
	}
	
	/**
	 * Local pageIndex starts at 1. INIT resets the field to 0 and requests page 1. MORE requests
	 * one page past the field, for example field 2 gives page 3. REFRESH requests page 1 and
	 * leaves the field alone until its reply. Any other type requests the field's value as it
	 * stands.
	 */
	void loadData(GlobalEnums.DataReqType dataType) 
	{
		int pageIndex = 1;

		// A new requestTag is set on every call from the current time in milliseconds.
		requestTag = String.valueOf(System.currentTimeMillis());
		// 先取消该页面发起的请求
		requestLogic.cancelRequest(currentRequestId);

		// 判断当前请求类型,显示相应状态信息
		switch (dataType) {
		case INIT:
			this.pageIndex = 0;
			statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
			break;
		case MORE:
			pageIndex = this.pageIndex + 1;
			statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		case REFRESH:
			statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		default:
			pageIndex = this.pageIndex;
			break;
		}
		// Page size 10 here matches the full-page test in handleMessage.
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(pageIndex);
		queryInfo.setPageSize(10);
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", UserSession.getInstance().getUserID());
		param.put("id", "");
		queryInfo.setKeyMap(param);
		// 发起预约列表请求
		currentRequestId = requestLogic.getAppointmentList(dataType, queryInfo);
	}
	
}
