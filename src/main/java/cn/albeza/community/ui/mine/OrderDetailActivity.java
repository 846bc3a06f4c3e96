/*
 * Shows the detail screen for one order. onCreate reads the order id from the intent and calls
 * loadOrderDetail, which shows a loading state and sends a one-row query through ShopApi.
 * handleMessage takes the reply and fills the goods list, amounts, address and status, then
 * chooses which action buttons to show from the order status. onClick wires those buttons to
 * payment, logistics, evaluation and shop screens, or to confirm dialogs for cancelling and
 * receiving. Replies to cancel and receive are matched by cancelInvokerId and receiveInvokerId,
 * and the screen closes on success.
 */
package cn.albeza.community.ui.mine;

import cn.albeza.community.common.GlobalEnums;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.GlobalEnums.OrderStatus;
import cn.albeza.community.common.GlobalEnums.PayBusinessType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.OrderInfo;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.community.logic.api.mine.data.model.LogisticsInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.model.PayInfo;
import cn.albeza.community.logic.model.WebInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.basic.view.dialog.ConfirmDialog;
import cn.albeza.community.ui.common.BrowseWebActivity;
import cn.albeza.community.ui.life.OnlineGoodsInfoActivity;
import cn.albeza.community.ui.life.OnlineShopActivity;
import cn.albeza.community.ui.life.adapter.OrderAdapter;
import cn.albeza.community.ui.payment.PayActivity;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Title: OrderDetailActivity.java
 * @Package cn.albeza.community.ui.mine
 * @Description: 订单详情
 */
public class OrderDetailActivity extends BasicActivity implements
        AdapterView.OnItemClickListener, ReloadCallback {

    private ImageView statusIcon; // 订单状态图标

    private TextView statusText; // 订单状态文字

    private TextView nameText; // 联系人姓名

    private TextView phoneText; // 联系人联系电话

    private TextView addressText; // 联系人地址

    private TextView priceText; // 订单金额文本

    private Button payButton; // 支付按钮

    private Button cancelOrderButton; // 取消订单按钮

    private Button receiveButton; // 收货按钮

    private Button logisticsButton; // 物流查看按钮

    private Button evaluateButton; // 评价按钮

    private ListView goodsListView; // 商品列表

    private DataStatusView dataStatusView;

    private ScrollView scrollView;

    /**
     * Order service fetched from LogicManager in initLogic; it sends the detail query and cancels
     * pending requests by tag.
     */
    ShopApi orderLogic;

    private String orderId; // 订单ID

    /**
     * Set from the first row of a successful detail reply; read by the button handlers in onClick
     * and by onItemClick.
     */
    OrderInfo order;

    /**
     * Backing list for goodsAdapter; each successful detail reply appends the loaded order to it
     * before a new adapter is built over it.
     */
    private List<OrderInfo> goodsList;

    /**
     * Contact address from the loaded order, or null when the order carries none.
     */
    private AddressInfo address;

    private OrderAdapter goodsAdapter;

    // 数据查询组对象
    private QueryInfo queryInfo;

    /**
     * Invoker id that cancel-order replies must carry to be handled in handleMessage; set once,
     * when the activity is constructed, from the current time in milliseconds.
     */
    String cancelInvokerId = String.valueOf(System.currentTimeMillis());

    /**
     * Invoker id that receipt-confirmation replies must carry to be handled in handleMessage; set
     * once, when the activity is constructed.
     */
    String receiveInvokerId = String.valueOf(System.currentTimeMillis());

    /**
     * Kept so that a repeated tap on the receive button dismisses the earlier dialog before a new
     * one is shown.
     */
    private ConfirmDialog receiveDialog;

    /**
     * Kept so that a repeated tap on the cancel button dismisses the earlier dialog before a new
     * one is shown.
     */
    private ConfirmDialog cancelDialog;

    /**
     * Routes every reply by message code. Each branch acts only when the reply's invoker matches
     * the id of its own request, so replies meant for other requests are ignored.
     */
    @Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // getRespInfo may yield null, so every branch below checks respInfo before using it.
        RespInfo respInfo = getRespInfo(msg);
        switch (msg.what) {
            // Only the reply to the latest loadOrderDetail call is used: its invoker must equal
            // startTime, which loadOrderDetail resets before each query.
            case 1610612800:
                // #query order detail on success
                if (respInfo != null && startTime.equals(respInfo.getInvoker())) {
                    // The reply data is cast unchecked to a list of orders. The query asks for a
                    // page size of 1, so only the first row is read.
                    @SuppressWarnings("unchecked")
                    ArrayList<OrderInfo> data = (ArrayList<OrderInfo>) respInfo
                            .getData();
                    // 没有可操作按钮时隐藏按钮栏
                    boolean noActions = true;
                    // A null or empty result means the order was not found, so the else branch
                    // shows a toast and closes the screen.
                    if (CollectionUtils.isNotEmpty(data)) {
                        order = data.get(0);
                        // Replaces the LOADING state that loadOrderDetail set.
                        dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
                        goodsList.add(order);
                        goodsAdapter = new OrderAdapter(OrderDetailActivity.this,
                                goodsList);
                        goodsListView.setAdapter(goodsAdapter);
                        // 更新实付款金额
                        String payPrice = getString(R.string.money_text_format,
                                StringUtils.getDefaultNumber(order.getTotalMoney()));
                        // The same formatted total is written both to the list-item price and to
                        // the shop total, so the two always agree.
                        TextView payPriceTextView = getView(R.id.order_list_item_price);
                        payPriceTextView.setText(payPrice);
                        TextView priceTextView = getView(R.id.order_detail_view_shop_total_prive);
                        priceTextView.setText(payPrice); // 更新总额
                        // Shipping fee in the money format; the same value is shown again below in
                        // the transport-fee format.
                        TextView transportFeeTextView = getView(R.id.order_detail_transport_fee);
                        transportFeeTextView.setText(getString(
                                    R.string.money_text_format, StringUtils
                                            .getDefaultNumber(order.getTransportFee())));
                        TextView orderIdTextView = getView(R.id.order_detail_id);
                        orderIdTextView.setText(order.getOrderNo());
                        TextView orderDateTextView = getView(R.id.order_detail_date);
                        orderDateTextView.setText(order.getCreateDatetime());
                        // The total's label depends on the fee. Any fee above zero, such as 8.0,
                        // picks the label that says the amount includes freight; a fee of 0.0
                        // picks the plain label.
                        if (order.getTransportFee() > 0.0d) {
                            TextView textTextView = getView(R.id.order_detail_total_price_text_tv);
                            textTextView.setText("实付款(含运费):");
                        } else {
                            TextView textTextView = getView(R.id.order_detail_total_price_text_tv);
                            textTextView.setText("实付款:");
                        }
                        TextView transportPriceTextView = getView(R.id.order_detail_transport_fee_tv);
                        transportPriceTextView
                                .setText(getString(R.string.order_transport_fee_format, StringUtils
                                        .getCashNumber(order.getTransportFee())));
                        // 设置商品数目
                        int goodsNum = 0;
                        // The item count is the sum of saledNum over the non-null goods. For
                        // example, goods sold 2 and 3 give 5; with no goods the count stays 0.
                        if (order != null
                                && CollectionUtils.isNotEmpty(order.getGoodsList())) {
                            for (GoodsInfo goodsInfo : order.getGoodsList()) {
                                if (goodsInfo != null) {
                                    goodsNum += goodsInfo.getSaledNum();
                                }
                            }
                        }
                        // Highlights the digits of the count inside the formatted text, using the
                        // order highlight colour.
                        SpannableStringBuilder goodsNumSpan = StringUtils.getHighlightText(
                                getString(R.string.order_goods_count_format, goodsNum),
                                String.valueOf(goodsNum),
                                getResources().getColor(R.color.order_highlight));
                        TextView goodsNumTextView = getView(R.id.order_pay_list_sum_tv);
                        goodsNumTextView.setText(goodsNumSpan);
                        // 设置商品总价
                        double price = Math.abs(order.getTotalMoney()
                                - order.getTransportFee());
                        // The goods subtotal is the absolute difference between total and fee. For
                        // example, a total of 58.00 with a fee of 8.00 gives 50.00; abs keeps the
                        // value positive if the fee is larger than the total.
                        String priceString = StringUtils.getCashNumber(price);
                        SpannableStringBuilder priceSpan = StringUtils.getHighlightText(
                                getString(R.string.order_total_price_format, priceString),
                                priceString,
                                getResources().getColor(R.color.order_highlight));
                        TextView priceSumTextView = getView(R.id.order_pay_goods_total_price_tv);
                        priceSumTextView.setText(priceSpan);

                        // 设置地址信息
                        address = order.getAddrInfo();
                        // When there is no address info, each contact field shows the "none" text
                        // instead.
                        if (CollectionUtils.isNotEmpty(address)) {
                            nameText.setText(address.getUserName());
                            phoneText.setText(address.getPhoneNumber());
                            addressText.setText(address.getUserAddress());
                        } else {
                            nameText.setText(R.string.text_none);
                            phoneText.setText(R.string.text_none);
                            addressText.setText(R.string.text_none);
                        }

                        // 根据订单状态加载显示的内容
                        GlobalEnums.OrderStatus status = order.getOrderStatus();
                        // The status sets the label, icon and buttons. noActions then decides
                        // whether the action bar and evaluation row are shown; a null status is
                        // treated as finished, with no buttons.
                        if (status != null) {
                            switch (status) {
                                // Awaiting payment: pay is styled as the main button and cancel as
                                // the minor one, and the bar is shown.
                                case WAIT_PAY:
                                    statusText
                                            .setText(R.string.order_detail_status_wait_pay);
                                    statusIcon.setImageResource(GlobalEnums.OrderStatus.WAIT_PAY
                                            .getIconId());
                                    payButton.setVisibility(View.VISIBLE);
                                    cancelOrderButton.setVisibility(View.VISIBLE);
                                    logisticsButton.setVisibility(View.GONE);
                                    evaluateButton.setVisibility(View.GONE);
                                    receiveButton.setVisibility(View.GONE);

                                    // 设置按钮颜色
                                    payButton
                                            .setBackgroundResource(R.drawable.order_btn_bg_main);
                                    cancelOrderButton
                                            .setBackgroundResource(R.drawable.order_btn_bg_minor);
                                    noActions = false;
                                    break;

                                // Cancelled: every button is hidden and noActions keeps its
                                // initial true, so the bar is hidden too.
                                case CANCELED:
                                    statusText.setText(R.string.order_detail_status_canceled);
                                    statusIcon.setImageResource(GlobalEnums.OrderStatus.CANCELED
                                            .getIconId());
                                    payButton.setVisibility(View.GONE);
                                    cancelOrderButton.setVisibility(View.GONE);
                                    logisticsButton.setVisibility(View.GONE);
                                    evaluateButton.setVisibility(View.GONE);
                                    receiveButton.setVisibility(View.GONE);
                                    break;

                                // Awaiting shipment: no button applies, so noActions stays true
                                // and the bar is hidden.
                                case WAIT_SEND:
                                    statusText.setText(R.string.order_detail_status_wait_send);
                                    statusIcon.setImageResource(GlobalEnums.OrderStatus.WAIT_SEND
                                            .getIconId());
                                    payButton.setVisibility(View.GONE);
                                    cancelOrderButton.setVisibility(View.GONE);
                                    logisticsButton.setVisibility(View.GONE);
                                    evaluateButton.setVisibility(View.GONE);
                                    receiveButton.setVisibility(View.GONE);
                                    break;

                                // Awaiting receipt: logistics is the main button and receive is
                                // the minor one.
                                case WAIT_RECEIVE:
                                    statusText
                                            .setText(R.string.order_detail_status_wait_receive);
                                    statusIcon
                                            .setImageResource(GlobalEnums.OrderStatus.WAIT_RECEIVE
                                                    .getIconId());
                                    payButton.setVisibility(View.GONE);
                                    cancelOrderButton.setVisibility(View.GONE);
                                    logisticsButton.setVisibility(View.VISIBLE);
                                    evaluateButton.setVisibility(View.GONE);
                                    receiveButton.setVisibility(View.VISIBLE);

                                    // 设置按钮颜色
                                    logisticsButton
                                            .setBackgroundResource(R.drawable.order_btn_bg_main);
                                    receiveButton
                                            .setBackgroundResource(R.drawable.order_btn_bg_minor);
                                    noActions = false;
                                    break;

                                // Awaiting evaluation shows the finished label, but only the
                                // evaluate button is visible.
                                case WAIT_EVA:
                                    statusText.setText(R.string.order_detail_status_finished);
                                    statusIcon.setImageResource(GlobalEnums.OrderStatus.WAIT_EVA
                                            .getIconId());
                                    payButton.setVisibility(View.GONE);
                                    cancelOrderButton.setVisibility(View.GONE);
                                    logisticsButton.setVisibility(View.GONE);
                                    evaluateButton.setVisibility(View.VISIBLE);
                                    receiveButton.setVisibility(View.GONE);
                                    // 设置按钮颜色
                                    evaluateButton
                                            .setBackgroundResource(R.drawable.order_btn_bg_minor);
                                    noActions = false;
                                    break;

                                case FINISHED:
                                    noActions = true;
                                    statusText
                                            .setText(R.string.order_detail_status_finished);
                                    statusIcon.setImageResource(GlobalEnums.OrderStatus.FINISHED
                                            .getIconId());
                                    payButton.setVisibility(View.GONE);
                                    cancelOrderButton.setVisibility(View.GONE);
                                    logisticsButton.setVisibility(View.GONE);
                                    evaluateButton.setVisibility(View.GONE);
                                    receiveButton.setVisibility(View.GONE);
                                    break;

                                // Any other status leaves the labels and buttons untouched but
                                // keeps the action bar visible.
                                default:
                                    noActions = false;
                                    break;
                            }
                        } else { // 兼容，把没有状态的订单设成已评论状态
                            noActions = true;
                            statusText.setText(R.string.order_detail_status_finished);
                            statusIcon.setImageResource(GlobalEnums.OrderStatus.FINISHED
                                    .getIconId());
                            payButton.setVisibility(View.GONE);
                            cancelOrderButton.setVisibility(View.GONE);
                            logisticsButton.setVisibility(View.GONE);
                            evaluateButton.setVisibility(View.GONE);
                            receiveButton.setVisibility(View.GONE);
                        }

                        // Applies noActions. For example, CANCELED leaves it true, so the bar and
                        // evaluation row are gone; WAIT_PAY sets it false, so both are shown.
                        getView(R.id.order_detail_action_bar)
                                .setVisibility(noActions ? View.GONE : View.VISIBLE);
                        getView(R.id.order_detail_order_eva)
                                .setVisibility(noActions ? View.GONE : View.VISIBLE);

                    } else {
                        ToastUtils
                                .showDefaultToast(this, "订单不存在！");
                        finish();
                    }
                }
                break;
            // Detail query failed: the status view shows the error for this reply, and its reload
            // callback (this activity) can run the query again.
            case 1610612801:
                // #query order detail on fail
                if (respInfo != null && startTime.equals(respInfo.getInvoker())) {
                    dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
                }
                break;

            // Cancel succeeded: the dialog is dismissed, a toast is shown and the screen closes.
            case 1610612792: {
                if (respInfo != null && cancelInvokerId.equals(respInfo.getInvoker())) {
                    // #取消订单
                    dismissDialog();
                    ToastUtils.showDefaultToast(this, "取消订单成功!");
                    finish();
                }
            }
                break;

            // Cancel failed: the screen stays open and showErrorMsg reports the reply.
            case 1610612793: {
                if (respInfo != null && cancelInvokerId.equals(respInfo.getInvoker())) {
                    dismissDialog();
                    showErrorMsg(respInfo);
                }
            }
                break;

            // Receipt confirmed: the dialog is dismissed, a toast is shown and the screen closes.
            case 1610612796: {
                if (respInfo != null && receiveInvokerId.equals(respInfo.getInvoker())) {
                    // #确认收货
                    dismissDialog();
                    ToastUtils.showDefaultToast(this, "确认收货成功!");
                    finish();
                }
            }
                break;

            // Receipt confirmation failed: the screen stays open and showErrorMsg reports the
            // reply.
            case 1610612797: {
                if (respInfo != null && receiveInvokerId.equals(respInfo.getInvoker())) {
                    dismissDialog();
                    showErrorMsg(respInfo);
                }
            }
                break;
        }
    }

    /**
     * Must run before loadOrderDetail, because the query and onDestroy both use orderLogic.
     */
    @Override
    protected final void initLogic() {
        orderLogic = LogicManager.getLogicByClass(ShopApi.class);
    }

    /**
     * Every action except back and continue-shopping works on the order loaded by the last
     * successful query.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
                break;

            // Sends a PayInfo of type ORDER, wrapping the current order, to PayActivity under the
            // extra_user_property key.
            case R.id.order_detail_to_pay:
                Bundle extras = new Bundle();
                PayInfo payInfo = new PayInfo();
                payInfo.setType(GlobalEnums.PayBusinessType.ORDER);
                payInfo.setObj(order);
                extras.putSerializable("extra_user_property", payInfo);
                openActivityWithBundle(PayActivity.class, extras);
                break;

            // Any open cancel dialog is dismissed first, so repeated taps leave only one. The
            // listener gets the order captured at the moment of the tap.
            case R.id.order_detail_to_cancel_order:
                final OrderInfo cancelInfo = order;
                DialogUtils.dimssDialog(cancelDialog);
                cancelDialog = DialogUtils.showConfirmDialog(OrderDetailActivity.this,
                        getString(R.string.dialog_title_tip),
                        getString(R.string.confirm_cancel_order_message),
                        new OrderCancelConfirmListener(this, cancelInfo));
                break;
            // Logistics needs a non-empty tracking number. The tracking page URL is built from the
            // company id and that number and opened in BrowseWebActivity; otherwise a toast
            // reports a logistics error.
            case R.id.order_detail_to_logistics:
                // 物流查看
                LogisticsInfo logisticsInfo = order.getLogisticsInfo();
                if (logisticsInfo != null
                        && StringUtils.isNotEmpty(logisticsInfo.getOrderNo())) {
                    WebInfo webInfo = new WebInfo();
                    webInfo.setTitle("物流信息");
                    webInfo.setUrl(String.format(
                                    "http://m.kuaidi100.com/index_all.html?type=%s&postid=%s#result",
                                    logisticsInfo.getCompanyId(), logisticsInfo.getOrderNo()));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_browse_web_info",
                            webInfo);
                    KeyboardUtils.openActivity(this, BrowseWebActivity.class, bundle);
                } else {
                    ToastUtils.showDefaultToast(this, "物流信息异常!");
                }
                break;
            // Same pattern as cancel: the earlier dialog is dismissed and the listener gets the
            // order captured at tap time.
            case R.id.order_detail_to_order_receive:
                // 收货
                final OrderInfo recvInfo = order;
                DialogUtils.dimssDialog(receiveDialog);
                receiveDialog = DialogUtils.showConfirmDialog(OrderDetailActivity.this,
                        getString(R.string.dialog_title_tip),
                        getString(R.string.confirm_receive_message),
                        new OrderReceiptConfirmListener(this, recvInfo));
                break;
            // Passes the order to OrdersEvaInfoActivity under the extra_order_list_data key.
            case R.id.order_detail_to_order_eva:
                Bundle evaExtras = new Bundle();
                evaExtras.putSerializable("extra_order_list_data",
                        order);
                openActivityWithBundle(OrdersEvaInfoActivity.class, evaExtras);
                break;
            case R.id.order_detail_buy_continue_shopping:
                openActivity(OnlineShopActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * Views and listeners are bound before the query starts, because handleMessage writes to these
     * fields. The intent must carry extras, and an empty extra_order_id closes the screen with a
     * toast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        getView(R.id.title_back_btn).setOnClickListener(this);

        TextView titleTextView = getView(R.id.title_bar_title_tv);
        titleTextView.setText("订单详情");

        // 实例化控件
        goodsListView = (ListView) getView(R.id.order_detail_list); // 商品列表
        goodsListView.setOnItemClickListener(this);
        statusIcon = (ImageView) getView(R.id.order_detail_status_img); // 状态图标
        statusText = (TextView) getView(R.id.order_detail_status_text); // 状态文字
        nameText = (TextView) getView(R.id.order_detail_shipping_name_tv); // 联系人姓名
        phoneText = (TextView) getView(R.id.order_detail_shipping_phone_tv); // 联系人电话
        addressText = (TextView) getView(R.id.order_detail_shipping_address_tv); // 联系人地址
        priceText = (TextView) getView(R.id.order_detail_price_tv); // 金额
        scrollView = (ScrollView) getView(R.id.order_detail_content_rl);
        dataStatusView = (DataStatusView) getView(R.id.data_status_view);
        // Registers the scroll view as the status view's data view, and this activity as its
        // reload callback.
        dataStatusView.setDataView(scrollView);
        dataStatusView.setCallback(this);

        payButton = (Button) getView(R.id.order_detail_to_pay); // 付款按钮
        logisticsButton = (Button) getView(R.id.order_detail_to_logistics); // 物流按钮
        cancelOrderButton = (Button) getView(R.id.order_detail_to_cancel_order); // 取消订单按钮
        evaluateButton = (Button) getView(R.id.order_detail_to_order_eva);//评价按钮
        receiveButton = (Button) getView(R.id.order_detail_to_order_receive);//确认收货按钮

        getView(R.id.order_detail_buy_continue_shopping).setOnClickListener(this);//继续购买按钮

        // 设置监听
        payButton.setOnClickListener(this);
        logisticsButton.setOnClickListener(this);
        cancelOrderButton.setOnClickListener(this);
        evaluateButton.setOnClickListener(this);
        receiveButton.setOnClickListener(this);

        // Created before any reply can arrive, because handleMessage appends to it.
        goodsList = new ArrayList<OrderInfo>();
        orderId = getIntent().getExtras().getString("extra_order_id");

        if (StringUtils.isNotEmpty(orderId)) {
            loadOrderDetail();
        } else {
            ToastUtils.showDefaultToast(this, "订单不存在！");
            finish();
        }
    }

    /**
     * Cancels the request tagged by the last loadOrderDetail before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        orderLogic.cancelRequest(tag);
        super.onDestroy();
    }

    /**
     * Opens the goods detail for the tapped row, using the row position as an index into the
     * order's goods list. It does nothing until an order has loaded.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view,
                                      int position, long id) {
        if (order != null) {
            Bundle extras = new Bundle();
            extras.putSerializable("extra_onlineshop_goods_id",
                    (Serializable) order.getGoodsList().get(position));
            openActivityWithBundle(OnlineGoodsInfoActivity.class, extras);
        }
    }

    /**
     * Reload from the error state simply reruns the same query.
     */
    @Override
    public void onReloadData(View view) {
        loadOrderDetail();
    }




    // ------------------------- Method -------------------------

    /**
     * 
     * @MethodName: loadOrderDetail
     * @Description: 加载订单详情
     */
    private void loadOrderDetail() {
        //1、显示Loading并加载数据
        dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);

        // A fresh startTime stamps this request, so replies to any earlier query no longer match
        // and are dropped in handleMessage.
        startTime = String.valueOf(System.currentTimeMillis());
        // Cancels the previous request by its tag before a new one is sent.
        orderLogic.cancelRequest(tag);
        // Asks for page 1 with page size 1, keyed by the session's member number, this order
        // number and order type GENERAL.
        queryInfo = new QueryInfo();
        queryInfo.setPageNumber(1);
        queryInfo.setPageSize(1);
        Map<String, String> map = new HashMap<String, String>();
        map.put("memberNo", UserSession.getInstance().getUserID());
        map.put("orderNo", orderId);
        map.put("orderType", "GENERAL");
        queryInfo.setKeyMap(map);
        // The returned tag is kept so that the next load and onDestroy can cancel this request.
        tag = orderLogic.getOrderDetail(startTime, queryInfo);
    }
}
