/*
 * Lists the signed-in member's own flea-market items for the session's current neighborhood, ten
 * per page, ordered by dateUpdated descending. The list supports pull-to-refresh, load-more,
 * tapping to open an item, and removal after confirmation from a long press or the row's delete
 * action. loadGoods builds each query, records startTime and tag, and cancels any earlier list
 * request. handleMessage applies list results and delete results to the shared goods list. It uses
 * the inherited flags field as the count of pages loaded so far, so the next MORE request knows
 * which page to ask for.
 */
package cn.albeza.community.ui.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.GlobalEnums.MarketStatusType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.market.MarketApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.market.FleaMarketCommentListActivity;
import cn.albeza.community.ui.market.FleaMarketGoodsDetailActivity;
import cn.albeza.community.ui.mine.adapter.FleaMarketAdapter;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的闲置列表界面
 */
public class MyFleaMarketActivity extends BasicActivity implements
        OnItemClickListener, OnItemLongClickListener, ItemActionListener, ReloadCallback {

    private ImageButton commentButton;
    private DataStatusView statusView;
    PtrClassicFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;

    /**
     * Backs the adapter directly; it is cleared and refilled in place so the adapter keeps the
     * same list instance.
     */
    List<FleaMarketGoodsInfo> goods = new ArrayList<FleaMarketGoodsInfo>();
    /**
     * When a delete succeeds and this is non-null, it is removed from goods before the refresh.
     */
    FleaMarketGoodsInfo selectedGoods;


    ListView listView;
    private FleaMarketAdapter goodsAdapter;

    private Dialog confirmDialog;

    private QueryInfo queryInfo;

    /**
     * Taken from the session in onCreate before the first load; loadGoods reads its company ID, so
     * it must be set first.
     */
    private NeighborhoodInfo neighborhood;

    MarketApi marketLogic;

    /**
     * Chooses the page from reqType. INIT resets flags and asks for page 1. MORE asks for flags +
     * 1, so after two loaded pages it requests page 3. REFRESH asks for page 1 and resets flags
     * only when the response arrives. Any other type reuses flags as the page number.
     */
    void loadGoods(DataReqType reqType) {
        // The request time in milliseconds is passed to the list call and kept for matching the
        // later delete responses.
        startTime = String.valueOf(System.currentTimeMillis());
        // Cancels the previous list request first, so at most one list load is pending at a time.
        marketLogic.cancelRequest(tag);
        int pageNumber = 1;
        switch (reqType) {
            case INIT:
                this.flags = 0;
                statusView.setDataStatus(DataStatusType.LOADING);
                break;
            case MORE:
                pageNumber = this.flags + 1;
                statusView.setDataStatus(DataStatusType.NORMAL);
                break;
            case REFRESH:
                statusView.setDataStatus(DataStatusType.NORMAL);
                break;
            default:
                pageNumber = this.flags;
                break;
        }
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(pageNumber);
        queryInfo.setPageSize(10);
        queryInfo.setOrderBy("dateUpdated");
        queryInfo.setOrderType("desc");
        Map<String, String> keys = new HashMap<String, String>();
        keys.put("memberid", UserSession.getInstance().getUserID());
        keys.put("wyNo", neighborhood.getComapyanyId());
        keys.put("type", GlobalEnums.ActivityType.FLEAMARKET.getVal());
        queryInfo.setKeyMap(keys);
        tag = marketLogic.getFleaMarketList(startTime, reqType, queryInfo);

    }
    
    // ----------------------------------------- OVERRIDE METHODS ----------------------------------------- //

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = getRespInfo(msg);
        switch (msg.what) {
            // flea market list loaded
            case 20482:
                // A refresh result restarts the page count before this page is counted, and stops
                // the pull-to-refresh animation.
                if (respInfo.reqDataType == DataReqType.REFRESH) {
                    this.flags = 0;
                    refreshLayout.refreshComplete();
                }
                List<FleaMarketGoodsInfo> list = (List<FleaMarketGoodsInfo>) respInfo.getData();
                if (CollectionUtils.isNotEmpty(list)) {
                    // Each non-empty page adds one to flags; for example, an INIT returning items
                    // sets flags to 1 so the next MORE requests page 2.
                    this.flags += 1;
                    if ((respInfo.reqDataType == DataReqType.INIT)
                            || (respInfo.reqDataType == DataReqType.REFRESH)) {
                        this.goods.clear();
                    }
                    this.goods.addAll(list);
                    goodsAdapter.setList(goods);
                    // More pages are assumed only when this page came back full; for example, 10
                    // items keep load-more on while 7 turn it off.
                    loadMoreContainer.loadMoreFinish(false, list.size() >= 10);
                    statusView.setDataStatus(DataStatusType.NORMAL);
                } else {
                    // An empty INIT or REFRESH clears the list and shows the empty state, while an
                    // empty MORE just ends paging.
                    switch (respInfo.reqDataType) {
                        case INIT:
                        case REFRESH:
                            this.goods.clear();
                            goodsAdapter.setList(goods);
                            this.statusView.setDataStatus(DataStatusType.EMPTY);
                            break;
                        case MORE:
                            loadMoreContainer.loadMoreFinish(false, false);
                            break;
                        default:
                            break;
                    }
                }
                break;
            // flea market list failed
            case 20483:
                // A failure with no response info is ignored, leaving the list unchanged.
                if (respInfo != null) {
                    switch (respInfo.reqDataType) {
                        case INIT:
                        case REFRESH:
                            if (respInfo.reqDataType == DataReqType.REFRESH) {
                                this.flags = 0;
                                refreshLayout.refreshComplete();
                            }
                            this.goods.clear();
                            goodsAdapter.setList(goods);
                            this.statusView.setDataStatus(DataStatusType.ERROR, respInfo);
                            break;
                        case MORE:
                            // A failed MORE keeps the loaded items and only reports the error on
                            // the load-more footer.
                            loadMoreContainer.loadMoreError(0, "");
                            break;
                        default:
                            break;
                    }
                }
                break;
                /* 下架 */
            case 20488:
                // Delete results are acted on only when their invoker equals the current
                // startTime.
                if (startTime.equals(respInfo.getInvoker())) {
                    dismissDialog();
                    if (selectedGoods != null && goodsAdapter != null) {
                        // The item is removed locally, and then a REFRESH reloads page 1 from the
                        // server.
                        this.goods.remove(selectedGoods);
                        goodsAdapter.notifyDataSetChanged();
                    }
                    this.loadGoods(DataReqType.REFRESH);
                }
                break;
            case 20489:
                if (startTime.equals(respInfo.getInvoker())) {
                    dismissDialog();
                    // A failed delete closes the dialog and shows the response's error, leaving
                    // the list untouched.
                    showErrorMsg(respInfo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected final void initLogic() {
        this.marketLogic = LogicManager.getLogicByClass(MarketApi.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back:
                this.finish();
                break;

            // The right title-bar button opens the comment list screen.
            case R.id.titlebar_right_button:
                this.openActivity(FleaMarketCommentListActivity.class);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.my_flea_market_activity);
        ((TextView) this.getView(R.id.titlebar_title_text)).setText("我的闲置");
        listView = (ListView) getView(R.id.flea_market_list);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        goodsAdapter = new FleaMarketAdapter(this, goods);
        goodsAdapter.setCallback(this);
        listView.setAdapter(goodsAdapter);
        commentButton = (ImageButton) getView(R.id.titlebar_right_button);
        commentButton.setImageResource(R.drawable.btn_comment_listview_selector2);
        commentButton.setVisibility(View.VISIBLE);
        commentButton.setOnClickListener(this);
        this.getView(R.id.titlebar_back).setOnClickListener(this);
        refreshLayout = (PtrClassicFrameLayout) getView(R.id.flea_market_list_ptr_frame);
        // The pull-to-refresh and load-more handlers are built around this activity.
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new MyFleaMarketPtrHandler(this));
        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.flea_market_load_more_list_container);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new MyFleaMarketLoadMoreHandler(this));
        statusView = (DataStatusView) this.getView(R.id.data_status);
        // The status view toggles the refresh layout against its loading, empty and error
        // displays; its reload goes to onReloadData.
        statusView.setDataView(refreshLayout);
        statusView.setCallback(this);
        neighborhood = UserSession.getInstance().getCurNeighborhoodInfo();
        // The first load runs as INIT, which resets the page count and shows LOADING.
        this.loadGoods(DataReqType.INIT);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending list request before teardown.
        marketLogic.cancelRequest(tag);
        super.onDestroy();
    }

    void showDeleteProgress() {
        // Shows the progress dialog with the deleting text; both delete response cases close it
        // through dismissDialog.
        showProgressDialog("正在删除...");
    }

    @Override
    public void doItemAcion(View v, int index, int action, Object obj) {
        // The row's delete button (16386) asks the same question as a long press.
        if (index == 16386) {
            // The action argument is forwarded in the position slot, so the confirm listener
            // receives it as the row position.
            onItemLongClick(null, v, action, 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // containIndex guards against positions outside goods; null entries and items whose status
        // is SHIELDING or BACKOUT do not open the detail screen.
        if (CollectionUtils.containIndex(goods, position)) {
            FleaMarketGoodsInfo g = goods.get(position);
            if (g != null) {
                MarketStatusType ms = g.getStatus();
                if ((ms == GlobalEnums.MarketStatusType.SHIELDING)
                        || ms == GlobalEnums.MarketStatusType.BACKOUT) {
                    return;
                }
            } else {
                return;
            }
            Bundle data = new Bundle();
            // The whole item is passed to the detail screen as a Serializable under
            // "extra_market_info".
            data.putSerializable("extra_market_info", goods.get(position));
            this.openActivityWithBundle(FleaMarketGoodsDetailActivity.class, data);
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
        // Any earlier confirm dialog is dismissed first, so only one is shown; the delete listener
        // is bound to the tapped position.
        DialogUtils.dimssDialog(confirmDialog);
        confirmDialog = DialogUtils.showConfirmDialog(this, getString(R.string.app_info),
                getString(R.string.msg_flea_market_deleted), getString(R.string.btn_delete),
                getString(R.string.btn_cancel), new MyFleaMarketDeleteListener(this, position));
        // Returning true consumes the long press, so the list does not also deliver an item click
        // for it.
        return true;
    }

    @Override
    public void onReloadData(View reloadView) {
        // Reload from the status view restarts from page 1 with the loading state.
        this.loadGoods(DataReqType.INIT);
    }
}
