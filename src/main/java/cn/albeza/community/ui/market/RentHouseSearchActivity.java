/*
 * Search screen for rental house listings. A keyword submitted from the keyboard or the search
 * button starts a paged query through MarketApi, and each result comes back as a message to
 * handleMessage. There it is matched against startTime, so only the newest request's response is
 * applied. Pull-to-refresh and load-more helpers re-enter through the static loadHouses. The flags
 * counter tracks how many pages are shown, which tells load-more which page to ask for next.
 */
package cn.albeza.community.ui.market;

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
import cn.albeza.community.common.GlobalEnums.ActivityType;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.GlobalEnums.HouseTabType;
import cn.albeza.community.common.GlobalEnums.MarketStatusType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.api.property.data.model.RentHouseInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.market.MarketApi;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.basic.view.dialog.MenuDialog;
import cn.albeza.community.ui.market.adapter.RentHouseAdapter;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.MenuUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentHouseSearchActivity extends BasicActivity implements OnItemClickListener,OnEditorActionListener,ReloadCallback{
	
	private EditText searchEdit;
	private DataStatusView statusView;
	private LoadMoreListViewContainer loadMoreContainer;
	
	PtrClassicFrameLayout refreshLayout;
	ListView listView;
	TextView typeText;
	
	/**
	 * Shared with the adapter; it is changed in place and then handed back through setList, so the
	 * adapter and this activity always see the same list.
	 */
	private List<RentHouseInfo> houseList = new ArrayList<RentHouseInfo>();
	/**
	 * Together with lastTab, this holds the last submitted search; a resubmit with the same
	 * keyword (ignoring case) and the same tab is ignored.
	 */
	private String lastKeyword;
	private HouseTabType lastTab;
	private QueryInfo queryInfo;
	
	private RentHouseAdapter adapter;
	
	
	private MarketApi rentHouseLogic;
	private NeighborhoodInfo neighborhood;
	/**
	 * Sent as transactionType in every query; it is package-private so helper classes in this
	 * package can read or set it.
	 */
	HouseTabType currentTab = HouseTabType.RENT_HOUSE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		((TextView)getView(R.id.tv_title)).setText("搜索");
		getView(R.id.open_left).setOnClickListener(this);
		searchEdit = getView(R.id.search_edit_txt);
		statusView = getView(R.id.data_status);
		listView = getView(R.id.content);
		typeText = getView(R.id.type_txt);
		((ImageButton)getView(R.id.search_btn)).setOnClickListener(this);
		getView(R.id.search_open_search_type).setOnClickListener(this);
		
		searchEdit.setOnEditorActionListener(this);
		
		loadMoreContainer = getView(R.id.house_load_more_container);
		loadMoreContainer.useDefaultFooter();
		refreshLayout = getView(R.id.refresh);
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);
		statusView.setEmptyMessage(getString(R.string.msg_nosearch));
		statusView.setErrorMessage(getString(R.string.err_open));
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new RentHouseSearchRefreshHandler(this));
		loadMoreContainer.setLoadMoreHandler(new RentHouseSearchLoadMoreHandler(this));
		
		listView.setOnItemClickListener(this);
		
		// Read once at creation; requestData adds its search filters only when this is non-empty.
		neighborhood = UserSession.getInstance().getCurNeighborhoodInfo();
		
		adapter = new RentHouseAdapter(this, houseList);
		listView.setAdapter(adapter);
		
		// The screen starts empty; nothing is requested until a search is submitted from the
		// keyboard or the search button.
		statusView.setDataStatus(DataStatusType.EMPTY);
	}
	
	/**
	 * Starts a pull-to-refresh from code; the layout then calls the registered refresh handler as
	 * if the user had pulled.
	 */
	public void refresh(){
		refreshLayout.autoRefresh();
	}
	
	/**
	 *  供刷新和加载更多回调调用的请求入口
	 */
	static void loadHouses(RentHouseSearchActivity activity, DataReqType reqDataType) {
		// Static so the refresh and load-more helpers, which hold only the activity, can reach the
		// private requestData.
		activity.requestData(reqDataType);
	}
	
	/**
	 *  请求房源列表
	 */
	private void requestData(DataReqType reqDataType) {
		// Page 1 stays in effect for REFRESH and INIT; only MORE and unlisted types change it.
		int pageNumber = 1;
		// A fresh startTime marks this request; responses whose invoker differs are dropped in
		// handleMessage, and cancelling the previous tag stops any earlier request still in
		// flight.
		startTime = String.valueOf(System.currentTimeMillis());
		rentHouseLogic.cancelRequest(tag);
		
		switch (reqDataType) {
		case REFRESH:
			statusView.setDataStatus(DataStatusType.NORMAL);
			break;
		case INIT:
			flags = 0;
			statusView.setDataStatus(DataStatusType.LOADING);
			break;
		case MORE:
			// flags counts the non-empty pages received; after two pages flags is 2, so MORE asks
			// for page 3.
			pageNumber = flags + 1;
			statusView.setDataStatus(DataStatusType.NORMAL);
			break;
		case NONE:
			flags = 0;
			statusView.setDataStatus(DataStatusType.EMPTY);
			break;
		default:
			// Any other request type re-requests the page number equal to flags.
			pageNumber = flags;
			break;
		}
		
		// NONE only resets the counter and shows the empty state; no query is built or sent.
		if(reqDataType==DataReqType.NONE) return ;
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(pageNumber);
		// The page size of 10 matches the check in handleMessage: a full page of 10 means more may
		// follow.
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");
		Map<String, String> keyMap = new HashMap<String, String>();
		// Without a current neighborhood, an empty key map is sent and no filters apply.
		if(CollectionUtils.isNotEmpty(neighborhood)){
			keyMap.put("wyNo", neighborhood.getComapyanyId());
			keyMap.put("status", String.valueOf(MarketStatusType.SUBMIT.getVal()));
			keyMap.put("type", ActivityType.RENTHOUSE.getVal());
			// Once a search has been submitted, refresh and load-more keep using that keyword, not
			// whatever is typed in the box now.
			keyMap.put("title", lastKeyword != null ? lastKeyword : searchEdit.getText().toString().trim());
			keyMap.put("transactionType", String.valueOf(currentTab.getVal()));
		}
		queryInfo.setKeyMap(keyMap);
		// The returned tag is kept so the next request and onDestroy can cancel this one.
		tag = rentHouseLogic.getRenthouseList(startTime, reqDataType, queryInfo);
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		case 20481:
			// This message value only starts a programmatic refresh.
			refresh();
			break;
		case 20490:
			// The header is closed before the staleness check, so even a dropped response stops
			// the refresh animation.
			refreshLayout.refreshComplete();
			if (respInfo == null || !startTime.equals(respInfo.getInvoker())) break;
			List<RentHouseInfo> resultList = (ArrayList<RentHouseInfo>) respInfo.getData();
			if (respInfo.reqDataType == DataReqType.REFRESH) {
				flags = 0;
				refreshLayout.refreshComplete();
			}
			if (CollectionUtils.isNotEmpty(resultList)) {
				// Only non-empty pages advance the counter; a refresh reset it to 0 above, so its
				// first page brings it back to 1.
				flags++;
				// INIT and REFRESH replace the list, while MORE appends to it.
				if (respInfo.reqDataType == DataReqType.INIT || respInfo.reqDataType == DataReqType.REFRESH) {
					houseList.clear();
				}
				houseList.addAll(resultList);
				adapter.setList(houseList);
				// A page of 10 items keeps load-more open; a page of 7 tells the footer there is
				// nothing more to load.
				loadMoreContainer.loadMoreFinish(false, resultList.size() >= 10);
				statusView.setDataStatus(DataStatusType.NORMAL);
			}else {
				// An empty first page clears the list and shows the empty state; an empty MORE
				// page just closes load-more.
				switch (respInfo.reqDataType) {
				case INIT:
				case REFRESH:
					houseList.clear();
					adapter.setList(houseList);
					statusView.setDataStatus(DataStatusType.EMPTY);
					showToast(R.string.err_empty);
					break;
				case MORE:
					loadMoreContainer.loadMoreFinish(false, false);
					break;
				}
			}
			break;
		case 20491:// 请求列表失败
			refreshLayout.refreshComplete();
			if (respInfo == null || !startTime.equals(respInfo.getInvoker())) break;
			switch (respInfo.reqDataType) {
			// REFRESH has no break, so after resetting the counter it falls into the INIT branch
			// and also clears the list and shows the error state.
			case REFRESH:
				flags = 0;
				refreshLayout.refreshComplete();
			case INIT:
				houseList.clear();
				adapter.setList(houseList);
				statusView.setDataStatus(DataStatusType.ERROR, respInfo);
				break;
			case MORE:
				// A failed MORE keeps the items already shown and only marks the footer as failed.
				loadMoreContainer.loadMoreError(0, "");
				break;
			}
			break;
		}
	}
	
	@Override
	protected final void initLogic() {
		// Both requestData and onDestroy call into rentHouseLogic, so it must be set before either
		// runs.
		rentHouseLogic = LogicManager.getLogicByClass(MarketApi.class);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.open_left:
			finish();
			break;
		case R.id.search_open_search_type:// 打开搜索类型菜单
			List<MenuItemInfo> menuItems = MenuUtils.getTypeListForHouse(this);
			MenuDialog menuDialog = new MenuDialog(this, menuItems, new RentHouseSearchMenuListener(this));
			menuDialog.show();
			break;
		case R.id.search_btn:
			// The search button goes through onEditorAction, so both ways of searching share the
			// same empty and duplicate checks.
			onEditorAction(searchEdit, EditorInfo.IME_ACTION_SEARCH, null);
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling the in-flight request keeps its response from arriving after the screen is
		// gone.
		rentHouseLogic.cancelRequest(tag);
		super.onDestroy();
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The search action is always consumed (returns true), even when the keyword is empty or
		// repeats the last search and nothing is requested.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = this.searchEdit.getText().toString().trim();
			HouseTabType nowTab = this.currentTab;
			if (StringUtils.isNotEmpty(keyword)) {
				KeyboardUtils.hideKeyboard(this);
				// The request is skipped only when both the keyword and the tab match the last
				// search; changing just the tab runs it again.
				if (!(keyword.equalsIgnoreCase(lastKeyword) && nowTab.equals(lastTab))) {
					lastKeyword = keyword;
					lastTab = nowTab;
					if (StringUtils.isNotEmpty(lastKeyword)) {
						requestData(DataReqType.INIT);
					}else {
						requestData(DataReqType.NONE);
					}
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// Items without an id do nothing; otherwise the whole RentHouseInfo is passed to the
		// detail screen in the bundle.
		if (CollectionUtils.isNotEmpty(houseList.get(position).getId())) {
			bundle.putSerializable("extra_buyhouse_info", houseList.get(position));
			openActivityWithBundle(RentHouseDetaliActivity.class, bundle);
		}
	}

	@Override
	public void onReloadData(View index) {
		// Retry only applies after an error and only while the box holds text; it reloads from
		// page 1 with the loading state.
		if (DataStatusType.ERROR == statusView.getDataStatus() && !StringUtils.isNEmpty(searchEdit.getText().toString().trim())) {
			requestData(DataReqType.INIT);
		}
	}
	
}
