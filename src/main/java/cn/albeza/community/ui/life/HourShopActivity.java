/*
 * Shows a paged product list for the catalog in catalogId, with sort order and category sent as
 * query keys, a cart badge and a per-item add-to-cart action. onCreate wires the refresh,
 * load-more and status views and starts an INIT request; requestGoods asks ShopApi for ten items
 * per page and keeps the returned request id in the inherited tag so that a later request or
 * onDestroy can cancel it. handleMessage accepts a list reply only when its invoker matches the
 * latest startTime stamp, then replaces, appends or clears goodsList; it also handles the category
 * list reply and a cart notification. The badge count is read from ShopCartManager on create, on
 * resume and on that notification, and is increased locally when an item is added.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.common.GlobalEnums;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.GlobalEnums.GoodsInfoType;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.BuyStatusInfo;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.BadgeView;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.basic.view.popup.CategoryPopupWindow;
import cn.albeza.community.ui.basic.view.filter.FilterImageView;
import cn.albeza.community.ui.life.adapter.GoodsInfoAdapter;
import cn.albeza.community.utils.CartAnimUtils;
import cn.albeza.community.utils.MenuUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 小时送商品列表
 */
public class HourShopActivity extends BasicActivity implements AdapterView.OnItemClickListener, ItemActionListener,
        ReloadCallback {
    /**
     * 商品网络请求接口
     */
    private ShopApi goodsLogic;
    /**
     * 商品列表
     */
    private List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 排序
     */
    TextView sortView;
    /**
     * 商品类别
     */
    TextView typeView;
    /**
     * 商品列表ListView
     */
    ListView goodsListView;
    /**
     * 商品列表Adapter
     */
    GoodsInfoAdapter adapter;
    /**
     * 数据初始化或刷新view
     */
    PtrClassicFrameLayout refreshLayout;
    /**
     * 加载更多容器控件
     */
    private LoadMoreListViewContainer loadMoreContainer;
    /**
     * 数据状态view
     */
    private DataStatusView statusView;
    /**
     * 购物车ImageView
     */
    private FilterImageView filterView;
    /**
     * 购物车数量
     */
    BadgeView cartBadge;
    /**
     * 商品类别筛选MenuItems
     */
    List<MenuItemInfo> menuItems;
    /**
     * 购物车商品数量
     */
    private int cartCount = 0;
    /**
     * 搜索关键字;
     */
    String keyword = "";
    /**
     * 获取分类列表的请求tag
     */
    private String categoryRequestId;
    /**
     * 频道ID
     */
    private String catalogId = "50";
    /**
     * 分类类型
     */
    private String categoryType = "0";
    /**
     * 分类等级
     */
    private String categoryLevel = "1";
    /**
     * 分类ID
     */
    String categoryId = "";
    /**
     * 排序
     */
    String sortOrder = "LATEST_SHELVES";
    /**
     * 分类菜单ItemInfo
     */
    ArrayList<MenuItemInfo> categoryItems;
    /**
     * 数据查询info
     */
    private QueryInfo queryInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hourshop_orderconfirm);
        titleView = (TextView) getView(R.id.title_text);
        titleView.setText("小时送");

        sortView = (TextView) getView(R.id.tv_goods_sort);
        typeView = (TextView) getView(R.id.tv_goods_type);
        goodsListView = (ListView) getView(R.id.rootView);
        refreshLayout = (PtrClassicFrameLayout) getView(R.id.store_list_refresh_layout);

        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.store_list_load_more_container);
        loadMoreContainer.useDefaultFooter();

        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new HourShopPtrHandler(this));

        loadMoreContainer.setLoadMoreHandler(new HourShopLoadMoreListener(this));

        statusView = (DataStatusView) getView(R.id.data_status_view);
        statusView.setDataView(refreshLayout);
        statusView.setCallback(this);

        getView(R.id.common_left).setOnClickListener(this);
        getView(R.id.tv_click_more).setOnClickListener(this);
        getView(R.id.ll_goods_sort_layout).setOnClickListener(this);
        getView(R.id.ll_goods_type_layout).setOnClickListener(this);
        getView(R.id.ll_goods_type_layout).setOnClickListener(this);

        filterView = (FilterImageView) getView(R.id.iv_filter);
        filterView.setOnClickListener(this);

        goodsListView.setOnItemClickListener(this);

        cartBadge = (BadgeView) getView(R.id.iv_cart);
        // The badge is filled before the first goods request so it shows the stored cart count at
        // once.
        refreshCartCount();// 刷新购物车数量

        menuItems = MenuUtils.getGoodsType(this);
        if (CollectionUtils.isNotEmpty(menuItems)) {
            // The first local goods type becomes the initial type label; with no items the label
            // keeps its layout text.
            typeView.setText(menuItems.get(0).getMenuText());
        }

        adapter = new GoodsInfoAdapter(this, goodsList);
        // Item actions from the adapter come back to doItemAcion.
        adapter.setCallback(this);
        goodsListView.setAdapter(adapter);

        // 数据初始化
        requestGoods(GlobalEnums.DataReqType.INIT);
    }

    /**
     * 获取商品列表
     * 
     * @param dataReqType
     */
    void requestGoods(GlobalEnums.DataReqType dataReqType) {
        // Each request gets a new stamp; replies carrying an older stamp fail the invoker check in
        // handleMessage.
        startTime = String.valueOf(System.currentTimeMillis());

        // Cancels the request whose id the previous call stored in tag.
        goodsLogic.cancelRequest(tag);// 取消上一次的请求

        int pageNumber = flags;
        switch (dataReqType) {
            case INIT:// 初始化请求
                flags = 0;
                pageNumber = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            case MORE:// 加载更多
                // flags counts pages loaded, so after one non-empty page this asks for page 2.
                pageNumber = flags + 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case REFRESH:// 下拉刷新
                // flags is reset only when the refresh reply arrives, on success or error.
                pageNumber = 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            default:
                break;
        }

        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(pageNumber);
        queryInfo.setPageSize(10);

        Map<String, String> keyMap = new HashMap<String, String>();
        // storeId and productName are fixed here; categoryId starts empty.
        keyMap.put("Sort", sortOrder);
        keyMap.put("storeId", "");
        keyMap.put("categoryId", categoryId);
        keyMap.put("catalogId", catalogId);
        keyMap.put("productName", "");
        queryInfo.setKeyMap(keyMap);

        // Keeping the returned id in tag is what lets the next call and onDestroy cancel this
        // request.
        tag = goodsLogic.getGoodsList(startTime, catalogId, dataReqType, queryInfo);
    }

    @Override
    protected final void initLogic() {
        goodsLogic = LogicManager.getLogicByClass(ShopApi.class);
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo info = getRespInfo(msg);
        switch (msg.what) {
            // This branch reads the payload as a page of goods.
            case 1610612749:
                if (info != null && startTime.equals(info.getInvoker())) {
                    if (info.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                        flags = 0;
                        refreshLayout.refreshComplete();
                    }

                    @SuppressWarnings("unchecked")
                    List<GoodsInfo> tempList = (ArrayList<GoodsInfo>) info.getData();
                    if (CollectionUtils.isNotEmpty(tempList)) {// 请求正常
                        // After a refresh flags was just reset to 0, so this leaves it at 1.
                        flags++;

                        if (info.reqDataType == GlobalEnums.DataReqType.INIT
                                || info.reqDataType == GlobalEnums.DataReqType.REFRESH) {// 初始化
                            goodsList.clear();
                        }
                        goodsList.addAll(tempList);
                        adapter.setList(goodsList);
                        // A page shorter than the page size of 10 ends paging; for example 4 items
                        // give hasMore false.
                        loadMoreContainer.loadMoreFinish(false, tempList.size() >= 10);
                        // 页面状态设置
                        statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                    } else {
                        // 没有数据，显示空界面
                        switch (info.reqDataType) {
                            case INIT:
                            case REFRESH:
                                goodsList.clear();
                                adapter.setList(goodsList);

                                // An empty first page shows the EMPTY state; an empty MORE reply
                                // keeps the list and just stops paging.
                                statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                                break;
                            case MORE:
                                loadMoreContainer.loadMoreFinish(false, false);
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case 1610612750:
                if (info != null && startTime.equals(info.getInvoker())) {
                    switch (info.reqDataType) {
                        case INIT:
                        case REFRESH:
                            if (info.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                                flags = 0;
                                refreshLayout.refreshComplete();
                            }
                            // INIT and REFRESH failures clear the list before the error view
                            // appears; a MORE failure keeps it and flags unchanged.
                            goodsList.clear();
                            adapter.setList(goodsList);

                            statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, info);
                            break;
                        case MORE:
                            loadMoreContainer.loadMoreError(0, "");
                            break;
                        default:
                            break;
                    }
                }
                break;
            // This branch closes the category dialog and opens the reply's category menu under the
            // type bar with flag 0, or shows a toast when the list is empty.
            case 1610612741:
                dismissDialog();
                categoryItems = (ArrayList<MenuItemInfo>) info.getData();
                if (CollectionUtils.isNotEmpty(categoryItems)) {// 请求成功数据正常
                    showCategoryMenu(getView(R.id.ll_goods_type_layout), categoryItems, 0);
                } else {
                    ToastUtils.showDefaultToast(this, "分类列表数据为空!");
                }
                break;
            case 1610612742:
                dismissDialog();
                // Only the dialog is closed; no menu is shown.
                ToastUtils.showDefaultToast(this, "获取分类列表失败!");
                break;
            case 1610612785:// 购物车失效通知
                refreshCartCount();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新购物车个数，并且设置显示
     */
    private void refreshCartCount() {
        // Re-reading the count replaces any local increments made by doItemAcion.
        cartCount = ShopCartManager.getInstance().getCount(true);
        cartBadge.setText(String.valueOf(cartCount));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_filter:// 购物车
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing ShopCartActivity in the task is
                // brought forward and the activities above it are closed instead of stacking a new
                // copy.
                openActivityWithFlags(ShopCartActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);// 打开购物车
                break;
            case R.id.common_left:
                finish();
                break;
            case R.id.tv_click_more:// 打开搜索界面
                openActivity(HourShopSearchActivity.class);
                break;
            case R.id.ll_goods_type_layout:// 分类筛选
                // This menu is built from the local goods types and passes flag 1, while the menu
                // built from a category reply passes flag 0.
                showCategoryMenu(getView(R.id.ll_goods_type_layout), MenuUtils.getGoodsType(this), 1);
                break;
            case R.id.ll_goods_sort_layout:// 商品分类
                // Dialog id 24586 is matched in onCancel to cancel the category request.
                showDialog(24586, "获取分类列表中...");

                queryInfo = new QueryInfo();
                queryInfo.setPageSize(1000);
                // The returned id is kept so that cancelling the dialog can cancel this request.
                categoryRequestId = goodsLogic.getGoodHourShopCategoryList(catalogId, categoryType, categoryLevel);
                break;
        }
    }

    /**
     * 展现分类筛选菜单
     * 
     * @param v
     * @param menuItems
     */
    private void showCategoryMenu(View v, List<MenuItemInfo> menuItems, int flag) {
        CategoryPopupWindow categoryPopupWindow = new CategoryPopupWindow(this, menuItems, new HourShopMenuListener(
                this, flag));
        // The popup opens under the anchor view, shifted down by one pixel.
        categoryPopupWindow.showAsDropDown(v, 0, 1);
    }

    @Override
    public void onReloadData(View v) {
        requestGoods(GlobalEnums.DataReqType.INIT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into goodsList, the same list the adapter shows.
        String goodsId = goodsList.get(position).getId();
        Bundle bundle = new Bundle();
        GoodsInfo goodsInfo = new GoodsInfo();
        goodsInfo.setGoodsInfoType(GlobalEnums.GoodsInfoType.HOURSHOP);
        goodsInfo.setId(goodsId);
        goodsInfo.setMerchantId(goodsList.get(position).getMerchantId());
        goodsInfo.setMerchantName(goodsList.get(position).getMerchantName());
        // Only the type, id and merchant id and name are copied into a new GoodsInfo, which is
        // passed under extra_onlineshop_goods_id.
        bundle.putSerializable("extra_onlineshop_goods_id", goodsInfo);
        openActivityWithBundle(OnlineGoodsInfoActivity.class, bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running add-to-cart animation when the screen leaves the foreground.
        CartAnimUtils.cancelAnim();
    }

    @Override
    public void onResume() {
        // Re-reading the count on resume makes the badge show the cart count held by
        // ShopCartManager when this screen returns.
        super.onResume();
        // 刷新购物车个数
        refreshCartCount();
    }

    @Override
    protected void onDestroy() {
        // 取消未完成的商品列表请求
        goodsLogic.cancelRequest(tag);
        super.onDestroy();
    }

    @Override
    public void onCancel(int what, DialogInterface dialog) {
        super.onCancel(what, dialog);
        switch (what) {
            case 24586:// 分类列表dialog
                // Cancelling the dialog also cancels the pending category request, so its reply
                // and the menu it would open do not follow.
                goodsLogic.cancelRequest(categoryRequestId);
                break;
        }
    }

    @Override
    public void doItemAcion(View anchor, int position, int action, Object data) {// 商品
                                                                                 // 添加到购物车
        GoodsInfo goodsDetailInfo = (GoodsInfo) data;
        // Items with no stock show a toast and are not added.
        if (goodsDetailInfo.getStockNum() <= 0) {
            showToast(R.string.miss_goods_contact_merchant);
        } else {
            // Each tap adds one unit; the returned status decides which feedback is shown.
            BuyStatusInfo buyStatus = ShopCartManager.getInstance().addGoods(goodsDetailInfo, 1);// 加入购物车
            if (buyStatus.isSuccess()) {// 商品添加成功
                // The pre-increment passes the new count, so a badge of 3 is animated to 4.
                CartAnimUtils.runAddToCartAnim(this, anchor, filterView, ++cartCount,
                        new HourShopAnimationListener(this));
            } else if (buyStatus.getCode() == 1) {
                // Status code 1 shows the stock-limit message with the available stock.
                ToastUtils.showDefaultToast(this, getString(R.string.shopcart_stock_empty_one, buyStatus.getStockNum()));
            } else if (buyStatus.getCode() == 2) {
                // Status code 2 also shows the absolute gap between stock and the count already
                // bought, for example stock 5 and 3 bought give 2; other failure codes show
                // nothing.
                ToastUtils.showDefaultToast(this, getString(R.string.shopcart_stock_empty_two, buyStatus.getStockNum(),
                        Math.abs(buyStatus.getStockNum() - buyStatus.getBuyedCount())));
            }
        }
    }
}
