/*
 * Lists the user's delivery addresses, lets them add one up to a limit and delete one by swiping,
 * and in SELECT mode returns the tapped address to the caller. loadAddresses reads the launch
 * extras and asks MineApi for the list. handleMessage rebuilds the adapter from each list response
 * and fetches the list again after a deletion. onActivityResult fetches it again after a
 * successful add. The addresses field holds the latest list response and is what the add limit and
 * selection read.
 */
package cn.albeza.community.ui.life;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.mine.MineApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.life.adapter.AddressListAdapter;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.List;

/**
 * 描述：收货地址界面
 */
public class ShopingAddressActivity extends BasicActivity implements OnItemClickListener, ReloadCallback{
    private SwipeMenuListView addressListView;
    private AddressListAdapter addressAdapter;
    /** 数据状态显示控件 */
    private DataStatusView statusView;
    private AddressInfo defaultAddress;
    /**
     * Set in initLogic, and every list request goes through it with the current user id.
     */
    MineApi addressLogic;
    List<AddressInfo> addresses;
    /** 默认地址操作类型（无动作、选择） */
   	private GlobalEnums.AddressActionType actionType = GlobalEnums.AddressActionType.NONE;
   	
   	/**
   	 * Holds the delete confirmation created by showDeleteDialog.
   	 */
   	Dialog confirmDialog;
   	
   	@Override
    protected final void initLogic() {
   	 addressLogic = LogicManager.getLogicByClass(MineApi.class);
    }
   	
   	/** 侧滑菜单项宽度：90dp 换算成像素 */
   	static int getSwipeMenuWidth(ShopingAddressActivity activity) {
   		// Converts 90 dp to pixels with the screen's display metrics, for example 180 px at a
   		// density of 2.0.
   		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90.0F,
   				activity.getResources().getDisplayMetrics());
   	}
   	
   	/** 弹出删除收货地址的确认框 */
   	static void showDeleteDialog(ShopingAddressActivity activity, int position) {
   		// The listener gets the list position so the confirmed deletion targets that row.
   		activity.confirmDialog = DialogUtils.showConfirmDialog(activity, "操作提示", "是否删除该收货地址?",
   				"确认", "取消", new ShopingAddressDeleteDialogListener(activity, position));
   		activity.confirmDialog.show();
   	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoping_address);
        ((TextView) getView(R.id.tv_title_view)).setText("收货地址");
        this.getView(R.id.rl_title_layout_back_button).setOnClickListener(this);
        this.getView(R.id.title_add_shop_address).setOnClickListener(this);
        addressListView = (SwipeMenuListView) getView(R.id.shop_address_listview);
        
        statusView = (DataStatusView) getView(R.id.status_view);
		statusView.setDataView(addressListView);
		statusView.setCallback(this);
		
        loadAddresses();
    }
    
    private void loadAddresses() {
    	// Shows loading before the request, including when called again from the reload callback.
    	statusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
    	// 检查是否有附加参数
    	Bundle bundle = getIntent().getExtras();
    	if (null != bundle) {
	        // The passed-in address is later given to each new adapter as the default, and the
	        // action type falls back to a NONE value when the extra is absent.
	        defaultAddress = (AddressInfo) bundle.getSerializable("extra_onlineshop_shoping_address_info");
	        actionType = GlobalEnums.AddressActionType.enumOf(
	        		bundle.getInt("extra_onlineshop_shoping_address_action",
	        		 GlobalEnums.NeighborhoodActionType.NONE.getVal()));
        }
    	addressLogic.getAddressList(UserSession.getInstance().getUserID());//获取地址
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
        	case R.id.rl_title_layout_back_button:
                finish();
                break;
            case R.id.title_add_shop_address:
            	// Blocks adding once 20 addresses exist; a null or empty list allows adding.
            	if(CollectionUtils.isNotEmpty(addresses)&&addresses.size()>=20){
            		ToastUtils.showDefaultToast(this, "收货地址数量已达上限!");
            	}else{
            		Intent addIntent=new Intent(this, AddAddressActivity.class);
            		// 12298 identifies this request in onActivityResult, which fetches the list
            		// again on success.
            		startActivityForResult(addIntent,12298);
            	}
            	break;
        }
    }

    @SuppressWarnings("unchecked")
	@Override
    protected final void handleMessage(Message msg) {
        super.handleMessage(msg);
        RespInfo respInfo = getRespInfo(msg);
        switch (msg.what) {
			case 1879048201 :
				// Replaces the previous list, and each non-empty result gets a fresh adapter
				// marked with defaultAddress.
				addresses=(List<AddressInfo>) respInfo.getData();
				if(CollectionUtils.isNotEmpty(addresses)){
					addressAdapter = new AddressListAdapter(this,addresses);
					addressAdapter.setDefaultAddrInfo(defaultAddress);
					addressListView.setAdapter(addressAdapter);
					statusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);
				}else{
					statusView.setDataStatus(GlobalEnums.DataStatusType.EMPTY);
				}
				//设置侧滑菜单创建器
				ShopingAddressSwipeMenuCreator creator = new ShopingAddressSwipeMenuCreator(this);
				addressListView.setMenuCreator(creator);

				// 设置菜单的响应事件
				ShopingAddressSwipeItemClickListener listener=new ShopingAddressSwipeItemClickListener(
						this);
				addressListView.setOnMenuItemClickListener(listener);
				addressListView.setOnItemClickListener(this);
				break;
			case 1879048205 :
				//当删除shop地址时，重新获取地址列表
				dismissDialog();
				addressLogic.getAddressList(UserSession.getInstance().getUserID());//获取地址
				ToastUtils.showDefaultToast(this, "删除成功");
				break;
			case 1879048202 :
				// A failed list fetch shows the error view, whose reload calls loadAddresses.
				statusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, respInfo);
				break;
			case 1879048206 :
				// Closes the progress dialog and shows the response's error, leaving the list
				// unchanged.
				dismissDialog();
				showErrorMsg(respInfo);
				break;
        }
    }
    
    @Override
    public void onReloadData(View v) {
		// Re-reads the extras and repeats the whole initial load.
		loadAddresses();
	}
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case 12298:
			// A cancelled add leaves the list as it is.
			if(resultCode == RESULT_OK) { 
				addressLogic.getAddressList(UserSession.getInstance().getUserID());//获取地址
			}
			break;
		}
	}
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 选取地址 选完后关闭页面
		if (actionType == GlobalEnums.AddressActionType.SELECT) {
			// Only in SELECT mode does a tap return the address at that position, under the same
			// extra key used for input, and then close the screen; in other modes a tap does
			// nothing.
			showDialogWithText(getString(R.string.act_onlineshop_address_set_listview)); 
			Intent intent = new Intent();
			intent.putExtra("extra_onlineshop_shoping_address_info", addresses.get(position));
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
