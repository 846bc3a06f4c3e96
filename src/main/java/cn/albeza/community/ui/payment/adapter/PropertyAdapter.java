/*
 * Binds property-fee bills, each row showing the period end as year and month, the total, a
 * selection mark and up to eight fee items: garbage, ontology, discharge, management, water,
 * electricity, gas and overdue fine. Each fee item has its own layout, which is shown only when
 * its amount is above zero, so a bill lists just the charges it carries. The selection mark
 * reflects PropertyInfo.isSelect, a flag this adapter only reads. getMoney and getTime format the
 * amounts and dates.
 */
package cn.albeza.community.ui.payment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.payment.data.model.PropertyInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

/**
 * 物业费
 */
public final class PropertyAdapter extends BaseListAdapter<PropertyInfo> {

	public PropertyAdapter(Context context, List<PropertyInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_property, null);
		}

		ImageView select = ViewHolder.get(convertView, R.id.select);

		TextView time = ViewHolder.get(convertView, R.id.end_time);
		TextView money = ViewHolder.get(convertView, R.id.total_money);
		TextView garbageFee = ViewHolder.get(convertView, R.id.garbage_fees);
		TextView ontologyFee = ViewHolder.get(convertView, R.id.ontology_fees);
		TextView dischargeFee = ViewHolder.get(convertView, R.id.discharge_fees);
		TextView manageFee = ViewHolder.get(convertView, R.id.manage_fees);
		TextView water = ViewHolder.get(convertView, R.id.water_fees);
		TextView electricity = ViewHolder.get(convertView, R.id.electricity_fees);
		TextView gas = ViewHolder.get(convertView, R.id.gas_fees);
		TextView overdueFine = ViewHolder.get(convertView, R.id.overdue_fine);

		LinearLayout garbageLayout = ViewHolder.get(convertView, R.id.garbage_layout);
		LinearLayout ontologyLayout = ViewHolder.get(convertView, R.id.ontology_layout);
		LinearLayout dischargeLayout = ViewHolder.get(convertView, R.id.discharge_layout);
		LinearLayout manageLayout = ViewHolder.get(convertView, R.id.manage_layout);
		LinearLayout waterLayout = ViewHolder.get(convertView, R.id.water_layout);
		LinearLayout electricityLayout = ViewHolder.get(convertView, R.id.electricity_layout);
		LinearLayout gasLayout = ViewHolder.get(convertView, R.id.gas_layout);
		LinearLayout overdueFineLayout = ViewHolder.get(convertView, R.id.overdue_fine_layout);

		PropertyInfo data = getItem(position);
		if (data != null) {
			if (CollectionUtils.isNotEmpty(data)) {
				// The end date is shown as year and month only, and its day is dropped.
				time.setText(getTime(data.getEndDate()));
				money.setText(getMoney(data.getPaymentItemAcount()));
				
				// Both branches set a drawable so a recycled row never keeps the previous row's
				// mark.
				if (data.isSelect()) {
					select.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.right_txt));
				} else {
					select.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.right_txt_no));
				}
				
				// 只显示金额大于0的费用项
				if (data.getGarbageFees() > 0) {
					// Zero and negative amounts hide the layout. Every else branch is needed
					// because a recycled view may still show that layout from an earlier bill.
					garbageFee.setText(getMoney(data.getGarbageFees()));
					garbageLayout.setVisibility(View.VISIBLE);
				} else {
					garbageLayout.setVisibility(View.GONE);
				}
				
				if (data.getOntologyFees() > 0) {
					ontologyFee.setText(getMoney(data.getOntologyFees()));
					ontologyLayout.setVisibility(View.VISIBLE);
				} else {
					ontologyLayout.setVisibility(View.GONE);
				}
				
				if (data.getDischargeFees() > 0) {
					dischargeFee.setText(getMoney(data.getDischargeFees()));
					dischargeLayout.setVisibility(View.VISIBLE);
				} else {
					dischargeLayout.setVisibility(View.GONE);
				}
				
				if (data.getManageFees() > 0) {
					manageFee.setText(getMoney(data.getManageFees()));
					manageLayout.setVisibility(View.VISIBLE);
				} else {
					manageLayout.setVisibility(View.GONE);
				}
				
				if (data.getWater() > 0) {
					water.setText(getMoney(data.getWater()));
					waterLayout.setVisibility(View.VISIBLE);
				} else {
					waterLayout.setVisibility(View.GONE);
				}
				
				if (data.getElectricity() > 0) {
					electricity.setText(getMoney(data.getElectricity()));
					electricityLayout.setVisibility(View.VISIBLE);
				} else {
					electricityLayout.setVisibility(View.GONE);
				}
				
				if (data.getGas() > 0) {
					gas.setText(getMoney(data.getGas()));
					gasLayout.setVisibility(View.VISIBLE);
				} else {
					gasLayout.setVisibility(View.GONE);
				}
				
				if (data.getOverdueFine() > 0) {
					overdueFine.setText(getMoney(data.getOverdueFine()));
					overdueFineLayout.setVisibility(View.VISIBLE);
				} else {
					overdueFineLayout.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	public String getMoney(double money) {
		// Fills the rmb_yuan string resource with the amount after StringUtils.getDefaultNumber,
		// the same formatting PayStatAdapter applies to its amounts.
		return context.getString(R.string.rmb_yuan, StringUtils.getDefaultNumber(money));
	}
	
	/**
	 * 获取时间
	 */
	public String getTime(String time) {
		// Same as PayStatAdapter.getTime: characters 0–3 and 5–6 are joined with 年 and 月, and null
		// or empty input gives "". Non-empty input shorter than seven characters throws.
		time = StringUtils.isNotEmpty(time) == true ? new StringBuffer().append(time.substring(0, 4)).append("年")
				.append(time.substring(5, 7)).append("月").toString() : "";
		return time;
	}
}
