package cn.albeza.community.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.mine.data.model.AppointmentInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.mine.MineApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.life.HouseKeepingDetailActivity;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.manager.MessageManager;
import cn.albeza.platform.util.CollectionUtils;

public class AppointmentDetailActivity extends BasicActivity{

	private MineApi appointmentLogic;
	
	private RelativeLayout storeLayout,actionLayout;
	private TextView orderNoText,orderTimeText,statusText,storeNameText,projectText,costText,serviceTimeText,phoneText,addressText;
	private ImageView statusIcon;
	private Button cancelButton;
	
	private AppointmentInfo appointment;
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Bundle extras = null;
		switch (v.getId()) {

		case R.id.tv_back:
			finish();
			break;
		case R.id.rl_store_info:
			extras = new Bundle();
			// Store page opens only when the appointment id passes isNotEmpty.
			if(CollectionUtils.isNotEmpty(appointment.getId()))
			{
				extras.putString("extra_houskepping_store_id",appointment.getId());
				openActivityWithBundle(HouseKeepingDetailActivity.class, extras);
			}
			break;
		case R.id.btn_cancel_appointment:
			// Nothing is sent unless a network is available; the dialog stays up until a reply
			// code arrives in handleMessage.
			if(isNetworkAvailable()){
				showDefaultDialog();
				// Cancel uses the appointment's own id (getAppontId) together with the session
				// user id, not the store id used above.
				appointmentLogic.cancelAppointment(appointment.getAppontId(),UserSession.getInstance().getUserID());
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_detail);
		
		// Expects the AppointmentInfo that AppointmentActivity puts under this key; every field
		// below is read from it.
		appointment = (AppointmentInfo) getIntent().getSerializableExtra("extra_user_notice");
		getView(R.id.tv_back).setOnClickListener(this);
		((TextView) getView(R.id.tv_header_title)).setText("预约详情");
		orderNoText = getView(R.id.tv_order_no);
		orderNoText.setText(appointment.getAppointOrder());
		
		
		statusIcon = getView(R.id.mi_icon);
		actionLayout = getView(R.id.rl_action);
		statusText = getView(R.id.tv_status);
		cancelButton = getView(R.id.btn_cancel_appointment);
		cancelButton.setOnClickListener(this);
		
		// Four independent exact-string checks; only the cancelled state hides the action row and
		// cancel button, and a status matching none keeps the layout's default text and icon.
		if (appointment.getStatus().equals("Order_Cancel"))
		{
			statusText.setText("已取消");
			actionLayout.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
		}
        if (appointment.getStatus().equals("Order_Submit"))
        {
            statusText.setText("等待处理");
        }
        if (appointment.getStatus().equals("Order_Service"))
        {
        	statusText.setText("处理中");
        	statusIcon.setBackgroundResource(R.drawable.mine_appointment_print);
        }
        if (appointment.getStatus().equals("Order_Complete"))
        {
        	statusText.setText("已完成");
        	statusIcon.setBackgroundResource(R.drawable.mine_appointment_finish);
        }
		orderTimeText = getView(R.id.tv_order_time);
		orderTimeText.setText(appointment.getSingletime());
        storeNameText = getView(R.id.tv_store_name);
        storeNameText.setText(appointment.getStoreName());
        projectText = getView(R.id.tv_project);
        projectText.setText(appointment.getProjectName());
        costText = getView(R.id.tv_cost);
        costText.setText(appointment.getCost());
        serviceTimeText = getView(R.id.tv_service_time);
        serviceTimeText.setText(appointment.getServiceTime());
        phoneText = getView(R.id.tv_phone);
        phoneText.setText(appointment.getPhoneNumber());
        addressText = getView(R.id.tv_address);
        addressText.setText(appointment.getServiceAddress());
    	storeLayout = getView(R.id.rl_store_info);
		storeLayout.setOnClickListener(this);
	}

	@Override
	protected final void initLogic() {
		appointmentLogic = LogicManager.getLogicByClass(MineApi.class);
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		// Cancel succeeded: the toast is shown, code 536870933 goes out so AppointmentActivity
		// reloads its list, and this screen closes.
		case 1879048215:
			ToastUtils.showDefaultToast(this, "取消预约成功");
			MessageManager.getInstance().sendEmptyMesage(
					536870933);
			finish();
			break;

		// Cancel failed: the dialog is closed and the error shown, while the screen stays open so
		// the user can try again.
		case 1879048216:
			dismissDialog();
			showErrorMsg(respInfo);
			break;
		default:
			break;
		}
	}
}
