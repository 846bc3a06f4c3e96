/*
 * Menu callback for AppointmentServiceActivity's service-time choice: a click copies the chosen
 * item's text into serviceTimeText, and cancel and confirm do nothing.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;

final class AppointmentTypeMenuListener implements MenuCallback {
    final AppointmentServiceActivity activity;
    AppointmentTypeMenuListener(AppointmentServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(int dialogWhat) {
    }

    @Override
    public final void onConfirm(int dialogWhat, Object data) {
    }

    /**
     * 服务时间类型
     */
    @Override
    public final void onMenuClick(int dialogWhat, int position, MenuItemInfo menu) {
        // Only the label changes here; appointmentInfo is left untouched, unlike in the project
        // menu listener.
        activity.serviceTimeText.setText(menu.getMenuText());
    }
}
