/*
 * Shows the traffic tickets passed in through the intent and sends the selected ones to
 * PayActivity. Selection is held as archive ids in selectedArchives; on submit, checkInputInfo
 * turns them into the matching ticket objects and paymentOperation wraps those in a PayInfo. A
 * broadcast receiver is registered for the activity's lifetime.
 */
package cn.albeza.community.ui.payment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.PayBusinessType;
import cn.albeza.community.logic.api.payment.data.model.TicketOnlineComfirmInfo;
import cn.albeza.community.logic.model.PayInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.payment.adapter.TicketAdapter;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TrafficListActivity extends BasicActivity {
    private TextView titleView; // 标题
    private TicketAdapter ticketAdapter;
    private Bundle queryExtras;
    private ListView ticketListView;
    private List<TicketOnlineComfirmInfo> ticketList;
    /**
     * Rebuilt from selectedArchives on every submit, so it only holds tickets matching the current
     * selection.
     */
    private List<TicketOnlineComfirmInfo> selectedTickets = new ArrayList<TicketOnlineComfirmInfo>();
    TextView feeLabelView; // 费用标签
    TextView feeTextView; // 手续费文本
    TextView payButton; // 支付按钮
    /**
     * Sent unchanged as the payment amount; it is zero unless something assigns it before paying.
     */
    double payMoney;
    double totalFee;
    List<String> selectedArchives = new ArrayList<String>();
    private LinearLayout ticketPanel; // 罚单面板

    private BroadcastReceiver ticketBroadcastReceiver = new TrafficFineReceiver(this);

    /**
     * Cleared first so tickets from an earlier attempt never carry over. Each archive id adds
     * every ticket with that archive: with ids ["A1"] and tickets archived A1, B2, A1, two tickets
     * are added, and an id listed twice adds its ticket twice.
     */
    public boolean checkInputInfo() {
        boolean result = false;
        selectedTickets.clear();
        if (CollectionUtils.isNotEmpty(selectedArchives)) {
            for (int i = 0; i < selectedArchives.size(); i++) {
                if (CollectionUtils.isNotEmpty(ticketList)) {
                    for (int j = 0; j < ticketList.size(); j++) {
                        if (selectedArchives.get(i).equals(ticketList.get(j).getArchive())) {
                            selectedTickets.add(ticketList.get(j));
                        }
                    }
                }
            }
        }

        if (selectedTickets.size() <= 0) {
            ToastUtils.showDefaultToast(this, "最少选择一项吧~");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Wraps the value in the fee label, for example "2.00" becomes "(手续费2.00)".
     */
    public String getFee(String input) {
        StringBuffer sb = new StringBuffer();
        return sb.append("(手续费").append(input).append(")").toString();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_bar_left_btn:
                finish();
                break;
            case R.id.btn_submit: //支付
                if (checkInputInfo()) {
                    paymentOperation();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_list_activity);
        titleView = (TextView) getView(R.id.title_bar_center_text_view);
        titleView.setText(getString(R.string.title_user_fined));
        ticketListView = (ListView) getView(R.id.ticket_listview);
        ticketPanel = (LinearLayout) getView(R.id.bill_panel);
        feeLabelView = (TextView) getView(R.id.user_fee_hint_text);
        feeTextView = (TextView) getView(R.id.fine_fee_text);
        getView(R.id.title_bar_left_btn).setOnClickListener(this);
        payButton = (TextView) getView(R.id.btn_submit);
        payButton.setOnClickListener(this);
        queryExtras = getIntent().getExtras();
        if (CollectionUtils.isNotEmpty(queryExtras)) {
            ticketList = (List<TicketOnlineComfirmInfo>) queryExtras.get("extra_trafic_query_info");
            if (CollectionUtils.isNotEmpty(ticketList)) {
                ticketAdapter = new TicketAdapter(this, ticketList);
                ticketListView.setAdapter(ticketAdapter);
            }

            // The panel is shown whenever extras exist, even if no ticket list was found in them.
            ticketPanel.setVisibility(View.VISIBLE);
        } else {
            ticketPanel.setVisibility(View.GONE);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("extra_trafic_send_broad_to_trafficfineres_activity");
        // Must stay paired with the unregisterReceiver call in onDestroy; unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        registerReceiver(ticketBroadcastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(ticketBroadcastReceiver);
    }

    public void paymentOperation() {
        if (CollectionUtils.isNotEmpty(selectedTickets)) {
            Bundle bundle = new Bundle();
            PayInfo payInfo = new PayInfo();
            payInfo.setType(PayBusinessType.TRAFFIC);
            // The first selected ticket's car number serves as the payment content, and the whole
            // selection goes along as the payment object.
            payInfo.setContent(selectedTickets.get(0).getCarnumber());
            payInfo.setPayMoney(payMoney);
            payInfo.setObj(selectedTickets);
            bundle.putSerializable("extra_user_property", payInfo);
            openActivityWithBundle(PayActivity.class, bundle);
        }
    }
}
