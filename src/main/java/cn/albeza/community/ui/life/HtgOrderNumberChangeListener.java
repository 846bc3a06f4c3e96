/*
 * Enforces a purchase cap of 200 on HtgOrderConfirmActivity's quantity control and keeps the total
 * and amount-to-pay labels in step with the chosen quantity.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.R;
import cn.albeza.community.ui.basic.view.NumberChangeListener;
import cn.albeza.community.utils.ToastUtils;

final class HtgOrderNumberChangeListener implements NumberChangeListener {
    final HtgOrderConfirmActivity activity;
    HtgOrderNumberChangeListener(HtgOrderConfirmActivity activity) {
        this.activity = activity;
    }

    /**
     * 购买数量值改变前进行的验证
     */
    @Override
    public final boolean checkCanChanged(boolean isIncreaseClick, int originNumber) {
        // Only increases are checked, so a decrease is always allowed.
        if (isIncreaseClick) {
            int number = activity.quantityView.getNumber();
            // A quantity already at or above 200 refuses any increase and shows the reached-max
            // hint.
            if (number >= 200) {
                ToastUtils.showDefaultToast(activity, activity.getString(R.string.reach_max_quantity_hint,
                        200));
                return false;
            }
            // Example: a number of 195 and an originNumber of 10 give 205, so the toast reports 5
            // still allowed and the change is refused.
            if (number + originNumber > 200) {
                ToastUtils.showDefaultToast(activity, activity.getString(R.string.over_max_quantity_hint,
                        200, 200 - number));
                return false;
            }
        }
        return true;
    }

    /**
     * 购买数量改变后，此值实现同步改变总价和实付款
     */
    @Override
    public final void onNumberChanged(int newNumber) {
        // Both labels get the same value; for example, a price of 12.5 times 3 gives 37.5, and no
        // discount or fee is applied here.
        double total = activity.goods.getPrice() * newNumber;
        activity.totalView.setText(activity.getString(R.string.price_format, total));
        activity.payTotalView.setText(activity.getString(R.string.price_format, total));
    }
}
