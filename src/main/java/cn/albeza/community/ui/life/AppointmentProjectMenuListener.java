/*
 * Handles a pick in AppointmentServiceActivity's service-project menu dialog by writing the chosen
 * item into the activity's label and its appointmentInfo; cancel and confirm do nothing.
 */
package cn.albeza.community.ui.life;

import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.ui.basic.view.dialog.MenuCallback;

final class AppointmentProjectMenuListener implements MenuCallback {
    final AppointmentServiceActivity activity;
    AppointmentProjectMenuListener(AppointmentServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(int dialogWhat) {
    }

    @Override
    public final void onConfirm(int dialogWhat, Object data) {
    }

    /**
     * 服务类型
     */
    @Override
    public final void onMenuClick(int dialogWhat, int position, MenuItemInfo menu) {
        activity.serviceTypeText.setText(menu.getMenuText());
        activity.appointmentInfo.setProjectId(menu.getMenuCode());
        // getObj() must not be null, because toString() is called on it; the item's object becomes
        // the appointment id, while its code becomes the project id.
        activity.appointmentInfo.setId(menu.getObj().toString());
    }
}
