/*
 * Searches flash-sale goods by keyword and shows the matches as a paged list, with the same cart
 * and detail actions as the main list. The search button stores the trimmed keyword and calls
 * requestData, which sends the keyword as the name filter through ShopApi; an empty keyword only
 * shows the empty view and sends no query. Replies reach handleMessage, which ignores any whose
 * invoker differs from the latest startTime and merges pages into goodsList. flags counts the
 * pages loaded and sets the next page number.
 */
package cn.albeza.community.ui.life;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.GlobalEnums.GoodsInfoType;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.CountDownGoodsListInfo;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.ShopCartInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.life.adapter.GoodsListAdapter;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 限时抢购
 * 
 */
public class BuyingSpreeSearchActivity extends BasicActivity implements
		OnItemClickListener,ItemActionListener,ReloadCallback {
    
	ListView goodsListView;
	
	PtrClassicFrameLayout refreshLayout;
	
	DataStatusView statusView;
	
	private LoadMoreListViewContainer loadMoreContainer;
	
	private GoodsListAdapter goodsAdapter;
	private ShopApi buyingSpreeLogic;
	
	private EditText keywordEdit;
	private QueryInfo queryInfo;
	/**
	 * Last keyword searched; it stays null until the first search, so equalsIgnoreCase fails on
	 * the first press and that press always runs.
	 */
	private String keyword;
	/**
	 * Shared with the adapter and only changed in place, then passed to setList.
	 */
	private List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buying_spree_search);
		goodsListView = (ListView) getView(R.id.buyingSpree_gridview);
		goodsAdapter = new GoodsListAdapter(this, goodsList);
		goodsAdapter.setCallback(this);
		goodsListView.setAdapter(goodsAdapter);
	
		refreshLayout = (PtrClassicFrameLayout) getView(R.id.fresh_ptr_frame);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new BuyingSpreeSearchPtrHandler(BuyingSpreeSearchActivity.this));
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_list_view_ptr_frame);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new BuyingSpreeSearchLoadMoreListener(BuyingSpreeSearchActivity.this));
		
		statusView = (DataStatusView) getView(R.id.status_view);
		statusView.setCallback(BuyingSpreeSearchActivity.this);
		statusView.setDataView(goodsListView);
		statusView.setEmptyMessage(getString(R.string.no_search_result));
		goodsListView.setOnItemClickListener(this);
		
		getView(R.id.img_main_close).setOnClickListener(this);
		getView(R.id.txt_search).setOnClickListener(this);
		
		keywordEdit = (EditText) getView(R.id.edt_search);
		keywordEdit.setHint("找商品");
		// Opens on the empty result view without a query, since no keyword exists yet.
		requestData(DataReqType.NONE);
	}
	
	@Override
	public void doItemAcion(View view, int actionId, int position, Object obj) {
		switch (actionId) {
		case 16394:
			
			GoodsInfo goodsInfo = (GoodsInfo) obj;
			ShopCartInfo item = ShopCartManager.createShopCartInfo(goodsInfo, 1);
			ArrayList<ShopCartInfo> list = new ArrayList<ShopCartInfo>(Arrays.asList(item));
			Bundle bundle = new Bundle();
			bundle.putSerializable(
					"extra_pay_order_list_data", list);
			openActivityWithBundle(OnlineOrderConfirmActivity.class,bundle);
			break;
		default:
			break;
		}
	}
	

	/**
	 * Paging matches the main list: INIT resets flags and asks for page 1, MORE asks for flags +
	 * 1, and REFRESH asks for page 1. NONE cancels any pending request and shows the empty view,
	 * but sends no query.
	 */
	void requestData(DataReqType reqDataType) {

		// Stamp checked against each reply's invoker, so replies to older searches are dropped
		// once a new one starts.
		startTime = String.valueOf(System.currentTimeMillis());
		buyingSpreeLogic.cancelRequest(tag);
		
		int index = 1;
		int mflags = flags;
		switch (reqDataType) {
		case INIT:
			mflags = 0;
			statusView.setDataStatus(DataStatusType.LOADING);
			break;
		case MORE:
			index = flags + 1;
			statusView.setDataStatus(DataStatusType.NORMAL);
			break;
		case REFRESH:
			DataStatusType dataStatusType = statusView.getDataStatus();
			if (dataStatusType == DataStatusType.EMPTY
					|| dataStatusType == DataStatusType.ERROR) {
				statusView.setDataStatus(DataStatusType.LOADING);
			} else {
				statusView.setDataStatus(DataStatusType.NORMAL);
			}
			break;
		case NONE:
			statusView.setDataStatus(DataStatusType.EMPTY);
			break;
		default:
			index = mflags;
			break;
		}
		flags = mflags;
		if(reqDataType != DataReqType.NONE){
			queryInfo = new QueryInfo();
			queryInfo.setPageNumber(index);
			queryInfo.setPageSize(10);
			queryInfo.setOrderBy("dateUpdated");
			queryInfo.setOrderType("desc");
			Map<String, String> keyMap = new HashMap<String, String>();
			keyMap.put("bundleGroupId", "127");
			// The keyword becomes the name filter of the query.
			keyMap.put("name", keyword);
			queryInfo.setKeyMap(keyMap);
			tag = buyingSpreeLogic.getBuyingSpreeList(
					startTime, reqDataType, queryInfo);
		}
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {

		case 1610612751:
			if (respInfo == null || !startTime.equals(respInfo.getInvoker())) {
				break;
			}
			if(respInfo.reqDataType == DataReqType.REFRESH){
				flags = 0;
				refreshLayout.refreshComplete();
			}
			
			CountDownGoodsListInfo cdgli =(CountDownGoodsListInfo)respInfo.getData();
			List<GoodsInfo> addList;
			// A null reply object and an empty goods list both go to the empty handling below.
			if(cdgli != null && CollectionUtils.isNotEmpty(cdgli.getGoodsInfoList())){
				addList = cdgli.getGoodsInfoList();
				// One more page loaded; a refresh reset flags to 0 above, so it ends at 1.
				flags ++;
				if(respInfo.reqDataType == DataReqType.INIT || respInfo.reqDataType == DataReqType.REFRESH){
					goodsList.clear();
				}
				goodsList.addAll(addList);
				goodsAdapter.setList(goodsList);
				
				// Load-more stays on only after a full page of 10 results.
				loadMoreContainer.loadMoreFinish(false, addList.size() >= 10);
				statusView.setDataStatus(DataStatusType.NORMAL);
			}else{//未查询到数据
				
				switch (respInfo.reqDataType) {
                case INIT:
                case REFRESH:
                    goodsList.clear();
                    goodsAdapter.setList(goodsList);
                    statusView.setDataStatus(DataStatusType.EMPTY);
                    break;
                case MORE:
                    loadMoreContainer.loadMoreFinish(false, false);
                    break;
                default:
                    break;
                }
				
			}
			
			break;
		case 1610612752:
			if (respInfo == null || !startTime.equals(respInfo.getInvoker())) {
				break;
			}
			switch (respInfo.reqDataType) {
			case INIT:
			case REFRESH:
				if(respInfo.reqDataType == DataReqType.REFRESH){
					flags = 0;
					refreshLayout.refreshComplete();
				}
				goodsList.clear();
                goodsAdapter.setList(goodsList);
                goodsListView.setAdapter(goodsAdapter);
				// The error view also receives the RespInfo, and onReloadData retries from page 1
				// only while this error state is shown.
				statusView.setDataStatus(DataStatusType.ERROR,respInfo);
				loadMoreContainer.loadMoreFinish(false, false);
				break;
			case MORE:
			    statusView.setDataStatus(DataStatusType.NORMAL);
				loadMoreContainer.loadMoreError(0, "");
				break;

			default:
				break;
			}
			
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_main_close:
			finish();
			break;
		case R.id.txt_search:
			String text = keywordEdit.getText().toString().trim();
			// The text is compared case-insensitively with the last search, so pressing again with
			// the same text, or with "Tea" after "tea", sends nothing; clearing the box after a
			// search shows the empty view instead of querying.
			if(!text.equalsIgnoreCase(keyword)){
				keyword = text;
				KeyboardUtils.hideKeyboard(BuyingSpreeSearchActivity.this);
				if(StringUtils.isNotEmpty(keyword)){
					requestData(DataReqType.INIT);
				}else{
					requestData(DataReqType.NONE);
				}
				
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// There is no header here, so the position indexes goodsList directly.
		GoodsInfo goodsInfo = goodsList.get(position);
		Bundle bundle = new Bundle();
		GoodsInfo _goodsInfo = new GoodsInfo();
		_goodsInfo.setGoodsInfoType(GoodsInfoType.HOURSHOP);
		_goodsInfo.setId(goodsInfo.getId());
		_goodsInfo.setMerchantId(goodsInfo.getMerchantId());
		_goodsInfo.setMerchantName(goodsInfo.getMerchantName());
		bundle.putSerializable("extra_onlineshop_goods_id",
				_goodsInfo);
		openActivityWithBundle(OnlineGoodsInfoActivity.class, bundle);
	}
	
	
    @Override
    protected void onDestroy() {
        // Cancels the pending search request before teardown.
        buyingSpreeLogic.cancelRequest(tag);
        super.onDestroy();
    }


    @Override
    protected final void initLogic() {
        buyingSpreeLogic = LogicManager.getLogicByClass(ShopApi.class);
        
    }

    @Override
    public void onReloadData(View v) {
        // Reload acts only from the error view; from the empty view the user has to search again.
        if(statusView.getDataStatus() == DataStatusType.ERROR){
            requestData(DataReqType.INIT);
        }
    }

}
