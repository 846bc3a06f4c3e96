/*
 * Handles a pick in the parking month menu: it stores the chosen month count on the activity,
 * shows it with a months suffix, and recomputes the payment from the current bill's unit price.
 */
package cn.albeza.community.ui.payment;

import cn.albeza.community.R;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;
import cn.albeza.platform.util.MathUtils;
import cn.albeza.platform.util.StringUtils;

final class ParkMonthMenuListener implements MenuCallback {
	final ParkActivity activity;
	ParkMonthMenuListener(ParkActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onMenuClick(int position, int index, MenuItemInfo menuInfo) {
		activity.monthText.setText(menuInfo.getMenuText() + "个月");
		// The raw menu text is stored, so picking "3" sets month to "3" and the label to "3个月".
		activity.month = menuInfo.getMenuText();
		// Without a loaded bill, or with a price of zero or less, only the label and month change
		// and the payment text is left alone.
		if (null != activity.parkBill && activity.parkBill.getPrice() > 0) {
			// If the menu text does not parse as a number, the previous payment stays and is shown
			// again.
			try {
				activity.payment = MathUtils.multiply(
						Double.parseDouble(menuInfo.getMenuText()), activity.parkBill.getPrice());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			activity.paymentText
					.setText(activity.getString(
							R.string.park_park_payment,
							StringUtils.getDefaultNumber(activity.payment)));
		}
	}

	@Override
	public void onConfirm(int position, Object data) {
		
	}

	@Override
	public void onCancel(int position) {
		
	}
}
