/*
 * Lists the current user's payment records and opens the detail screen for a tapped row. onCreate
 * binds the list and the status view, then loadData asks PaymentApi for the user's records and
 * keeps the returned tag. The reply comes back through handleMessage, which routes it to a success
 * handler or a failure handler; these set the status view to normal, empty or error. A reload from
 * the status view sets it to loading and queries again. The tag lets a cancelled dialog or
 * onDestroy cancel the pending request.
 */
package cn.albeza.community.ui.payment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.PayStatInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.payment.PaymentApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.payment.adapter.PayStatAdapter;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import java.util.List;

/**
 * @Description:缴费记录
 *
 */
public class PaymentStatisticsActivity extends BasicActivity implements ItemActionListener,ReloadCallback {
	
	private TextView titleText;
	private ListView listView;
	private DataStatusView dataStatusView;
	private PayStatAdapter adapter;
    /**
     * Last list received; item clicks index into it by position, which lines up because the
     * adapter is built from this same list.
     */
    private List<PayStatInfo> payStatInfos;
	private PaymentApi paymentLogic;

	@Override
	protected final void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    RespInfo resp = getRespInfo(msg);
	    // Each of the two message codes goes to its own handler; any other code gets no handling
	    // beyond the superclass call.
	    switch (msg.what) {
		case 1073741863:
			onGetPaymentStaticSuccess(resp);
			break;
		case 1073741864:
			onGetPaymentStaticFailure(resp);
			break;
       }
	}

	@Override
	public void doItemAcion(View convertView, int type, int pos, Object data) {
		switch (type) {
		// Only this action type is handled; it passes the tapped record under the key
		// PaymentDetailActivity reads.
		case 16405:
			Bundle bundle = new Bundle();
			if(CollectionUtils.isNotEmpty(payStatInfos)){
				bundle.putSerializable("extra_user_payment_static", payStatInfos.get(pos));
	        	openActivityWithBundle(PaymentDetailActivity.class, bundle);
			}
			break;
	    }
	}


	public void initData() {
        loadData();
	}
	
	public void initView() {
		titleText = getView(R.id.text_view_title);
		titleText.setText(getString(R.string.title_pay_history_title));
		getView(R.id.action_btn_left).setOnClickListener(this);
		
		listView = getView(R.id.list_view_payment_list);
		dataStatusView = getView(R.id.view_data_status);
		dataStatusView.setDataView(listView);
		dataStatusView.setCallback(this);
	}

	@Override
	protected final void initLogic() {
		paymentLogic = LogicManager.getLogicByClass(PaymentApi.class);
	}
	
	public void loadData(){
		// Relies on paymentLogic having been set in initLogic; the returned tag is stored so the
		// request can be cancelled later.
		tag = paymentLogic.queryPaymentStatic(UserSession.getInstance().getUserID());
	}
	
	@Override
    public void onCancel(int dialogId, DialogInterface dialog) {
        super.onCancel(dialogId, dialog);
        switch (dialogId) {
        case 16385:
        	paymentLogic.cancelRequest(tag);
            break;
        }
    }

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.action_btn_left://返回
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_list);

		initView();
		initData();
	}
	
	@Override
	public void onDestroy() {
		// Cancels the pending query before the superclass teardown, so a late reply is not
		// handled.
		paymentLogic.cancelRequest(tag);
		super.onDestroy();
	}
	
	public void onGetPaymentStaticFailure(RespInfo resp){
		dismissDialog();
		dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, resp);
	}
	
	public void onGetPaymentStaticSuccess(RespInfo resp){
		dismissDialog();
		// A null response leaves the status view as it was.
		if(resp!=null){
			// Unchecked cast; the response data has to be a list of PayStatInfo.
			payStatInfos = (List<PayStatInfo>)resp.getData();
			if(CollectionUtils.isNotEmpty(payStatInfos)){
				dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
				adapter = new PayStatAdapter(this,payStatInfos);
				listView.setAdapter(adapter);
				// The callback is set after the adapter is attached, so item actions reach
				// doItemAcion.
				adapter.setCallback(this);
			}else{
				dataStatusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
			}
		}
	}

	@Override
	public void onReloadData(View view) {
		// The status view shows loading while the same query runs again.
		dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
		loadData();
	}

}
