/*
 * Shows one tab of the user's orders as a paged list with pull-to-refresh and load-more, and runs
 * per-order actions: paying, cancelling, confirming receipt, and opening the evaluation, detail
 * and logistics screens. loadData builds a ten-item query and sends it through ShopApi. Replies
 * arrive as messages in handleMessage, which keeps only those whose invoker equals the latest
 * startTime and whose int argument equals this tab's value, then updates orders, the adapter and
 * the status view. loadData and handleMessage share the page counter flags: one reads it to pick a
 * page, the other advances or resets it. Cancel and receipt go through confirm listeners that
 * write the request ids handleMessage and onCancel later match.
 */
package cn.albeza.community.ui.mine.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.OrderInfo;
import cn.albeza.community.logic.api.mine.data.model.LogisticsInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.model.PayInfo;
import cn.albeza.community.logic.model.WebInfo;
import cn.albeza.community.ui.basic.BasicLazyFragment;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.basic.view.dialog.ConfirmDialog;
import cn.albeza.community.ui.common.BrowseWebActivity;
import cn.albeza.community.ui.life.adapter.OrderListAdapter;
import cn.albeza.community.ui.mine.OrderDetailActivity;
import cn.albeza.community.ui.mine.OrdersEvaInfoActivity;
import cn.albeza.community.ui.payment.PayActivity;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;
import cn.albeza.platform.base.manager.LogicManager;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends BasicLazyFragment implements AdapterView.OnItemClickListener, ItemActionListener, ReloadCallback {

    /**
     * Package-visible so the refresh handler can check whether the list is scrolled to its top.
     */
    ListView listView;

    /**
     * Package-visible so the refresh handler can set the minimum loading time and close the
     * header.
     */
    PtrClassicFrameLayout refreshLayout;

    private LoadMoreListViewContainer loadMoreContainer;

    private DataStatusView dataStatusView;

    /**
     * Read from the extra_order_type argument in initView. It is sent with every request and
     * compared with each reply's int argument, so replies meant for other tabs are dropped.
     */
    GlobalEnums.OrderTabType orderTab;

    private OrderListAdapter adapter;

    /**
     * The same list object is handed to the adapter. Replies clear it or append to it, and clicks
     * index into it by position.
     */
    private List<OrderInfo> orders = new ArrayList<>();
    private QueryInfo queryInfo;

    /**
     * Set in initLogic; the confirm listeners use it too.
     */
    ShopApi orderLogic;

    /**
     * Both start as the creation time and are replaced by the confirm listeners each time they
     * send a request. handleMessage compares a failure reply's invoker with them.
     */
    String cancelRequestId = String.valueOf(System.currentTimeMillis());
    String receiptRequestId = String.valueOf(System.currentTimeMillis());

    /**
     * Handle returned by the last cancel or receipt call; onCancel aborts it when the matching
     * progress dialog is dismissed.
     */
    String actionRequestId;
    /**
     * Kept so that a dialog still showing is dismissed before a new one takes its place.
     */
    private ConfirmDialog cancelDialog;
    private ConfirmDialog receiptDialog;

    /**
     * Starts a list request of the given kind, replacing any list request still running.
     */
    void loadData(GlobalEnums.DataReqType type) {

        // New invoker id for this request; handleMessage ignores replies that carry an older one.
        startTime = String.valueOf(System.currentTimeMillis());

        // Cancels the previous list request so an older page cannot arrive after a newer one.
        orderLogic.cancelRequest(tag);

        // pages start at 1; flags counts the pages loaded so far
        int page = flags;
        switch (type) {
            case INIT:
                // INIT resets the counter at once and shows the loading state.
                flags = 0;
                page = 1;
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
                break;
            case REFRESH:
                // REFRESH asks for page 1 but leaves flags alone until the reply arrives; both the
                // success and failure paths reset it there.
                page = 1;
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
            case MORE:
                // Example: after two loaded pages flags is 2, so MORE asks for page 3.
                page = flags + 1;
                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                break;
        }

        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(page);
        // The page size of 10 is also the threshold handleMessage uses to decide whether another
        // page may follow.
        queryInfo.setPageSize(10);
        queryInfo.setOrderBy("orderTime");
        queryInfo.setOrderType("desc");

        Map<String, String> param = new HashMap<>();
        // The tab's code, the current user id and a fixed order type go into the key map sent with
        // the query.
        param.put("statusTotal", orderTab.getCode());
        param.put("memberNo", UserSession.getInstance().getUserID());
        param.put("orderType", "GENERAL");


        queryInfo.setKeyMap(param);

        // The returned tag is what the next loadData and onDestroy cancel.
        tag = orderLogic.getOrderList(startTime, orderTab, type, queryInfo);
    }

    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that arrive before the lazy load has run are ignored.
        if (!lazyLoaded) {
            return;
        }
        RespInfo resp = getRespInfo(msg);
        switch (msg.what) {
            // order list loaded
            case 1610612788:
                // Only the reply to the latest loadData for this tab is used.
                if ((resp != null) && startTime.equals(resp.getInvoker()) && orderTab.getVal() == resp.getIntArg1()) {
                    if (resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                        // A refresh restarts the count; the increment below then makes it 1 when
                        // the first page has items.
                        flags = 0;
                        refreshLayout.refreshComplete();
                    }
                    ArrayList<OrderInfo> list = (ArrayList<OrderInfo>) resp.getData();
                    if (CollectionUtils.isNotEmpty(list)) {
                        // Marks this page as loaded, so the next MORE asks for the page after it.
                        flags ++;
                        if (resp.reqDataType == GlobalEnums.DataReqType.INIT
                                || resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                            // INIT and REFRESH replace the list; MORE appends to it.
                            orders.clear();
                        }
                        orders.addAll(list);
                        adapter.setList(orders);
                        // A full page of 10 may have more behind it, and fewer means the end.
                        // Example: 7 items turns load-more off, 10 keeps it on.
                        loadMoreContainer.loadMoreFinish(false, (list.size() >= 10));
                        dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);

                    } else {
                        switch (resp.reqDataType) {
                            case INIT:
                            case REFRESH:
                                orders.clear();
                                adapter.setList(orders);
                                // An empty first page shows the empty state instead of the list.
                                dataStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
                                break;
                            case MORE:
                                // An empty MORE page ends load-more and does not advance flags.
                                loadMoreContainer.loadMoreFinish(false, false);
                                break;
                        }
                    }
                }
                break;
            // order list failed to load
            case 1610612789:
                if ((resp != null) && startTime.equals(resp.getInvoker()) && orderTab.getVal() == resp.getIntArg1()) {
                    switch (resp.reqDataType) {
                        case INIT:
                        case REFRESH:
                            if (resp.reqDataType == GlobalEnums.DataReqType.REFRESH) {
                                // flags becomes 0 here as the list is cleared, so a later MORE
                                // requests page 1.
                                flags = 0;
                                refreshLayout.refreshComplete();
                            }
                            orders.clear();
                            adapter.setList(orders);
                            // The status view receives the reply together with the error state.
                            dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, resp);
                            break;
                        case MORE:
                            // A failed MORE leaves the list and flags unchanged, so a retry asks
                            // for the same page again.
                            loadMoreContainer.loadMoreError(0, "");
                            break;
                    }
                }
                break;
            case 1610612792:
                // This message reloads only the ALL and WAIT_PAY tabs, closing any progress dialog
                // first; other tabs ignore it.
                if ((orderTab == GlobalEnums.OrderTabType.ALL) || (orderTab == GlobalEnums.OrderTabType.WAIT_PAY)) {
                    dismissDialog();
                    loadData(GlobalEnums.DataReqType.REFRESH);
                }
                break;
            // cancel request failed
            case 1610612793:
                // The match uses the id set by the cancel listener, so only the tab that sent the
                // cancel reports the error.
                if (cancelRequestId.equals(resp.getInvoker()) && orderTab.getVal() == resp.getIntArg1()) {
                    dismissDialog();
                    showErrorMsg(resp);
                }
                break;
            case 1610612796:
                // Reloads only the ALL and WAIT_RECEIVE tabs after closing the progress dialog.
                if ((orderTab == GlobalEnums.OrderTabType.ALL) || (orderTab == GlobalEnums.OrderTabType.WAIT_RECEIVE)) {
                    dismissDialog();
                    loadData(GlobalEnums.DataReqType.REFRESH);
                }
                break;
            // receipt request failed
            case 1610612797:
                // The match uses the id set by the receipt listener, so other tabs stay silent.
                if (receiptRequestId.equals(resp.getInvoker()) && orderTab.getVal() == resp.getIntArg1()) {
                    dismissDialog();
                    showErrorMsg(resp);
                }
                break;

            case 1610612794:
                // Reloads only the ALL and WAIT_EVA tabs.
                if ((orderTab == GlobalEnums.OrderTabType.ALL) || (orderTab == GlobalEnums.OrderTabType.WAIT_EVA)) {
                    dismissDialog();
                    loadData(GlobalEnums.DataReqType.REFRESH);
                }
                break;
            case 1610612795:
                // Unlike the other failure cases, this one compares only the tab, not an invoker
                // id.
                if (orderTab.getVal() == resp.getIntArg1()) {
                    dismissDialog();
                    showErrorMsg(resp);
                }
                break;

            case 1610612802:
                // Same handling as the case above: a refresh of the ALL and WAIT_EVA tabs.
                if ((orderTab == GlobalEnums.OrderTabType.ALL) || (orderTab == GlobalEnums.OrderTabType.WAIT_EVA)) {
                    dismissDialog();
                    loadData(GlobalEnums.DataReqType.REFRESH);
                }
                break;

            default:

        }
    }

    @Override
    public void doItemAcion(View v, int action, int position, Object data) {

        // data is the tapped item, cast here for the cancel, receipt and logistics actions.
        OrderInfo info = (OrderInfo) data;
        Bundle bundle = new Bundle();
        switch (action) {
            case 16404:
                // Opens the pay screen with a PayInfo that is marked as an order payment and wraps
                // the item.
                PayInfo payInfo = new PayInfo();
                payInfo.setType(GlobalEnums.PayBusinessType.ORDER);
                payInfo.setObj(data);
                bundle.putSerializable("extra_user_property", payInfo);
                openActivityWithBundle(PayActivity.class, bundle);
                break;

            case 16403:
                // Dismisses any earlier cancel dialog; the listener sends the request only when
                // the user confirms.
                DialogUtils.dimssDialog(cancelDialog);
                cancelDialog = DialogUtils.showConfirmDialog(context, getString(R.string.confirm_dialog_tip), getString(R.string.cancel_order_title), new OrderCancelConfirmListener(this, info));
                break;

            case 16399:
                DialogUtils.dimssDialog(receiptDialog);
                receiptDialog = DialogUtils.showConfirmDialog(context, getString(R.string.confirm_dialog_tip), getString(R.string.confirm_order_title), new OrderReceiptConfirmListener(this, info));
                break;

            case 16388:
                // This takes the order by position from orders rather than from the data argument.
                bundle.putSerializable("extra_order_list_data", orders.get(position));
                openActivityWithBundle(OrdersEvaInfoActivity.class, bundle);
                break;

            case 16406:
                LogisticsInfo logisticsInfo = info.getLogisticsInfo();
                // A tracking number is required; without one only a toast is shown.
                if (logisticsInfo != null && StringUtils.isNotEmpty(logisticsInfo.getOrderNo())) {
                    WebInfo webInfo = new WebInfo();
                    webInfo.setTitle("物流信息");
                    Logger.d("OrderListFragment", "logisticsInfo = " + logisticsInfo);
                    // The company id and tracking number are filled into the query of an external
                    // tracking page, which BrowseWebActivity then shows.
                    webInfo.setUrl(String.format("http://m.kuaidi100.com/index_all.html?type=%s&postid=%s#result", logisticsInfo.getCompanyId(), logisticsInfo.getOrderNo()));
                    bundle.putSerializable("extra_browse_web_info", webInfo);
                    KeyboardUtils.openActivity(context, BrowseWebActivity.class, bundle);
                } else {
                    showToast("物流信息异常!");
                }
                break;
        }
    }

    @Override
    protected final void initView() {
        // Reads the tab from the int argument extra_order_type.
        orderTab = GlobalEnums.OrderTabType.enumOf(getArguments().getInt("extra_order_type"));
    }

    @Override
    protected final void initData() {
        // Wires up the list, pull-to-refresh and load-more views. Their handlers call back into
        // loadData through the package-visible fields.
        listView = (ListView) getView(R.id.list);
        adapter = new OrderListAdapter(context, orders);
        adapter.setOrderTabType(orderTab);
        adapter.setCallback(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        refreshLayout = (PtrClassicFrameLayout) getView(R.id.refresh_layout);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new OrderListRefreshHandler(this));

        loadMoreContainer = (LoadMoreListViewContainer) getView(R.id.load_more);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new OrderListLoadMoreHandler(this));

        dataStatusView = (DataStatusView) getView(R.id.data_status);
        // The status view switches between the list and its loading, empty and error states.
        dataStatusView.setDataView(listView);
        dataStatusView.setCallback(this);
    }

    @Override
    protected final void initListener() {
        // The first load; loadData needs orderTab, orderLogic and the views to be set already.
        loadData(GlobalEnums.DataReqType.INIT);
    }

    @Override
    protected final int getContentLayoutId() {
        return R.layout.pulltorefresh_list;
    }

    @Override
    protected final void initLogic() {
        orderLogic = LogicManager.getLogicByClass(ShopApi.class);
    }

    @Override
    public void onCancel(int action, DialogInterface dialog) {
        super.onCancel(action, dialog);
        switch (action) {
            // Dismissing either progress dialog aborts the pending cancel or receipt request.
            case 24582:
            case 24587:
                orderLogic.cancelRequest(actionRequestId);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the list request still in flight before the base class tears down.
        orderLogic.cancelRequest(tag);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Opens the detail screen for the tapped order's number.
        bundle.putSerializable("extra_order_id", orders.get(position).getOrderNo());
        openActivityWithBundle(OrderDetailActivity.class, bundle);
    }

    @Override
    public void onReloadData(View view) {
        // A reload from the status view restarts at page 1 and shows the loading state.
        loadData(GlobalEnums.DataReqType.INIT);
    }
}
