/*
 * Routes a tap on a payment feature to that feature's screen, gating most features on the current
 * neighborhood's state. Phone and traffic top-ups skip every check. Property and parking fees need
 * a bound house plus the matching view permission, and gas, water and electricity need only a
 * bound house. Any other feature is refused with a message. Each refusal shows a dialog or toast
 * and returns before navigation; a pass puts the feature's value under "extra_key_selected_type"
 * and opens its target.
 */
package cn.albeza.community.ui.property;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.albeza.community.common.GlobalEnums.CheckType;
import cn.albeza.community.common.GlobalEnums.FeatureType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

final class PaymentItemClickListener implements AdapterView.OnItemClickListener {
	final PaymentHomeActivity activity;

	PaymentItemClickListener (PaymentHomeActivity act) {
		activity = act;
	}
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		FeatureType selectedFeature = activity.adapter.getItem(position);

		//话费和流量不需要校验小区绑定状态
		if (selectedFeature != FeatureType.PAYMENT_PHONE
				&& selectedFeature != FeatureType.PAYMENT_TRAFFIC) {
			final NeighborhoodInfo info = UserSession.getInstance().getCurNeighborhoodInfo();

			Logger.e(activity.tag, "绑定状态=" + info.getIsCheck());
			if(CollectionUtils.isNotEmpty(info)){
				//如果是缴费
				if(selectedFeature == FeatureType.PAYMENT_PROPERTY || selectedFeature == FeatureType.PAYMENT_PARK){
					// Order matters: a house still under review and not yet bound gets the notice
					// dialog here, so the later not-bound test only catches failed or
					// never-submitted cases. For example, ONGOING and unbound stops here, while
					// FAILED, or unbound in any other state, reaches the confirm dialog, whose
					// confirm opens the binding page.
					if(CheckType.ONGOING.getVal() == info.getIsCheck() && !info.isBinded()){
						//该小区已经提交审核
						PaymentHomeActivity.showNoticeDialog(activity);
						return ;
					}else if(CheckType.FAILED.getVal() == info.getIsCheck() || !info.isBinded()){
						//请先绑定房屋
						PaymentHomeActivity.showPaymentConfirmDialog(activity);
						return ;
					}else if(selectedFeature == FeatureType.PAYMENT_PROPERTY && !info.getPermissionInfo().isCanViewProperty()){
						PaymentHomeActivity.showPaymentMessageDialog(activity, "物业费");
						return;
					}else if (selectedFeature == FeatureType.PAYMENT_PARK && !info.getPermissionInfo().isCanViewPark()) {
						PaymentHomeActivity.showPaymentMessageDialog(activity, "停车费");
						return;
					}
				}else if(selectedFeature == FeatureType.PAYMENT_GAS || selectedFeature == FeatureType.PAYMENT_WATER || selectedFeature==FeatureType.PAYMENT_ELECTRIC ){
					if(CheckType.ONGOING.getVal() == info.getIsCheck() && !info.isBinded()){
						//该小区已经提交审核
						PaymentHomeActivity.showNoticeDialog(activity);
						return ;
					}else if(CheckType.FAILED.getVal() == info.getIsCheck() || !info.isBinded()){
						//请先绑定房屋
						PaymentHomeActivity.showPaymentConfirmDialog(activity);
						return ;
					}
				}else{
					PaymentHomeActivity.showPaymentMessageDialog(activity, "此项");
					return ;
				}
			}else{
				PaymentHomeActivity.showToastMessage(activity, "当前小区信息异常!");
				return ;
			}
		}

		Bundle bundle = new Bundle();

		bundle.putInt("extra_key_selected_type", selectedFeature.getValue());
		activity.openActivityWithBundle(selectedFeature.getTarget(), bundle);
	}
}
