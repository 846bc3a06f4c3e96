/*
 * Searches flea-market goods by keyword and market type within the current neighborhood. Results
 * come in pages of 10, with pull-to-refresh and load-more. A search starts when the keyboard's
 * search action is used with a non-empty keyword that differs from the last one sent, or when the
 * market type has changed since then. loadGoods stamps each request with startTime, and
 * handleMessage ignores any reply whose invoker does not match, so only the newest request fills
 * the shared goods list. Tapping a result opens FleaMarketGoodsDetailActivity with the chosen item
 * under "extra_market_info".
 */
package cn.albeza.community.ui.market;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.market.MarketApi;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.basic.view.dialog.MenuDialog;
import cn.albeza.community.ui.market.adapter.FleaMarketGoodsAdapter;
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

/**
 * 跳蚤市场物品搜索界面
 */
public class FleaMarketSearchActivity extends BasicActivity implements
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener, ReloadCallback {
    TextView titleText;
    PtrClassicFrameLayout refreshLayout;
    ListView resultList;

    private DataStatusView statusView;
    private LoadMoreListViewContainer loadMoreContainer;
    private EditText searchEdit;
    private ImageButton clearButton;

    private QueryInfo queryInfo;
    /**
     * Read from UserSession in onCreate. Its company id limits the search to that neighborhood.
     */
    private NeighborhoodInfo neighborhood;
    /**
     * Sent as fleaMarketType on every request. It starts as SELL and is package-private, so other
     * code can change it.
     */
    GlobalEnums.FleaMarketType marketType = GlobalEnums.FleaMarketType.SELL;
    private MarketApi searchLogic;
    private FleaMarketGoodsAdapter resultAdapter;
    /**
     * Backing list shared with resultAdapter. onItemClick indexes into it directly.
     */
    private List<FleaMarketGoodsInfo> goods = new ArrayList<>();

    /**
     * The keyword and type from the last submitted search. onEditorAction uses them to skip repeat
     * searches, and loadGoods uses the keyword as the title filter.
     */
    private String lastKeyword;
    private GlobalEnums.FleaMarketType lastMarketType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flea_market_search_activity);
        ((TextView) getView(R.id.title_name)).setText("搜索");
        getView(R.id.title_back_btn).setOnClickListener(this);
        searchEdit = getView(R.id.et_flea_search_input);
        statusView = getView(R.id.vs_root);
        resultList = getView(R.id.lv_flea_search_result_list);
        titleText = getView(R.id.tv_flea_search_type);
        clearButton = getView(R.id.ib_flea_search_clear);
        clearButton.setVisibility(View.GONE);
        getView(R.id.ll_flea_search_type).setOnClickListener(this);
        searchEdit.setOnEditorActionListener(this);
        loadMoreContainer = getView(R.id.lv_load_more_container);
        loadMoreContainer.useDefaultFooter();
        refreshLayout = getView(R.id.lv_frame_refresh);
        statusView.setDataView(refreshLayout);
        statusView.setCallback(this);
        statusView.setEmptyMessage(getString(R.string.data_empty_nodata));
        statusView.setErrorMessage(getString(R.string.data_neterror));
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new FleaMarketSearchRefreshHandler(this));
        loadMoreContainer.setLoadMoreHandler(new FleaMarketSearchLoadMoreHandler(this));
        resultList.setOnItemClickListener(this);
        neighborhood = UserSession.getInstance().getCurNeighborhoodInfo();
        resultAdapter = new FleaMarketGoodsAdapter(this, goods);
        resultList.setAdapter(resultAdapter);
        // The screen starts in the empty state and sends no request until a search is submitted.
        statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
    }

    /**
     * 加载物品信息
     */
    private void loadGoods(GlobalEnums.DataReqType reqType) {
        // This stamp is passed as the invoker and checked in handleMessage. For example, a slow
        // INIT reply that arrives after a newer REFRESH was sent no longer matches and is ignored.
        startTime = String.valueOf(System.currentTimeMillis());
        searchLogic.cancelRequest(tag);
        int pageNumber = 1;
        switch (reqType) {
            // NONE resets paging and shows the empty state without sending anything.
            case NONE:
                flags = 0;
                statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                break;
            case INIT:
                flags = 0;
                statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            case MORE:
                // 加载更多
                pageNumber = flags + 1;
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case REFRESH:
                statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            default:
                pageNumber = flags;
                break;
        }
        if (reqType != GlobalEnums.DataReqType.NONE) {
            queryInfo = new QueryInfo();
            queryInfo.setPageNumber(pageNumber);
            queryInfo.setPageSize(10);
            queryInfo.setOrderBy("dateUpdated");
            queryInfo.setOrderType("desc");
            Map<String, String> paramMap = new HashMap<String, String>();
            // Without a neighborhood the map stays empty, and the request goes out with only
            // paging and ordering set.
            if (CollectionUtils.isNotEmpty(neighborhood)) {
                paramMap.put("wyNo", neighborhood.getComapyanyId());
                paramMap.put("status", String.valueOf(GlobalEnums.MarketStatusType.SUBMIT.getVal()));
                paramMap.put("type", GlobalEnums.ActivityType.FLEAMARKET.getVal());
                // The title is the last keyword sent, so MORE and REFRESH stay on the same search
                // even if the edit box has changed since.
                paramMap.put("title", lastKeyword != null ? lastKeyword
                        : searchEdit.getText().toString().trim());
                paramMap.put("fleaMarketType", marketType.getVal());
            }
            queryInfo.setKeyMap(paramMap);
            // Keeps the request handle so the next load and onDestroy can cancel it.
            tag = searchLogic.getFleaMarketList(startTime,
                    reqType, queryInfo);
        }
    }

    /**
     * Static bridge that lets code holding only the activity reference start a load of the given
     * type through the private loadGoods.
     */
    static void requestGoods(FleaMarketSearchActivity activity,
                             GlobalEnums.DataReqType reqType) {
        activity.loadGoods(reqType);
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = getRespInfo(msg);
        switch (msg.what) {
            // Search-result reply. Null responses and those from an older request are ignored.
            case 20482:
                if (respInfo == null
                        || !startTime.equals(respInfo.getInvoker())) {
                    return;
                }
                // 处理返回数据
                if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                    // Resetting here lets the increment below leave flags at 1 after a refresh of
                    // page 1.
                    flags = 0;
                    refreshLayout.refreshComplete();
                }
                List<FleaMarketGoodsInfo> goodsList = (ArrayList<FleaMarketGoodsInfo>) respInfo
                        .getData();
                if (CollectionUtils.isNotEmpty(goodsList)) {
                    flags++;
                    if (respInfo.reqDataType == GlobalEnums.DataReqType.INIT
                            || respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                        goods.clear();
                    }
                    goods.addAll(goodsList);
                    resultAdapter.setList(goods);
                    // A full page of 10 keeps load-more enabled. For example, 4 results end
                    // paging.
                    loadMoreContainer.loadMoreFinish(false,
                            goodsList.size() >= 10);
                    statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                } else {// 获取数据为空
                    switch (respInfo.reqDataType) {
                        case INIT:
                        case REFRESH:
                            goods.clear();
                            resultAdapter.setList(goods);
                            statusView
                                    .setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                            // An empty INIT or REFRESH reply also shows a toast as well as the
                            // empty state.
                            showToast(R.string.market_goods_empty);
                            break;
                        case MORE:
                            loadMoreContainer.loadMoreFinish(false, false);
                            break;
                        default:
                            break;
                    }
                }
                break;
            // The same staleness check applies, so an old failure cannot clear newer results.
            case 20483:// 失败
                if (respInfo == null
                        || !startTime.equals(respInfo.getInvoker())) {
                    return;
                }
                switch (respInfo.reqDataType) {
                    case INIT:
                    case REFRESH:
                        // Only a REFRESH resets paging and ends the pull-to-refresh indicator.
                        if (respInfo.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                            flags = 0;
                            refreshLayout.refreshComplete();
                        }
                        goods.clear();
                        resultAdapter.setList(goods);
                        statusView.setDataStatus(
                                GlobalEnums.DataStatusType.ERROR, respInfo);
                        break;
                    case MORE:
                        loadMoreContainer.loadMoreError(0, "");
                        break;
                }
                break;
        }
    }

    @Override
    protected final void initLogic() {
        searchLogic = LogicManager.getLogicByClass(MarketApi.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:// 返回
                finish();
                break;
            case R.id.ll_flea_search_type:// 二手交易分类
                // Opens the type menu built by MenuUtils. The choice is handled by
                // FleaMarketSearchMenuListener.
                List<MenuItemInfo> menuItemList = MenuUtils
                        .getTypeListForFleaMarket(this);
                MenuDialog dialog = new MenuDialog(this, menuItemList,
                        new FleaMarketSearchMenuListener(this));
                dialog.show();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = searchEdit.getText().toString().trim();
            GlobalEnums.FleaMarketType fleaMarketType = marketType;
            //如果有效则隐藏软件盘
            if(StringUtils.isNotEmpty(keyword)) {
                KeyboardUtils.hideKeyboard(this);
                // The comparison ignores case. For example, after searching "bike" as SELL, "BIKE"
                // as SELL sends nothing, while "bike" with another type reloads. On the first
                // search lastKeyword is null, so the check passes before lastMarketType is read.
                if (!keyword.equalsIgnoreCase(lastKeyword) ||
                        !lastMarketType.equals(fleaMarketType)) {
                    lastKeyword = keyword;
                    lastMarketType = fleaMarketType;
                    if (CollectionUtils.isNotEmpty(lastKeyword)) {
                        loadGoods(GlobalEnums.DataReqType.INIT);
                    } else {
                        loadGoods(GlobalEnums.DataReqType.NONE);
                    }
                }
            }
            result = true;
        }
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // No header view is added to resultList, so the position maps straight to the goods index.
        if (CollectionUtils.isNotEmpty(goods)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_market_info",
                    goods.get(position));
            openActivityWithBundle(FleaMarketGoodsDetailActivity.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending list request before the activity is torn down.
        searchLogic.cancelRequest(tag);
        super.onDestroy();
    }

    @Override
    public void onReloadData(View view) {
        // Retries only from the error state, and only when the StringUtils.isNEmpty check on the
        // trimmed search text returns false. The retry restarts from page 1.
        if (statusView.getDataStatus() == GlobalEnums.DataStatusType.ERROR
                && !StringUtils.isNEmpty(searchEdit.getText().toString().trim())) {
            loadGoods(GlobalEnums.DataReqType.INIT);
        }
    }
}
