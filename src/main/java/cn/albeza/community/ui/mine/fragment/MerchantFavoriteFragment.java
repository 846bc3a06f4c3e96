/*
 * Shows the member's favorite convenience stores as a paged list with pull-to-refresh and
 * load-more, and opens a store's detail screen on tap. The inherited flags field holds how many
 * pages are loaded: loadData reads it to pick the page and handleMessage updates it, so both must
 * agree on the page size of 10. Each reply arrives in handleMessage, which clears or appends
 * merchants, refreshes the adapter and sets the status view to normal, empty or error. The init
 * methods set up the logic object and views before initListener starts the first INIT load.
 */
package cn.albeza.community.ui.mine.fragment;

import cn.albeza.community.common.GlobalEnums;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.FavMerchantInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.mine.MineApi;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.life.ConvenienceStoreDetailActivity;
import cn.albeza.community.ui.mine.adapter.FavMerchantAdapter;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 便民店的收藏fragment
 */
public class MerchantFavoriteFragment extends BasicLazyFragment
		implements AdapterView.OnItemClickListener, ItemActionListener, ReloadCallback {

	ListView listView;
	PtrClassicFrameLayout refreshLayout;
	private LoadMoreListViewContainer loadMoreContainer;
	private FavMerchantAdapter adapter;
	/**
	 * Backing list shared with FavMerchantAdapter; onItemClick looks up the tapped store in it by
	 * position.
	 */
	private List<FavMerchantInfo> merchants = new ArrayList<FavMerchantInfo>();
	private DataStatusView statusView;

	private MineApi mineLogic;
	private QueryInfo queryInfo;

	/**便民店收藏列表请求数据*/
	void loadData(GlobalEnums.DataReqType reqType) {
		startTime = String.valueOf(System.currentTimeMillis());
		mineLogic.cancelRequest(tag);
		int page = 1;// 初始化和刷新都从第一页开始
		switch (reqType) {
		case INIT:
			flags = 0;
			statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
			break;
		case MORE:
			// flags counts the pages already loaded, so after one full page MORE asks for page 2.
			page = flags + 1;
			statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		case REFRESH:
			statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
			break;
		default:
			page = flags;
			break;
		}

		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(page);
		queryInfo.setPageSize(10);
		// Results are requested by dateCreate descending, ten per page, for the current member.
		queryInfo.setOrderBy("dateCreate");
		queryInfo.setOrderType("desc");
		Map<String, String> map = new HashMap<String, String>();
		map.put("memberId", UserSession.getInstance().getUserID());
		queryInfo.setKeyMap(map);
		// The tag is stored so the next loadData or onDestroy can cancel this request.
		tag = mineLogic.getFavoriteMerchantList(reqType, queryInfo);
	}

    @Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (!lazyLoaded) {
			return;
		}
		RespInfo resp = getRespInfo(msg);
		switch (msg.what) {
		case 1879048193:// 便民店收藏列表请求成功
			{
				// A refresh reply closes the pull header and zeroes flags before the new first
				// page is counted.
				if (resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
					flags = 0;
					refreshLayout.refreshComplete();
				}
				@SuppressWarnings("unchecked")
				List<FavMerchantInfo> reList = (List<FavMerchantInfo>) resp.getData();
				if (CollectionUtils.isNotEmpty(reList)) {
					flags++;
					if ((resp.reqDataType == GlobalEnums.DataReqType.INIT)
							|| (resp.reqDataType == GlobalEnums.DataReqType.REFRESH)) {
						merchants.clear();
					}
					merchants.addAll(reList);
					adapter.setList(merchants);
					// For example, 10 items keep load-more enabled, while 7 items mark the last
					// page.
					loadMoreContainer.loadMoreFinish(false, reList.size() >= 10);
					statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
				} else {
					// An empty INIT or REFRESH shows the EMPTY state with a cleared list; an empty
					// MORE page ends load-more but keeps the rows.
					switch (resp.reqDataType) {
					case INIT:
					case REFRESH:
						merchants.clear();
						adapter.setList(merchants);
						statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
						break;
					case MORE:
						loadMoreContainer.loadMoreFinish(false, false);
						break;
					}
				}
			}
			break;
		case 1879048194:// 便民店收藏列表请求失败
			// A failed INIT or REFRESH clears the list and shows the error state built from resp;
			// a failed refresh also closes the header and zeroes flags, and a failed MORE only
			// reports the error in the footer.
			if (resp != null) {
				switch (resp.reqDataType) {
				case INIT:
				case REFRESH:
					if (resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
						flags = 0;
						refreshLayout.refreshComplete();
					}
					merchants.clear();
					adapter.setList(merchants);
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

	public void doItemAcion(View view, int position, int id, Object object) {}

	/**点击便民店，跳转到便民店详情*/
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 去便民店详情界面
		Bundle b = new Bundle();
		// The detail screen opens only when the store has both a non-empty id and a non-empty
		// type; otherwise the tap does nothing.
		if (CollectionUtils.isNotEmpty(merchants.get(position).getId())) {
			b.putString("extra_houskepping_store_id", merchants.get(position).getId());
			if (CollectionUtils.isNotEmpty(merchants.get(position).getType())) {
				openActivityWithBundle(ConvenienceStoreDetailActivity.class, b);
			}
		}
	}

	@Override
	protected final void initView() {}

	@Override
	protected final void initData() {
		refreshLayout = (PtrClassicFrameLayout)getView(R.id.refresh_layout);
		statusView = (DataStatusView)getView(R.id.status_view);
		// The status view wraps refreshLayout and takes this fragment as its ReloadCallback.
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);

		listView = (ListView) getView(R.id.list);
		listView.setOnItemClickListener(this);
		// The adapter and the fragment share merchants, so calling setList after each change keeps
		// them in step.
		adapter = new FavMerchantAdapter(context, merchants);
		adapter.setCallback(this);
		listView.setAdapter(adapter);

		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new MerchantFavoriteRefreshHandler(this));
		
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_list_container);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new MerchantFavoriteLoadMoreHandler(this));
	}

	@Override
	protected final void initListener() {
		loadData(GlobalEnums.DataReqType.INIT);
	}

	@Override
	protected final int getContentLayoutId() {
		return R.layout.fragment_goods_favorite;
	}

	@Override
	protected final void initLogic() {
		// loadData uses mineLogic, so this must be set before initListener sends the INIT request.
		mineLogic = LogicManager.getLogicByClass(MineApi.class);
	}

	/**销毁时取消网络请求*/
	@Override
	public void onDestroy() {
		mineLogic.cancelRequest(tag);
		super.onDestroy();
	}

	public void onReloadData(View view) {
		// A reload restarts at page 1 with the LOADING state.
		loadData(GlobalEnums.DataReqType.INIT);
	}

}
