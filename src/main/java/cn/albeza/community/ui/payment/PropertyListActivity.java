/*
 * Lists the bills passed in from PropertyActivity, lets the user toggle each one, keeps the
 * selected total current and forwards the selection to PayActivity. onCreate reads the incoming
 * PayInfo, item clicks flip each PropertyInfo's select flag and call setAmount, and
 * confirmOperation uses checkChoose to collect the selected items before reusing that same PayInfo
 * for payment.
 */
package cn.albeza.community.ui.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.PayBusinessType;
import cn.albeza.community.logic.api.payment.data.model.PropertyInfo;
import cn.albeza.community.logic.model.PayInfo;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.FullListView;
import cn.albeza.community.ui.payment.adapter.PropertyAdapter;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PropertyListActivity extends BasicActivity implements AdapterView.OnItemClickListener{
	
	private TextView titleText,amountText, contentText;
	private FullListView listView;
	private PropertyAdapter adapter;
	private List<PropertyInfo> items; 	
	/**
	 * Rebuilt by checkChoose on every confirm, so it holds exactly the items selected at that
	 * moment.
	 */
	private List<PropertyInfo> selectedItems=new ArrayList<PropertyInfo>();

	private Bundle extras;
	private PayInfo payInfo;
	/**
	 * Running total of the selected items, kept by setAmount and sent as the pay amount.
	 */
	private double amount;
	
	/**
	 * Returns true only when at least one item has its select flag on.
	 */
	public boolean checkChoose() {
		selectedItems.clear();
		if(CollectionUtils.isNotEmpty(items)){
			for (int i = 0; i < items.size(); i++) {
				if(items.get(i).isSelect()){
					selectedItems.add(items.get(i));
				}
			}
		}
		if(CollectionUtils.isNotEmpty(selectedItems)){
			return true;
		}else {
			return false;
		}
	}
	
	@Override
	public void onClick(View v){
        super.onClick(v);
		switch (v.getId()) {
		// 返回
		case R.id.back_btn:
			this.finish();
			break;// 确认交费
   	    case R.id.confirm_btn:
		confirmOperation();
		  break;
		default:
			break;
		}
	}

public void confirmOperation(){
      if (checkChoose()) {
	    Bundle bundle = new Bundle();
		payInfo.setType(PayBusinessType.PROPERTY);
		// 标题为物业交费
		payInfo.setTitle(getString(R.string.property_payment)); 
		// The amount passes through getDefaultNumber before parsing, so payMoney matches the total
		// shown on screen.
		payInfo.setPayMoney(Double.parseDouble(StringUtils.getDefaultNumber(amount)));
		// Only the selected items replace the full list that came from PropertyActivity.
		payInfo.setObj(selectedItems);
		bundle.putSerializable("extra_user_property", payInfo);
		openActivityWithBundle(PayActivity.class, bundle);
     }else{
    	 ToastUtils.showDefaultToast(this,"最少选择一项吧~");
     }
       
    }
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_property_item);
		titleText = (TextView) getView(R.id.title_name_txt);
		titleText.setText(getString(R.string.payment_title));
		amountText = (TextView) getView(R.id.text_amount);
		contentText = (TextView) getView(R.id.text_community_name);
		
		getView(R.id.back_btn).setOnClickListener(this);
		getView(R.id.confirm_btn).setOnClickListener(this);
		
		listView = (FullListView) getView(R.id.property_listview);
		listView.setOnItemClickListener(this);
		// items is still null at this point; the list reaches the adapter through setList once the
		// extras have been read.
		adapter = new PropertyAdapter(this, items);
		listView.setAdapter(adapter);
		if (getIntent().getExtras() != null) {
			extras = getIntent().getExtras();
			if (extras != null) {
				payInfo = (PayInfo) extras.get("extra_property_info");
				contentText.setText(payInfo.getContent());
				if (payInfo != null) {
					items = (List<PropertyInfo>) payInfo.getObj();
					if(CollectionUtils.isNotEmpty(items)){
						// Computes the starting total from any items that already carry a select
						// flag.
						setAmount();
					    adapter.setList(items);
					    adapter.notifyDataSetChanged();
					}
				}
			}
		}	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions outside the list are ignored.
		if (position >=0 && position < items.size()) {
			PropertyInfo item = items.get(position);
			item.setSelect(!item.isSelect());
			setAmount();
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Sums only selected items: with bills of 100 (selected) and 50 (not selected), the total
	 * shown is 100.
	 */
	public void setAmount(){
		amount = 0;
		if(CollectionUtils.isNotEmpty(items)){
			for (int i = 0; i < items.size(); i++) {
				if(items.get(i).isSelect()){
					amount+=items.get(i).getPaymentItemAcount();
				}
			}
		}
		amountText.setText(String.format(getString(R.string.rmb_num), StringUtils.getDefaultNumber(amount)));
	}
	

}
