/*
 * Receives the traffic fine selection broadcast and pushes its amounts and chosen archives into
 * the list activity's fields and labels. The pay and total amounts are stored on the activity
 * before they are formatted for display. The button text switches between submitting an order and
 * handling online, depending on whether any archives were selected.
 */
package cn.albeza.community.ui.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.albeza.community.R;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

final class TrafficFineReceiver extends BroadcastReceiver {
	final TrafficListActivity activity ;
	TrafficFineReceiver(TrafficListActivity activity) {
		this.activity = activity;
	}
    /**
     * 广播接收器
     */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with any other action are ignored; a missing amount extra falls back to
            // 0.
            if (intent.getAction().equals("extra_trafic_send_broad_to_trafficfineres_activity")) {
                activity.payMoney = intent.getDoubleExtra("trafficPayment", 0);
                activity.totalFee = intent.getDoubleExtra("trafficFee", 0);
                activity.selectedArchives = intent.getStringArrayListExtra("archiveList");
                activity.feeLabelView.setText(activity.getString(
                        R.string.park_park_payment,
                        StringUtils.getDefaultNumber(activity.payMoney)));
                activity.feeTextView.setText(
                        activity.getFee(
                                String.format(
                                        activity.getString(
                                        R.string.park_park_payment,
                                                StringUtils.getDefaultNumber(activity.totalFee)))));

                // Without selected archives the button offers online handling instead of order
                // submission.
                if(CollectionUtils.isNotEmpty(activity.selectedArchives)){
                    activity.payButton.setText("提交订单");
                }else{
                    activity.payButton.setText("在线办理");
                }
            }
        }
    }
