/*
 * Shows a paged list of flash-sale goods under a header that holds an advert strip and a
 * countdown, and opens goods detail or order confirmation from it. requestData builds a page
 * query, stamps it with startTime and sends it through ShopApi, keeping tag for cancelling.
 * handleMessage receives the replies, drops any whose invoker no longer matches startTime, and
 * merges pages into goodsList, which the adapter shares. flags counts the pages loaded so far and
 * sets the next page number. A tick listener registered in onResume posts message 268435462 on
 * each tick, which redraws the countdown against countDownEndTime.
 */
package cn.albeza.community.ui.life;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.GlobalEnums.GoodsInfoType;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.CountDownGoodsListInfo;
import cn.albeza.community.logic.model.AdvertItemInfo;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.ShopCartInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.content.CommonLogicApi;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.logic.timer.TickListener;
import cn.albeza.community.logic.timer.TickManager;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.basic.view.advert.AdvertView;
import cn.albeza.community.ui.life.adapter.GoodsListAdapter;
import cn.albeza.community.utils.DateUtils;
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
 * 限时抢购
 * 
 */
public class BuyingSpreeActivity extends BasicActivity implements
		OnItemClickListener,TickListener,ItemActionListener,ReloadCallback {
    
	ListView goodsListView;
	
	PtrClassicFrameLayout refreshLayout;
	
	private LoadMoreListViewContainer loadMoreContainer;
	
	DataStatusView dataStatusView;
	
	private AdvertView advertView;
	private GoodsListAdapter goodsAdapter;
	private TextView countDownText;
	
	private QueryInfo queryInfo;
	private ShopApi buyingSpreeLogic;
	private CommonLogicApi advertLogic;
	/**
	 * Backing list handed to the adapter in onCreate; it is never reassigned, only cleared and
	 * refilled in place, then passed to setList after each change.
	 */
	private List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();	
	/**
	 * End of the sale in milliseconds; it starts at creation time, so the countdown reads zero
	 * until a non-empty page supplies the real end.
	 */
	private long countDownEndTime = System.currentTimeMillis();
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buying_spree);

		// The header is added before setAdapter, since older Android versions reject headers added
		// after the adapter is set; it also shifts item positions by one, which onItemClick
		// undoes.
		View headerView = View.inflate(BuyingSpreeActivity.this,
		        R.layout.header_buying_spree, null);
		goodsListView = (ListView) getView(R.id.buyingSpree_gridview);
		goodsListView.addHeaderView(headerView);
		goodsAdapter = new GoodsListAdapter(this, goodsList);
		goodsAdapter.setCallback(this);
		goodsListView.setAdapter(goodsAdapter);
	
		countDownText = (TextView) getView(R.id.txt_buying_spree_countDown);
		refreshLayout = (PtrClassicFrameLayout) getView(R.id.fresh_ptr_frame);
		refreshLayout.setEnabledNextPtrAtOnce(true);
		refreshLayout.setPtrHandler(new BuyingSpreePtrHandler(BuyingSpreeActivity.this));
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_list_view_ptr_frame);
		loadMoreContainer.useDefaultFooter();
		loadMoreContainer.setLoadMoreHandler(new BuyingSpreeLoadMoreListener(BuyingSpreeActivity.this));
		
		dataStatusView = (DataStatusView) getView(R.id.status_view);
		dataStatusView.setCallback(BuyingSpreeActivity.this);
		dataStatusView.setNeedToBindDataView(false);
		
		goodsListView.setOnItemClickListener(this);
		advertView = (AdvertView) getView(R.id.advert_imags);
		advertView.setHeight(getResources().getDimensionPixelSize(
				R.dimen.value_width_big));
		advertView.setLoadingRes(R.drawable.advert_30);
		advertView.setFailedRes(R.drawable.advert_30);
	
		// Asks for the advert strip, whose reply comes back as message 268435476; both logic
		// fields must already be set by initLogic, since this call and requestData use them.
		advertLogic.getAdvertList(startTime,
				"1000",
				"300", "ROB_YOU");
		
		((TextView) getView(R.id.txt_main_title)).setText("开抢啦");
		getView(R.id.img_main_close).setOnClickListener(this);
		getView(R.id.search).setOnClickListener(this);
		
		requestData(DataReqType.INIT);
	}
	
	/**
	 * Item actions from the adapter: action 16394 wraps the tapped goods as a one-item cart entry
	 * with quantity 1 and opens order confirmation; other ids are ignored.
	 */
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
	 * 请求列表数据
	 */
	void requestData(DataReqType reqDataType){

		// A fresh stamp for each request; handleMessage compares it with the reply's invoker, so
		// replies to any earlier request are dropped, and the previous request is cancelled by its
		// tag first.
		startTime = String.valueOf(System.currentTimeMillis());
		buyingSpreeLogic.cancelRequest(tag);
		
		// index is the page to ask for: INIT resets flags and asks for page 1, REFRESH asks for
		// page 1 but keeps flags until its reply resets it, MORE asks for the page after those
		// loaded (flags 2 gives page 3), and any other type asks for page flags.
		int index = 1;
		int mflags = flags;
		switch (reqDataType) {
		case INIT:
			mflags = 0;
			updateStatus(DataStatusType.LOADING);
			break;
		case REFRESH:
			// A refresh over an empty or error screen shows loading; over a filled list it keeps
			// the list visible while the pull indicator runs.
			DataStatusType dataStatusType = dataStatusView.getDataStatus();
			if (dataStatusType == DataStatusType.EMPTY
					|| dataStatusType == DataStatusType.ERROR) {
				updateStatus(DataStatusType.LOADING);
			} else {
				updateStatus(DataStatusType.NORMAL);
			}
			break;
		case MORE:
			index = flags + 1;
			updateStatus(DataStatusType.NORMAL);
			break;
		default:
			index = mflags;
			break;
		}
		flags = mflags;
		queryInfo = new QueryInfo();
		queryInfo.setPageNumber(index);
		queryInfo.setPageSize(10);
		queryInfo.setOrderBy("dateUpdated");
		queryInfo.setOrderType("desc");
		Map<String, String> keyMap = new HashMap<String, String>();
		keyMap.put("bundleGroupId", "127");
		keyMap.put("name", "");
		queryInfo.setKeyMap(keyMap);
		// tag identifies this request for cancelRequest on the next call and in onDestroy.
		tag = buyingSpreeLogic.getBuyingSpreeList(
				startTime,
				reqDataType, queryInfo);
		
	}
	
	/**
	 * Header and footer dividers are drawn only while the list shows data.
	 */
	private void updateStatus(DataStatusType status) {
		dataStatusView.setDataStatus(status);
		goodsListView.setHeaderDividersEnabled(status==DataStatusType.NORMAL);
		goodsListView.setFooterDividersEnabled(status==DataStatusType.NORMAL);
	}


	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		// Branch for replies that carry a goods page; a missing RespInfo or a stale invoker is
		// ignored.
		case 1610612751:
			if (respInfo == null || !startTime.equals(respInfo.getInvoker())) {
				break;
			}
			if(respInfo.reqDataType == DataReqType.REFRESH){
				// A refresh reply restarts the count at 0, so the increment below leaves flags at
				// 1, matching page 1.
				flags = 0;
				refreshLayout.refreshComplete();
			}
			
			CountDownGoodsListInfo cdgli =(CountDownGoodsListInfo)respInfo.getData();
			List<GoodsInfo> addList;
			if(cdgli != null) {
			    if (CollectionUtils.isNotEmpty(cdgli.getGoodsInfoList())){
	                
	                // The end time is read only from non-empty pages, with the pattern yyyy-MM-dd
	                // HH:mm:ss.
	                countDownEndTime = DateUtils.covertDate2Long("yyyy-MM-dd HH:mm:ss", cdgli.getCountDownTime());
	                
	                addList = cdgli.getGoodsInfoList();
	                flags ++;
	                // INIT and REFRESH replace the list; MORE appends to it.
	                if(respInfo.reqDataType == DataReqType.INIT || respInfo.reqDataType == DataReqType.REFRESH){
	                    goodsList.clear();
	                }
	                goodsList.addAll(addList);
	                goodsAdapter.setList(goodsList);
	                
	    
	                // Load-more stays on only after a full page of 10: 10 items keep it on, 7 turn
	                // it off.
	                loadMoreContainer.loadMoreFinish(false, addList.size() >= 10);
	                updateStatus(DataStatusType.NORMAL);
	                
	            }else{//未查询到数据
	                
	                // With an empty page, INIT and REFRESH clear the list and show the empty view,
	                // while MORE only ends load-more and keeps the items already loaded.
	                switch (respInfo.reqDataType) {
	                    case INIT:
	                    case REFRESH:
	                        goodsList.clear();
	                        goodsAdapter.setList(goodsList);
	                        updateStatus(DataStatusType.EMPTY);
	                        break;
	                    case MORE:
	                        loadMoreContainer.loadMoreFinish(false, false);
	                        break;
	                    default:
	                        break;
	                }
	            }
			}else{
			    // A reply with no data object at all is handled the same way as an empty page.
			    switch (respInfo.reqDataType) {
                    case INIT:
                    case REFRESH:
                        goodsList.clear();
                        goodsAdapter.setList(goodsList);
                        updateStatus(DataStatusType.EMPTY);
                        break;
                    case MORE:
                        loadMoreContainer.loadMoreFinish(false, false);
                        break;
                    default:
                        break;
                }
			}
			
			break;
		// Failure branch with the same staleness check: INIT and REFRESH clear the list, re-bind
		// the adapter and show the error view, whose reload calls onReloadData; MORE keeps the
		// list and reports the error on the load-more footer.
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
                updateStatus(DataStatusType.ERROR);
                loadMoreContainer.loadMoreFinish(false, false);
				break;
			case MORE:
			    updateStatus(DataStatusType.NORMAL);
			    loadMoreContainer.loadMoreError(0, "");
			    break;

			default:
				break;
			}
			
			break;
			
			
		case 268435476:
			// the flash-sale advert strip
			if (respInfo != null && "ROB_YOU".equals(respInfo.getBusinessType())) {
				advertView.setData((List<AdvertItemInfo>) respInfo.getData());
			}
			break;
		// Posted by onTimerTick; once the end time has passed, the text shows zero hours, minutes
		// and seconds.
		case 268435462:
            if(System.currentTimeMillis() >= countDownEndTime){
                countDownText.setText(String.format(
                        getString(R.string.buying_spree_countDown),
                        0,
                        0,
                        0
                        ));
            } else {
                          
                // remainSec is the difference of two millisecond times, passed to the DateUtils
                // helpers for the three fields of the format string.
                long remainSec = countDownEndTime - System.currentTimeMillis();
            
                countDownText.setText(String.format(
                        getString(R.string.buying_spree_countDown),
                        DateUtils.getWaitHour(remainSec),
                        DateUtils.getWaitMinute(remainSec),
                        DateUtils.getWaitSecond(remainSec)
                        ));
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
		case R.id.search:
			openActivity(BuyingSpreeSearchActivity.class);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the header view sits at position 0
		if (position < 1 || position > goodsList.size()) {
			return;
		}
		GoodsInfo goodsInfo = goodsList.get(position - 1);
		Bundle bundle = new Bundle();
		// Only the type, id and merchant fields are copied into a new GoodsInfo for the detail
		// screen.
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
        // Cancels the pending list request before teardown.
        buyingSpreeLogic.cancelRequest(tag);
        super.onDestroy();
    }


    @Override
    protected final void initLogic() {
        buyingSpreeLogic = LogicManager.getLogicByClass(ShopApi.class);
        advertLogic = LogicManager.getLogicByClass(CommonLogicApi.class);
        
    }

    @Override
    public void onPause() {
        super.onPause();
        // Countdown ticks and advert animation run only while the activity is in the foreground;
        // onResume starts both again.
        advertView.stopAnimation();
        TickManager.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        advertView.startAnimation();
        TickManager.getInstance().register(this);
    }

    @Override
    public void onTimerTick() {
        // Routes the tick through the handler, where case 268435462 redraws the countdown text.
        getHandler().sendEmptyMessage(268435462);
    }

    @Override
    public void onReloadData(View v) {
        // Reloading from the status view starts over from page 1.
        requestData(DataReqType.INIT);
    }

	

}
