/*
 * Shows a searchable product list for the shop: the title search button sends the typed keyword to
 * ShopApi, and handleMessage loads the results into goodsList in pages of 10, with pull-to-refresh
 * and load-more. Each request stamps startTime and cancels the last tag, so a response is applied
 * only if its invoker matches the current startTime. The inherited flags field counts loaded pages
 * and sets the next page number. Item actions add goods to ShopCartManager and animate into the
 * cart icon, and the badge is reread from the cart on create, on resume and on a badge message.
 */
package cn.albeza.community.ui.life;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.GlobalEnums.GoodOrderType;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.BuyStatusInfo;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.BadgeView;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.basic.view.filter.FilterImageView;
import cn.albeza.community.ui.life.adapter.GoodsInfoAdapter;
import cn.albeza.community.utils.CartAnimUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 商品搜索页
 */
public class HourShopSearchActivity extends BasicActivity implements OnItemClickListener, ItemActionListener, ReloadCallback{
	//购物车按钮
	private FilterImageView filterImage;
	
	ListView listView;
	
	PtrClassicFrameLayout ptrFrame;
    private LoadMoreListViewContainer loadMoreContainer;
    private DataStatusView dataStatusView;
    private QueryInfo queryInfo;	//查询条件
    
    private ShopApi logic;
    
	//搜索框
	private EditText searchEdit;
	
	BadgeView badgeView;
	
	/**
	 * Single backing list for the adapter; it is cleared and refilled in place, so the adapter and
	 * click positions always index the same instance.
	 */
	private List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
	private GoodsInfoAdapter adapter;
	
	/**
	 * Sent as catalogId both as a query parameter and as a direct argument to getGoodsList.
	 */
	private String catalogId = "50";	//目录Id
    private String categoryId="";	//分类Id
    /**
     * Starts as null, so the first search tap always differs from it, even with an empty box.
     */
    private String keyword;		//搜索关键字
    /**
     * Kept in step with ShopCartManager by refreshCartBadge; doItemAcion also increments it
     * locally to drive the add-to-cart animation.
     */
    private int cartCount = 0;		//购物车中商品个数
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_onlineshop_search);
		
		listView = (ListView) getView(R.id.lv_content);
		
		adapter = new GoodsInfoAdapter(this, goodsList);
		adapter.setCallback(this);
		listView.setAdapter(adapter);
		
		//找到下拉刷新容器
		ptrFrame = (PtrClassicFrameLayout) getView(R.id.rotate_header_list_view_frame);
		
		//找到LoadMore容器
		loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_list_view_container);
		
		//使用默认footer
		loadMoreContainer.useDefaultFooter();
	
		// 刷新完成后允许立即再次下拉刷新
		ptrFrame.setEnabledNextPtrAtOnce(true);
		
		//设置刷新帮助类
        ptrFrame.setPtrHandler(new HourShopSearchPtrHandler(this));
        
        //设置LoadMore帮助类
        loadMoreContainer.setLoadMoreHandler(new HourShopSearchLoadMoreListener(this));
        
        //找到dataStatusView
        dataStatusView = (DataStatusView) getView(R.id.rl_data_widget);
		
		//设置默认数据视图
		dataStatusView.setDataView(ptrFrame);
		// Lets the status view's reload action call onReloadData, which re-queries only from the
		// error state.
		dataStatusView.setCallback(this);	
		dataStatusView.setEmptyMessage(getString(R.string.message_menu_category_empty));
		
		getView(R.id.iv_back).setOnClickListener(this);
		getView(R.id.iv_title_search).setOnClickListener(this);
		filterImage = (FilterImageView) getView(R.id.fiv_title_cart);
		filterImage.setOnClickListener(this);
		
		//设置listView点击监听器
		listView.setOnItemClickListener(this);
		
		badgeView = (BadgeView) getView(R.id.bv_cart);
		searchEdit = (EditText) getView(R.id.et_search);
		
		//设置搜索框提示文字
		searchEdit.setHint("找商品");
		
		// Must run after badgeView is assigned above, since it writes the badge text.
		refreshCartBadge();		//更新购物车角标数字
		
		//请求商品数据
		requestData(DataReqType.NONE);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.iv_title_search:
				String searchStr = searchEdit.getText().toString().trim();
				// A search that differs only in case from the current keyword does nothing, so no
				// request is sent. An empty box on the first tap gives "" against null, sets
				// keyword to "" and takes the NONE branch.
				if (!searchStr.equalsIgnoreCase(keyword)) {
					keyword = searchStr;
					KeyboardUtils.hideKeyboard(this);
					if (StringUtils.isNotEmpty(keyword)) {
						//重新获取数据
						requestData(DataReqType.INIT);
					} else {
						// An empty keyword sends no query; requestData(NONE) shows the empty state
						// and still renews startTime, so any late response is dropped.
						requestData(DataReqType.NONE);	
						
					}
				}
				break;
			case R.id.fiv_title_cart:
				//跳转到购物车
				openActivityWithFlags(ShopCartActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 初始化业务逻辑
	 */
	@Override
	protected final void initLogic() {
		logic = LogicManager.getLogicByClass(ShopApi.class);
	}
	
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		RespInfo resp = getRespInfo(msg);
		ArrayList<GoodsInfo> data;
		
		switch (msg.what) {	
			case 1610612749:	//查询成功
				// Drops responses from superseded requests: requestData renews startTime each
				// time, and only the response whose invoker matches is applied.
				if (resp != null && startTime.equals(resp.getInvoker())) {
					if (resp.reqDataType == DataReqType.REFRESH) {
						// A refresh restarts the page count; the increment below then makes it 1
						// for the page just loaded.
						flags = 0;
						ptrFrame.refreshComplete();
					}
					data = (ArrayList<GoodsInfo>) resp.getData();
					if (CollectionUtils.isNotEmpty(data)) {
						// Counts pages loaded, so the next MORE request asks for page flags + 1.
						// For example, after INIT and two more loads, flags is 3.
						flags++;
						if (resp.reqDataType == DataReqType.INIT
								|| resp.reqDataType == DataReqType.REFRESH) {
							goodsList.clear();
						}
						goodsList.addAll(data);
						adapter.setList(goodsList);
						// Page size is 10, so a full page means more may exist: 10 results keep
						// load-more enabled, while 7 turn it off.
						loadMoreContainer.loadMoreFinish(false, data.size() >= 10);
						// 设置默认数据状态
						dataStatusView.setDataStatus(DataStatusType.NORMAL);
						break;
					}
					// Reached only when the page came back empty: a first load or refresh shows
					// the empty view, and an empty extra page just ends load-more.
					switch (resp.reqDataType) {
                        case INIT:
                        case REFRESH:
                        	//为空数据
                        	goodsList.clear();
                        	adapter.setList(goodsList);
                        	dataStatusView.setDataStatus(DataStatusType.EMPTY);
                            break;
                        case MORE:
                        	loadMoreContainer.loadMoreFinish(false, false);
                        	break;
                        default:
                        	break;
					}
				}
				break;
			case 1610612750:		//查询失败
				// The same startTime check as for success keeps a stale failure from wiping
				// current results.
				if (resp != null && startTime.equals(resp.getInvoker())) {
					switch (resp.reqDataType) {
	                    case INIT:
	                    case REFRESH:
	                    	if (resp.reqDataType == DataReqType.REFRESH) {
	                    		ptrFrame.refreshComplete();
	                    		flags = 0;
	                    	}
	                    	
	                    	//清空数据源
	                    	goodsList.clear();
	                    	adapter.setList(goodsList);
	                        // 请求失败时显示具体的错误消息
	                        dataStatusView.setDataStatus(DataStatusType.ERROR, resp);
	                        break;
	                    case MORE:
	                    	// A failed extra page keeps the items already shown and only reports
	                    	// the error in the footer.
	                    	loadMoreContainer.loadMoreError(0, "");
	                        break;
	                    default:
	                    	break;
	                }
				}
				break;
			case 1610612785:	//需要更新badgeView中角标数字
				refreshCartBadge();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 请求数据
	 * @param reqType 数据请求类型
	 */
	void requestData(DataReqType reqType) {
		// Page number for the query: 1 for INIT and REFRESH, flags + 1 for MORE.
		int reqFlags = 1;
		// The new stamp makes every earlier response fail the invoker check in handleMessage.
		startTime = String.valueOf(System.currentTimeMillis());
		//停止相关异步请求
		logic.cancelRequest(tag);
		switch (reqType) {
            case NONE:
            	//清空数据
            	dataStatusView.setDataStatus(DataStatusType.EMPTY);
            	break;
            case INIT:
                // Resets the page count so a new keyword starts from page 1. The count becomes 1
                // only once a non-empty result arrives.
                flags = 0;
                dataStatusView.setDataStatus(DataStatusType.LOADING);
                break;
            case REFRESH:
                dataStatusView.setDataStatus(DataStatusType.NORMAL);
                break;
            case MORE:
            	reqFlags = flags + 1;
            	 // 设置默认数据状态
            	dataStatusView.setDataStatus(DataStatusType.NORMAL);
                break;
            default:
            	reqFlags = flags;
            	break;
		}
		
		if (reqType != DataReqType.NONE) {
	        //查询数据
	        this.queryInfo = new QueryInfo();
	        this.queryInfo.setPageNumber(reqFlags);
	        this.queryInfo.setPageSize(10);
			Map<String, String> paramMap = new HashMap<String, String>();
			// storeId is always sent empty and categoryId empty by default; keyword goes out as
			// productName.
			paramMap.put("Sort", GoodOrderType.DEFUALT.getCode());
			paramMap.put("storeId", "");
			paramMap.put("categoryId", categoryId);
			paramMap.put("catalogId", catalogId);
			paramMap.put("productName", keyword);
			queryInfo.setKeyMap(paramMap);
	        
	        // The returned tag is kept so the next request or onDestroy can cancel it.
	        tag = logic.getGoodsList(startTime, catalogId, reqType, queryInfo);
		}
	}
	
	@Override
	public void doItemAcion(View v, int groupPosition, int childPosition, Object data) {
		GoodsInfo goods = (GoodsInfo) data;
		
		// Out-of-stock goods are refused with a toast before the cart is touched.
		if (goods.getStockNum() <= 0) {
			showToast(R.string.buy_status_stock_zero);
			return;
		}
		
		//添加商品到购物车
		BuyStatusInfo buyStatus = ShopCartManager.getInstance().addGoods(goods, 1);
		if (buyStatus.isSuccess()) {
			//如果商品添加成功，则更新购物车中商品总数量
			cartCount++;
			CartAnimUtils.runAddToCartAnim(this, v, filterImage, cartCount, new HourShopSearchAnimationListener(this));
		} else {
			// Only codes 1 and 2 give a message; other failure codes are ignored. For code 2 the
			// second figure is the gap between stock and bought count: stock 5 and bought 3 show
			// 2.
			if (buyStatus.getCode() == 1) {
				//商品库存不足提示
				ToastUtils.showDefaultToast(this, 
						getString(R.string.buy_store_warring,
								buyStatus.getStockNum()));
			} else if (buyStatus.getCode() == 2) {
				//商品库存和购物车中商品数量提示
				ToastUtils.showDefaultToast(this, 
						getString(R.string.buy_warring,
								buyStatus.getStockNum(),
								Math.abs(buyStatus.getStockNum() - buyStatus.getBuyedCount())));
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancels the outstanding request before teardown, so its response is not delivered to a
		// finished screen.
		logic.cancelRequest(tag);
		super.onDestroy();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String goodsId = goodsList.get(position).getId();
		Bundle bundle = new Bundle();
		// Sends a new GoodsInfo that has only the type HOURSHOP, the id and the merchant fields,
		// not the full list item.
		GoodsInfo goods = new GoodsInfo();
		goods.setGoodsInfoType(GlobalEnums.GoodsInfoType.HOURSHOP);
		goods.setId(goodsId);
		goods.setMerchantId(goodsList.get(position).getMerchantId());
		goods.setMerchantName(goodsList.get(position).getMerchantName());
		bundle.putSerializable("extra_onlineshop_goods_id", goods);
		//跳转至商品详情页面
		openActivityWithBundle(OnlineGoodsInfoActivity.class, bundle);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stops any running add-to-cart animation when the screen leaves the foreground.
		CartAnimUtils.cancelAnim();
	}
	
	@Override
	public void onReloadData(View v) {
		//如果是错误页，才需要重新请求数据
		if(dataStatusView.getDataStatus() == DataStatusType.ERROR){
			//重新请求数据
			requestData(DataReqType.INIT);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Rereads the cart count, since another screen may have changed the cart.
		refreshCartBadge();		//更新购物车角标数字
	}
	
	private void refreshCartBadge() {
		//设置购物车角标数字
		cartCount = ShopCartManager.getInstance().getCount(true);
		badgeView.setText(String.valueOf(cartCount));
	}
}
