/*
 * Shows one paged list of chit records for the signed-in member, requested with the chit type and
 * tab text read from the fragment arguments. initView reads those arguments, initLogic fetches the
 * MineApi object, and initData wires the list, status view, pull-to-refresh and load-more footer;
 * initListener then fires the first INIT request. loadData turns the request type into a page
 * number, and handleMessage merges each reply into chits and updates the views. The inherited
 * flags field counts the pages loaded so far and links these two methods.
 */
package cn.albeza.community.ui.mine.fragment;

import cn.albeza.community.common.GlobalEnums;
import android.annotation.SuppressLint;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.ChitTabType;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.mine.data.model.ChitInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.mine.MineApi;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.mine.adapter.ChitAdapter;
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
 * @desc 优惠券、红包、积分的单列表
 */
@SuppressLint("NewApi")
public class ChitFragment extends BasicLazyFragment implements AdapterView.OnItemClickListener,
		ReloadCallback {

	ListView listView;
	PtrClassicFrameLayout refreshLayout;
	private LoadMoreListViewContainer loadMoreContainer;
	private ChitAdapter adapter;
	/**
	 * Single backing list handed to ChitAdapter; handleMessage clears or appends to it and then
	 * passes it back with setList.
	 */
	private List<ChitInfo> chits = new ArrayList<ChitInfo>();
	private DataStatusView statusView;

	/** 优惠券、红包、积分的类型 */
	private String chitType;
	/** tab页的显示类型 */
	private GlobalEnums.ChitTabType tabType;

	private MineApi mineLogic;
	private QueryInfo queryInfo;

	/**优惠券、红包、积分 页请求数据*/
	void loadData(GlobalEnums.DataReqType reqType) {
		startTime = String.valueOf(System.currentTimeMillis());// 初始化开始时间
		mineLogic.cancelRequest(tag);// 取消上一次请求
		int page = 1;// 初始化和刷新都从第一页开始
		switch (reqType) {
		case INIT:
			flags = 0;
			statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
			break;
		case MORE:
			// flags holds the number of pages already loaded, so MORE asks for the next one: after
			// one full page flags is 1 and this requests page 2.
			page = flags + 1;
			statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		case REFRESH:
			statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		default:
			// Any other request type asks again for page flags, the last page loaded.
			page = flags;
			break;
		}

		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(page);
		// The size of 10 must match the reList.size() >= 10 test in handleMessage that decides
		// whether more pages may exist.
		queryInfo.setPageSize(10);
		Map<String, String> map = new HashMap<String, String>();
		map.put("memberId", UserSession.getInstance().getUserID());
		map.put("status", chitType);
		queryInfo.setKeyMap(map);
		// The returned tag identifies this request so the next loadData call or onDestroy can
		// cancel it.
		tag = mineLogic.getChitList(startTime, tabType.getText(), reqType, queryInfo);
	}

    @Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Replies that arrive before the lazy load has happened are dropped without touching the
		// views.
		if (!lazyLoaded) {
			return;
		}
		RespInfo resp = getRespInfo(msg);
		switch (msg.what) {
		case 1610612779:// 优惠券、红包、积分的单列表请求成功
			// A reply is applied only when its business type equals this tab's text, the same text
			// passed to getChitList, so replies for another tab are ignored; nothing is applied
			// when the tab text is empty.
			if ((resp != null) && StringUtils.isNotEmpty(tabType.getText())) {
				if (tabType.getText().equals(resp.getBusinessType())) {// 判断业务类型是否匹配
					if (resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
						// A refresh starts over, so flags is reset here and the increment below
						// leaves it at 1 after a non-empty first page.
						flags = 0;
						refreshLayout.refreshComplete();
					}

					@SuppressWarnings("unchecked")
					List<ChitInfo> reList = (List<ChitInfo>) resp.getData();
					if (CollectionUtils.isNotEmpty(reList)) {
						flags++;
						if ((resp.reqDataType == GlobalEnums.DataReqType.INIT)
								|| (resp.reqDataType == GlobalEnums.DataReqType.REFRESH)) {
							chits.clear();
						}
						chits.addAll(reList);
						adapter.setList(chits);
						// The second argument tells the footer whether more may follow: a full
						// page of 10 says yes, and a short page such as 4 items says no.
						loadMoreContainer.loadMoreFinish(false, reList.size() >= 10);
						statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
					} else {
						// An empty first page shows the EMPTY state, while an empty MORE page only
						// marks the end of the list and keeps the current items.
						switch (resp.reqDataType) {
						case INIT:
						case REFRESH:
							chits.clear();
							adapter.setList(chits);
							statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
							break;
						case MORE:
							loadMoreContainer.loadMoreFinish(false, false);
							break;
						}
					}
				}
			}
			break;
		case 1610612780:// 优惠券、红包、积分的单列表请求失败
			if ((resp != null) && StringUtils.isNotEmpty(tabType.getText())) {
				if (tabType.getText().equals(resp.getBusinessType())) {// 判断业务类型是否匹配
					switch (resp.reqDataType) {
					case INIT:
					case REFRESH:
						// A failed refresh still ends the pull animation and resets flags; both
						// INIT and REFRESH failures empty the list and show the error state built
						// from resp.
						if (resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
							flags = 0;
							refreshLayout.refreshComplete();
						}
						chits.clear();
						adapter.setList(chits);
						statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, resp);
						break;
					case MORE:
						loadMoreContainer.loadMoreError(0, "");
						break;
					}
				}
			}
			break;
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ChitFragment里面列表中的item-view不做跳转
	}

	@Override
	protected final void initView() {
		if (this.getArguments() != null) {
			// tabType's text later filters replies and chitType is sent as the status key, so both
			// arguments should be present before loading.
			chitType = this.getArguments().getString("extra_chit_type");
			tabType = GlobalEnums.ChitTabType
					.enumOf(this.getArguments().getInt("extra_chit_fragment_type"));
		}
	}

	@Override
	protected final void initData() {
		refreshLayout = (PtrClassicFrameLayout) getView(R.id.refresh_layout);
		statusView = (DataStatusView) getView(R.id.status_view);
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);

		listView = (ListView) getView(R.id.chit_list_view);
		listView.setOnItemClickListener(this);
		adapter = new ChitAdapter(context, chits);
		listView.setAdapter(adapter);

		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new ChitRefreshHandler(this));

		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_list_container);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new ChitLoadMoreHandler(this));
	}

	@Override
	protected final void initListener() {
		loadData(GlobalEnums.DataReqType.INIT);
	}

	@Override
	protected final int getContentLayoutId() {
		return R.layout.fragment_my_chit;
	}

	@Override
	protected final void initLogic() {
		// loadData dereferences mineLogic and the views from initData, so both must be set before
		// initListener sends the first request.
		mineLogic = LogicManager.getLogicByClass(MineApi.class);
	}

	/**销毁时取消网络请求*/
	@Override
	public void onDestroy() {
		mineLogic.cancelRequest(tag);
		super.onDestroy();
	}

    public void onReloadData(View view) {
        loadData(GlobalEnums.DataReqType.INIT);
    }

}
