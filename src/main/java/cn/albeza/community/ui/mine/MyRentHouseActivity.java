/*
 * Lists the current user's rent and sale posts in a pull-to-refresh, load-more list and lets the
 * user open or delete them. requestData builds a paged query and passes it to MarketApi. Replies
 * come back as messages to handleMessage, which merges each page into houses and updates the
 * adapter, the status view and the load-more footer. Each request is stamped with the current time
 * in startTime, and delete and list-failure replies whose invoker differs from it are ignored.
 * flags holds the page number to request next: INIT and REFRESH set it to 1, and each non-empty
 * page moves it forward by one.
 */
package cn.albeza.community.ui.mine;

import android.app.Dialog;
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
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.api.property.data.model.RentHouseInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.market.MarketApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.market.RentHouseDetaliActivity;
import cn.albeza.community.ui.mine.adapter.RentHouseAdapter;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的租售界面
 *
 */
public class MyRentHouseActivity extends BasicActivity implements ItemActionListener, ReloadCallback, AdapterView.OnItemClickListener ,AdapterView.OnItemLongClickListener{

	private static final String TAG = "MyRentHouseActivity";
	private ImageButton newsButton;
	PtrClassicFrameLayout refreshLayout;
	ListView listView;
	private DataStatusView statusView;
	private QueryInfo queryInfo;
	private RentHouseAdapter rentHouseAdapter;
	private LoadMoreListViewContainer loadMoreContainer;
	MarketApi rentHouseLogic;
	/**
	 * Backing list shared with rentHouseAdapter. handleMessage clears it on INIT and REFRESH and
	 * appends every non-empty page.
	 */
	List<RentHouseInfo> houses = new ArrayList<RentHouseInfo>();
	/**
	 * 在adapter中删除的房源
	 */
	RentHouseInfo deletingHouse;

	/**
	 * The confirmation dialog now on screen, kept so that a new long press can dismiss it before
	 * opening another.
	 */
	private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_rent_house_new);
		listView = (ListView)getView(R.id.lv_rent_house);
		listView.setAdapter(rentHouseAdapter);
		((TextView)getView(R.id.title)).setText("我的租售");
		refreshLayout = (PtrClassicFrameLayout)getView(R.id.refresh_view);
		statusView = (DataStatusView)getView(R.id.status_view);
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		rentHouseAdapter = new RentHouseAdapter(this,houses);
		rentHouseAdapter.setCallback(this);
		listView.setAdapter(rentHouseAdapter);
		newsButton = (ImageButton)getView(R.id.actionbar_news);
		newsButton.setImageResource(R.drawable.shuoshuo_msg);
		newsButton.setVisibility(View.VISIBLE);
		newsButton.setOnClickListener(this);
		getView(R.id.actionbar_back).setOnClickListener(this);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new MyRentHousePtrHandler(this));
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_list_view_container);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new MyRentHouseLoadMoreHandler(this));
		// The first page loads as soon as the views are wired, with the status view in LOADING
		// state.
		requestData(GlobalEnums.DataReqType.INIT);
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending list request by its tag, so no reply is handled after the activity
		// is gone.
		rentHouseLogic.cancelRequest(tag);
		super.onDestroy();
	}

	@Override
	protected final void initLogic() {
		// onCreate calls requestData, which uses rentHouseLogic, so this must already have run by
		// then.
		rentHouseLogic = LogicManager.getLogicByClass(MarketApi.class);
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		final RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		case 20488:// 删除租售成功
			if (startTime.equals(respInfo.getInvoker())) {// 验证是否为本次请求
				dismissDialog();
				// The row is removed from the list at once, and the REFRESH below then reloads
				// page 1 from the server.
				if(deletingHouse != null && rentHouseAdapter != null){
					houses.remove(deletingHouse);
					rentHouseAdapter.notifyDataSetChanged();
				}
				requestData(GlobalEnums.DataReqType.REFRESH);
			}
			break;
		case 20489:// 删除租售失败
			if (startTime.equals(respInfo.getInvoker())) {// 验证是否为本次请求
				dismissDialog();
				showErrorMsg(respInfo);
			}
			break;
		case 20490:// 获取租售列表成功
			// REFRESH resets flags to 1 here, so a successful refresh leaves flags at 2, the next
			// page to load.
			if(respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH){
				flags = 1;//下拉刷新重置页码
				refreshLayout.refreshComplete();
			}
			List<RentHouseInfo> datas = (ArrayList<RentHouseInfo>) respInfo.getData();
			if(CollectionUtils.isNotEmpty(datas)){
				// Example: INIT asks for page 1 with flags at 1. Ten rows come back, flags becomes
				// 2, and the next MORE asks for page 2. If that reply holds four rows, flags
				// becomes 3 and load-more stops.
				flags++;
				if(respInfo.reqDataType == GlobalEnums.DataReqType.INIT
						|| respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH){
					houses.clear();
				}
				houses.addAll(datas);
				rentHouseAdapter.setList(houses);
				loadMoreContainer.loadMoreFinish(false, datas.size() >= 10); // datas.size() < 10表明数据已加载完成
				statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			}else{
				// An empty INIT or REFRESH reply empties the list and shows the EMPTY state. An
				// empty MORE reply only tells the footer that no further pages exist.
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					houses.clear();
					rentHouseAdapter.setList(houses);
					statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
					break;
				case MORE:
					loadMoreContainer.loadMoreFinish(false, false);
				default:
					break;
				}
			}
			break;
		case 20491:// 获取租售列表失败
			// A failed INIT or REFRESH clears the list and shows the ERROR state. A failed MORE
			// keeps the loaded rows and only marks the footer as failed.
			if (respInfo != null && startTime.equals(respInfo.getInvoker())) {// 验证是否为本次请求
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					if(respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH){
						flags = 0;
						refreshLayout.refreshComplete();
					}
					houses.clear();
					rentHouseAdapter.setList(houses);
					listView.setAdapter(rentHouseAdapter);
					statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
					loadMoreContainer.loadMoreFinish(false, false);
					break;
				case MORE:
					loadMoreContainer.loadMoreError(0, "");
					break;
				default:
					break;
				}
			}
			break;
		// Runs the first-page load again when this message arrives.
		case 20481:// 初始化数据
			requestData(GlobalEnums.DataReqType.INIT);
			break;
		default:
			break;
		}

	}

	void requestData(GlobalEnums.DataReqType reqType) {
		startTime = String.valueOf(System.currentTimeMillis());// 用时间做为本次请求的标识
		// Cancelling by the previous tag drops any request still in flight, so only the newest
		// query can reply.
		rentHouseLogic.cancelRequest(tag);
		// MORE leaves flags as it is, because the last successful page already advanced it.
		// BACKGROUND_INIT and NONE request page flags without changing the status view.
		switch (reqType) {
		case BACKGROUND_INIT:
			break;
		case INIT:
			flags = 1;
			statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
			break;
		case MORE:
			// 页码已在上次数据返回成功时指向下一页
			statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		case NONE:
			break;
		case REFRESH:
			flags = 1;
			statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		default:
			break;

		}
		// Pages hold ten rows, most recently updated first. A reply shorter than ten rows ends
		// load-more.
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(flags);
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");
		Map<String, String> map = new HashMap<String,String>();
		NeighborhoodInfo nbi = UserSession.getInstance().getCurNeighborhoodInfo();
		// The member, company and type filters are added only when a current neighborhood is
		// available. Otherwise the key map is sent empty.
		if(CollectionUtils.isNotEmpty(nbi)){
			map.put("memberid", UserSession.getInstance().getUserID());
			map.put("wyNo", nbi.getComapyanyId());
			map.put("type", GlobalEnums.ActivityType.RENTHOUSE.getVal());
		}
		queryInfo.setKeyMap(map);
		// The returned tag identifies this request for cancelRequest, both in the next requestData
		// and in onDestroy.
		tag = rentHouseLogic.getRenthouseList(startTime, reqType, queryInfo);
	}

	void showDeleteProgress() {
		showProgressDialog("正在删除...");
	}

	@Override
	public void doItemAcion(View view, int action, int position, Object data) {
	    Logger.d(TAG, "delete postion = "+position);
	    // The row's delete button (16386) asks the same question as a long press.
	    if (action == 16386) {
	        // onItemLongClick reads only position, so a null parent and a zero id are passed.
	        onItemLongClick(null, view, position, 0);
	    }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			finish();
			break;
		case R.id.actionbar_news:
			openActivity(MyRenthouseNewsActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onReloadData(View view) {
		// The status view calls this to reload, which restarts at page 1 with LOADING shown.
		requestData(GlobalEnums.DataReqType.INIT);
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// Positions outside the range of houses are ignored.
		if (CollectionUtils.containIndex(houses, position)) {
			final RentHouseInfo house = houses.get(position);
			if (house != null) {
				final GlobalEnums.MarketStatusType houseStatus = house.getStatus();
				// Only rows with a non-empty id and a status other than BACKOUT open the detail
				// screen. That screen receives the whole house, serialized under
				// extra_buyhouse_info.
				if (StringUtils.isNotEmpty(house.getId())
						//在转让和出租界面不能查看已下架的
						&& houseStatus != null && !houseStatus.equals(GlobalEnums.MarketStatusType.BACKOUT)) {
						Bundle bundle = new Bundle();
						bundle.putSerializable("extra_buyhouse_info", house);
						openActivityWithBundle(RentHouseDetaliActivity.class, bundle);
				}
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		// Any confirmation still open is dismissed first, so at most one is shown.
		DialogUtils.dimssDialog(dialog);
    	// The listener gets this activity and the row position. Cancel simply closes the dialog,
    	// and deletion is left to the listener.
    	dialog = DialogUtils.showConfirmDialog(this, getString(R.string.confirm_text)
    			, getString(R.string.confirm_del_house_message)
    			, getString(R.string.cfg_del)
    			, getString(R.string.cfg_cancel)
    			, new MyRentHouseDeleteListener(this, position)
    			);
    	// Returning true consumes the long press, so the same touch does not also fire
    	// onItemClick.
    	return true;
	}
}
