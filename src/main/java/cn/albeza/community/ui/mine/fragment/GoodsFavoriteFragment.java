/*
 * Lists the signed-in member's favorite online goods, ten per page and ordered by creation date
 * descending, with pull-to-refresh and load-more. loadData turns a request type into a page number
 * using the inherited flags counter, sends a QueryInfo through MineApi and stores the request tag.
 * handleMessage receives the reply and updates goods, the adapter, the footer and the status view.
 * Tapping a row opens the goods detail screen, while the adapter's item action sends that single
 * item straight to order confirmation.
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
import cn.albeza.community.common.GlobalEnums.GoodsInfoType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.ShopCartInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.logic.mine.MineApi;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.life.OnlineGoodsInfoActivity;
import cn.albeza.community.ui.life.OnlineOrderConfirmActivity;
import cn.albeza.community.ui.mine.adapter.GoodsListAdapter;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 在线商品的收藏Fragment
 */
public class GoodsFavoriteFragment extends BasicLazyFragment
		implements AdapterView.OnItemClickListener, ItemActionListener, ReloadCallback {

	ListView listView;
	PtrClassicFrameLayout refreshLayout;
	private LoadMoreListViewContainer loadMoreContainer;
	private GoodsListAdapter adapter;
	/**
	 * Backing list shared with GoodsListAdapter; onItemClick reads the tapped entry from it by
	 * position.
	 */
	private List<GoodsInfo> goods = new ArrayList<GoodsInfo>();
	private String goodsId;
	private DataStatusView statusView;

	private MineApi mineLogic;
	private QueryInfo queryInfo;

	/**在线商品的购物收藏列表请求数据*/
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
			// MORE requests page flags + 1; with two pages loaded it asks for page 3.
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
		// Asks for results ordered by dateCreate descending, newest first.
		queryInfo.setOrderBy("dateCreate");
		queryInfo.setOrderType("desc");
		Map<String, String> map = new HashMap<String, String>();
		map.put("memberId", UserSession.getInstance().getUserID());
		queryInfo.setKeyMap(map);
		// No business type is sent here, unlike the chit list, and the returned tag is kept for
		// cancelRequest.
		tag = mineLogic.getFavoriteGoodsList(reqType, queryInfo);
	}

    @Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (!lazyLoaded) {
			return;
		}
		RespInfo resp = getRespInfo(msg);
		switch (msg.what) {
		case 1879048195:// 在线商品的购物收藏列表请求成功
			{
				// On a refresh reply the pull animation is closed and flags restarts from 0, so it
				// counts pages of the new list.
				if (resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
					flags = 0;
					refreshLayout.refreshComplete();
				}
				@SuppressWarnings("unchecked")
				List<GoodsInfo> reList = (List<GoodsInfo>) resp.getData();
				// A non-empty page bumps flags; INIT and REFRESH replace the list while MORE
				// appends to it.
				if (CollectionUtils.isNotEmpty(reList)) {
					flags++;
					if ((resp.reqDataType == GlobalEnums.DataReqType.INIT)
							|| (resp.reqDataType == GlobalEnums.DataReqType.REFRESH)) {
						goods.clear();
					}
					goods.addAll(reList);
					adapter.setList(goods);
					// A page shorter than the size of 10 set in loadData tells the footer that
					// nothing more remains.
					loadMoreContainer.loadMoreFinish(false, reList.size() >= 10);
					statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
				} else {
					// With no items, INIT and REFRESH show the EMPTY state, and MORE just closes
					// the footer with no further pages.
					switch (resp.reqDataType) {
					case INIT:
					case REFRESH:
						goods.clear();
						adapter.setList(goods);
						statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
						break;
					case MORE:
						loadMoreContainer.loadMoreFinish(false, false);
						break;
					}
				}
			}
			break;
		case 1879048196:// 在线商品的购物收藏列表请求失败
			// INIT and REFRESH failures clear the list and show the error view; a failed refresh
			// also resets flags, and a failed MORE leaves the loaded favorites in place.
			if (resp != null) {
				switch (resp.reqDataType) {
				case INIT:
				case REFRESH:
					if (resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
						flags = 0;
						refreshLayout.refreshComplete();
					}
					goods.clear();
					adapter.setList(goods);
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

    /**点击在线商品的购物车*/
    public void doItemAcion(View view, int position, int id, Object object) {
		// Buys the tapped favorite directly: it becomes a one-item cart entry with quantity 1,
		// wrapped in an ArrayList so it can go into the Bundle as a Serializable.
		ShopCartInfo shopCart = ShopCartManager.createShopCartInfo((GoodsInfo) object, 1);
		ArrayList<ShopCartInfo> shopCartInfos = new ArrayList<ShopCartInfo>(Arrays.asList(shopCart));
		Bundle bundle = new Bundle();
		bundle.putSerializable("extra_pay_order_list_data", shopCartInfos);
		openActivityWithBundle(OnlineOrderConfirmActivity.class, bundle);
	}

    /**查看在线商品类型详情*/
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the id and the ONLINESHOP type are sent; the detail screen gets a fresh GoodsInfo,
		// not the list item.
		goodsId = goods.get(position).getId();
		Bundle bundle = new Bundle();
		GoodsInfo info = new GoodsInfo();
		info.setGoodsInfoType(GlobalEnums.GoodsInfoType.ONLINESHOP);
		info.setId(goodsId);
		bundle.putSerializable("extra_onlineshop_goods_id", info);
		openActivityWithBundle(OnlineGoodsInfoActivity.class, bundle);
	}

	@Override
	protected final void initView() {}

	@Override
	protected final void initData() {
		listView = (ListView) getView(R.id.list);
		listView.setAdapter(adapter);
		refreshLayout = (PtrClassicFrameLayout)getView(R.id.refresh_layout);
		statusView = (DataStatusView)getView(R.id.status_view);
		statusView.setDataView(refreshLayout);
		statusView.setCallback(this);

		// The adapter shares goods and gets this fragment as its ItemActionListener, the interface
		// doItemAcion implements.
		adapter = new GoodsListAdapter(context, goods);
		listView.setOnItemClickListener(this);
		adapter.setCallback(this);
		listView.setAdapter(adapter);

		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new GoodsFavoriteRefreshHandler(this));
		
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_list_container);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new GoodsFavoriteLoadMoreHandler(this));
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
		// This must run before the first loadData, which calls mineLogic for both cancelRequest
		// and the list request.
		mineLogic = LogicManager.getLogicByClass(MineApi.class);
	}

	/**销毁时取消网络请求*/
	@Override
	public void onDestroy() {
		mineLogic.cancelRequest(tag);
		super.onDestroy();
	}

    public void onReloadData(View view) {
        // A reload from the status view starts again at page 1 in the LOADING state.
        loadData(GlobalEnums.DataReqType.INIT);
    }

}
