/*
 * Shows a product search screen: before any search it lists hot search words fetched through
 * ShopApi and past search words read from a local hot-key DAO, and once a keyword is submitted it
 * switches to a paged, pull-to-refresh goods list. Submitting or tapping a word stores it via
 * saveHotKey, and goods requests go out through loadGoods. Their answers come back in
 * handleMessage, which drops any response whose invoker differs from the latest startTime. Pages
 * loaded so far are counted in the inherited flags field, which loadGoods reads to pick the next
 * page, and adding goods to the cart updates a badge and runs a fly-to-cart animation.
 */
package cn.albeza.community.ui.life;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.BuyStatusInfo;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.HotKeyInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.logic.db.hotkey.HotKeyDao;
import cn.albeza.community.logic.db.hotkey.HotKeyDaoImpl;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.BadgeView;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.FullGridView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.basic.view.filter.FilterImageView;
import cn.albeza.community.ui.life.adapter.GoodsAdapter;
import cn.albeza.community.ui.life.adapter.HotKeyAdapter;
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

public class OnlineSearchActivity extends BasicActivity implements AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener, ItemActionListener, ReloadCallback {

    private EditText searchInput;
    private DataStatusView hotStatusView;
    private FullGridView hotSearchGrid;
    private FullGridView historyGrid;
    private FilterImageView cartIcon;
    BadgeView cartBadge;
    private ListView goodsListView;
    private DataStatusView goodsStatusView;

    ShopApi goodsLogic;
    private HotKeyDao hotKeyDao;

    private List<HotKeyInfo> hotSearchList;
    private List<HotKeyInfo> historyKeys;
    private HotKeyAdapter hotSearchAdapter;
    private HotKeyAdapter historyAdapter;
    /**
     * Created with the activity so the GoodsAdapter built in onCreate wraps this same list;
     * handleMessage clears or appends to it and then passes it back through setList.
     */
    private List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
    private GoodsAdapter goodsAdapter;

    PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;

    /**
     * Rebuilt by every loadGoods call that sends a request, holding the page number and filters of
     * the latest goods search.
     */
    QueryInfo goodsQuery;
    private QueryInfo hotKeyQuery;
    LinearLayout resultLayout;
    private FrameLayout resultFrame;
    private LinearLayout hotLayout;
    private LinearLayout historyLayout;
    /**
     * Last submitted keyword; onEditorAction compares against it ignoring case, so submitting
     * "Tea" after "tea" sends no new request.
     */
    private String lastKeyword;

    /**
     * Badge value; addToShopCart raises it locally for the animation, and refreshCartCount
     * overwrites it from ShopCartManager.
     */
    private int cartCount = 0;

    private String selectedGoodsId;

    /**
     * Finds every view and sets up adapters and listeners before any data call, because
     * refreshCartCount needs cartBadge and loadHotAndHistoryKeys needs hotStatusView and
     * historyGrid in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_search);
        ((TextView) getView(R.id.title_txt)).setVisibility(View.GONE);
        getView(R.id.back_btn).setOnClickListener(this);
        getView(R.id.img_search).setVisibility(View.GONE);
        hotSearchGrid = (FullGridView) getView(R.id.hot_grid);
        hotSearchGrid.setOnItemClickListener(this);
        historyGrid = (FullGridView) getView(R.id.history_grid);
        // The hot-key adapter is only built when that response arrives, and loadHotAndHistoryKeys
        // replaces this adapter with the history adapter before onCreate returns.
        historyGrid.setAdapter(hotSearchAdapter);
        historyGrid.setOnItemClickListener(this);
        hotLayout = (LinearLayout) getView(R.id.input_layout);
        historyLayout = (LinearLayout) getView(R.id.history_layout);
        resultLayout = (LinearLayout) getView(R.id.result_content_layout);
        // The result area stays hidden until onEditorAction submits a keyword, so the hot and
        // history words show first.
        resultLayout.setVisibility(View.GONE);
        goodsListView = (ListView) getView(R.id.goods_listview);
        resultFrame = (FrameLayout) getView(R.id.result_frame);
        cartIcon = (FilterImageView) getView(R.id.right_btn1);
        cartBadge = (BadgeView) getView(R.id.cart_badge);
        getView(R.id.right_btn1).setOnClickListener(this);
        goodsListView.setOnItemClickListener(this);
        goodsAdapter = new GoodsAdapter(this, goodsList);
        goodsAdapter.setCallback(this);
        goodsListView.setAdapter(goodsAdapter);
        searchInput = (EditText) getView(R.id.search_content_input_et);
        searchInput.setOnEditorActionListener(this);
        hotStatusView = (DataStatusView) getView(R.id.status_view);
        // The status view switches the hot-word grid between loading, empty, error and normal
        // states; its reload action comes back to onReloadData with this grid as the view.
        hotStatusView.setDataView(hotSearchGrid);
        hotStatusView.setCallback(this);
        refreshLayout = (PtrClassicFrameLayout) getView(R.id.ptr_frame);
        // Pull-to-refresh and scroll-to-end loading are delegated to handler objects built around
        // this activity.
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new OnlineSearchRefreshHandler(OnlineSearchActivity.this));
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new OnlineSearchLoadMoreHandler(OnlineSearchActivity.this));
        goodsStatusView = (DataStatusView) getView(R.id.goods_status_view);
        goodsStatusView.setDataView(goodsListView);
        goodsStatusView.setCallback(this);
        // Badge first, then hot words and history; loadHotAndHistoryKeys also sets hotKeyDao,
        // which saveHotKey relies on later.
        refreshCartCount();
        loadHotAndHistoryKeys();
    }

    /**
     * goodsLogic is only assigned here, and loadHotAndHistoryKeys calls it from onCreate, so this
     * hook must have run by then.
     */
    @Override
    protected final void initLogic() {
        goodsLogic = LogicManager.getLogicByClass(ShopApi.class);
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo info = getRespInfo(msg);
        switch (msg.what) {
            case 1610612764:
                // 下载热门搜索词失败
                hotStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, info);
                break;
            case 1610612763:
                // 下载热门搜索词成功
                hotSearchList = (List<HotKeyInfo>) info.getData();
                if (CollectionUtils.isNotEmpty(hotSearchList)) {
                    hotSearchAdapter = new HotKeyAdapter(OnlineSearchActivity.this, hotSearchList);
                    hotSearchGrid.setAdapter(hotSearchAdapter);
                    hotStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                } else {
                    hotStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                }
                break;
            case 1610612749:
                // 下载商品列表
                if (info != null && startTime.equals(info.getInvoker())) {
                    // A refresh restarts the page counter and closes the pull header; the
                    // non-empty branch below then counts this page, so flags ends at 1.
                    if(info.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                        flags = 0;
                        refreshLayout.refreshComplete();
                    }
                    List<GoodsInfo> tmpList = (ArrayList<GoodsInfo>) info.getData();
                    if (CollectionUtils.isNotEmpty(tmpList)) {
                        // flags counts non-empty pages: after the first page it is 1, and the next
                        // MORE request in loadGoods asks for page 2.
                        flags++;
                        if(info.reqDataType == GlobalEnums.DataReqType.INIT || info.reqDataType == GlobalEnums.DataReqType.REFRESH){
                            goodsList.clear();
                        }
                        goodsList.addAll(tmpList);
                        goodsAdapter.setList(goodsList);
                        // A full page of 10 means more may follow: 7 items closes load-more, while
                        // 10 keeps it open even if the next page is empty, which the MORE empty
                        // case then closes.
                        loadMoreContainer.loadMoreFinish(false, tmpList.size() >= 10);
                        goodsStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                    } else {
                        // 数据为空
                        switch (info.reqDataType) {
                            case INIT:
                            case REFRESH:
                                goodsList.clear();
                                goodsAdapter.setList(goodsList);
                                goodsStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                                showToast(R.string.toast_no_search_result);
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
                // 下载商品列表失败
                if (info != null && startTime.equals(info.getInvoker())) {
                    // A failed first page or refresh wipes the list and shows the error state,
                    // whose reload leads to onReloadData; a failed MORE keeps the rows already
                    // loaded and only reports the footer error.
                    switch (info.reqDataType) {
                        case INIT:
                        case REFRESH:
                            if(info.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                                flags = 0;
                                refreshLayout.refreshComplete();
                            }
                            goodsList.clear();
                            goodsAdapter.setList(goodsList);
                            goodsStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, info);
                            break;
                        case MORE:
                            loadMoreContainer.loadMoreError(0, "");
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 1610612785:
                // 更新购物车
                refreshCartCount();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs the badge on every return to the screen, since the cart may change while it is
        // hidden.
        refreshCartCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any running add-to-cart animation while the screen is not in front.
        CartAnimUtils.cancelAnim();
    }

    private void refreshCartCount() {
        // Read fresh each time, replacing any local increment made by addToShopCart.
        cartCount = ShopCartManager.getInstance().getCount(true);
        cartBadge.setText(String.valueOf(cartCount));
    }

    private void loadGoods(GlobalEnums.DataReqType reqType) {
        // A new startTime marks this request so handleMessage can ignore answers to earlier ones;
        // pending requests under the inherited tag are cancelled before a new one is built.
        startTime = String.valueOf(System.currentTimeMillis());
        goodsLogic.cancelRequest(tag);

        // 根据不同的下载类型，重置列表
        int pageNumber = flags;
        switch (reqType) {
            // NONE sends nothing and just shows the empty state.
            case NONE:
                flags = 0;
                pageNumber = 1;
                goodsStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                break;
            case INIT:
                flags = 0;
                pageNumber = 1;
                goodsStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            // MORE asks for the page after the last counted one, e.g. flags 2 gives page 3.
            case MORE:
                pageNumber = flags + 1;
                goodsStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            // REFRESH reloads page 1 but leaves flags to be reset when its answer arrives.
            case REFRESH:
                pageNumber = 1;
                goodsStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case BACKGROUND_INIT:
                break;
        }

        // Each request asks for 10 items, the same size handleMessage uses to decide whether more
        // pages exist; the keyword is the trimmed input at call time.
        if(reqType != GlobalEnums.DataReqType.NONE) {
            goodsQuery = new QueryInfo();
            goodsQuery.setPageNumber(pageNumber);
            goodsQuery.setPageSize(10);
            Map<String, String> keyMap = new HashMap<String, String>();
            keyMap.put("Sort", "LATEST_SHELVES");
            keyMap.put("storeId", "");
            keyMap.put("catalogId", "200");
            keyMap.put("categoryId", "");
            keyMap.put("productName", searchInput.getText().toString().trim());
            keyMap.put("companyId", getCurCompanyId());
            goodsQuery.setKeyMap(keyMap);
            goodsLogic.getGoodsList(startTime, startTime, GlobalEnums.DataReqType.INIT, goodsQuery);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_btn1: // 购物车
                openActivity(ShopCartActivity.class);
                break;
            case R.id.back_btn: // 返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles only the keyboard search action and returns true for it even when the input is
        // blank, so the key is consumed; other actions return false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String content = searchInput.getText().toString().trim();
            // A non-empty word is stored and the results are shown even when it is unchanged, so
            // resubmitting the same word just reveals the earlier results.
            if (StringUtils.isNotEmpty(content)) {
                HotKeyInfo item = new HotKeyInfo();
                item.setName(content);
                saveHotKey(item);
                hotLayout.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                resultFrame.setVisibility(View.VISIBLE);
                KeyboardUtils.hideKeyboard(OnlineSearchActivity.this);
                if(!content.equalsIgnoreCase(lastKeyword)){
                    lastKeyword = content;
                    if(StringUtils.isNotEmpty(lastKeyword)){
                        loadGoods(GlobalEnums.DataReqType.INIT);
                    }else{
                        // 如果内容为空，直接显示“没有搜索结果”
                        loadGoods(GlobalEnums.DataReqType.NONE);
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
        if (parentView == hotSearchGrid) {
            // A hot word is saved to history and copied into the input with the cursor at the end,
            // but no search runs until the search key is pressed.
            saveHotKey(hotSearchList.get(position));
            searchInput.setText(hotSearchList.get(position).getName());
            setCursorToEnd(searchInput);
        } else if (parentView == goodsListView){
            // The detail screen receives a new GoodsInfo holding only the online-shop type, the id
            // and the image of the tapped row.
            selectedGoodsId = goodsList.get(position).getId();
            Bundle bundle = new Bundle();
            GoodsInfo goodsInfo = new GoodsInfo();
            goodsInfo.setGoodsInfoType(GlobalEnums.GoodsInfoType.ONLINESHOP);
            goodsInfo.setId(selectedGoodsId);
            goodsInfo.setImageInfo(goodsList.get(position).getImageInfo());
            bundle.putSerializable("extra_onlineshop_goods_id", goodsInfo);
            openActivityWithBundle(OnlineGoodsInfoActivity.class, bundle);
        } else if (parentView == historyGrid) {
            // History words are only copied into the input, not saved again.
            searchInput.setText(historyKeys.get(position).getName());
            setCursorToEnd(searchInput);
        }
    }

    @Override
    public void onReloadData(View view) {
        // Reloading the hot grid reruns both the hot-word request and the history query.
        if(view == hotSearchGrid){
            // 加载失败，重新加载
            loadHotAndHistoryKeys();
        }else if (view == goodsListView){
            // Goods reload acts only from the ERROR state and unless StringUtils.isNEmpty holds
            // for the trimmed input, then restarts from page 1.
            if (goodsStatusView.getDataStatus() == GlobalEnums.DataStatusType.ERROR) {
                String content = searchInput.getText().toString().trim();
                if (!StringUtils.isNEmpty(content)) {
                    // 加载失败，重新加载
                    loadGoods(GlobalEnums.DataReqType.INIT);
                }
            }
        }
    }

    private void saveHotKey(HotKeyInfo item) {
        // Null items are ignored; hotKeyDao must already be set by loadHotAndHistoryKeys.
        if (item != null) {
            hotKeyDao.saveHotKey(item);
        }
    }

    /**
     * Fires the hot-word request (page 1, size 10), whose answer arrives in handleMessage, then
     * reads history from the DAO right away and rebuilds the history grid each time it runs.
     */
    private void loadHotAndHistoryKeys() {
        // 正在加载热门搜索词
        hotStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);

        // 热门搜索词参数设置
        hotKeyQuery = new QueryInfo();
        hotKeyQuery.setPageNumber(1);
        hotKeyQuery.setPageSize(10);
        Map<String, String> keyMap = new HashMap<String, String>();
        keyMap.put("code", "POPULAR_SEARCH");
        hotKeyQuery.setKeyMap(keyMap);
        goodsLogic.getHotSearchKeyList(GlobalEnums.DataReqType.INIT, hotKeyQuery);

        // 历史搜索词
        hotKeyDao = HotKeyDaoImpl.getInstance(getApplicationContext());
        historyKeys = hotKeyDao.queryHotKeyList(10);
        // When CollectionUtils.isNEmpty holds for the history, the history block and its divider
        // are hidden; the adapter is set either way.
        if(CollectionUtils.isNEmpty(historyKeys)){
            getView(R.id.history_layout).setVisibility(View.GONE);
            getView(R.id.hot_split_line).setVisibility(View.GONE);
        }else{
            getView(R.id.history_layout).setVisibility(View.VISIBLE);
            getView(R.id.hot_split_line).setVisibility(View.VISIBLE);
        }
        historyAdapter = new HotKeyAdapter(OnlineSearchActivity.this, historyKeys);
        historyGrid.setAdapter(historyAdapter);
    }

    /**
     * Adds one unit; stock of zero or less stops before the cart is touched. On success cartCount
     * goes up by one and is passed to the animation; code 1 reports the stock, code 2 the limit
     * plus the absolute gap to the amount already bought, e.g. 5 and 3 give 2. Other failure codes
     * show nothing.
     */
    public void addToShopCart(View startView, GoodsInfo goodsInfo) {
        if (goodsInfo.getStockNum() <= 0) {
            showToast(R.string.toast_out_of_stock);
        } else {
            BuyStatusInfo buyStatus = ShopCartManager.getInstance().addGoods(goodsInfo, 1);
            if (buyStatus.isSuccess()) {
                cartCount++;
                CartAnimUtils.runAddToCartAnim(this, startView, cartIcon, cartCount, new OnlineSearchAnimationListener(this));
            } else if(buyStatus.getCode() == 1){
                ToastUtils.showDefaultToast(this, getString(R.string.toast_repertory_lack, buyStatus.getStockNum()));
            } else if(buyStatus.getCode() == 2){
                ToastUtils.showDefaultToast(this,
                        getString(R.string.toast_buyed_limit, buyStatus.getStockNum(), Math.abs(buyStatus.getStockNum() - buyStatus.getBuyedCount())));
            }
        }
    }

    @Override
    public void doItemAcion(View view, int type, int position, Object obj) {
        GoodsInfo data = (GoodsInfo) obj;
        // 添加到购物车
        addToShopCart(view, data);
    }
}
