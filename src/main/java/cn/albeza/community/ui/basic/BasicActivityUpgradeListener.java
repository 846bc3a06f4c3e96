/*
 * Handles the buttons of the upgrade dialog held by BasicActivity, reading and changing that
 * activity's upgradeInfo and upgradeDialog fields directly. Cancelling a forced upgrade kills the
 * app process. Confirming queues the download and then either closes the dialog or, for a forced
 * upgrade, leaves it open in a downloading state.
 */
package cn.albeza.community.ui.basic;

import android.os.Process;

import cn.albeza.community.ui.basic.view.dialog.DialogCallback;
import cn.albeza.community.utils.DialogUtils;

/**
 * 版本升级对话框监听类
 */
final class BasicActivityUpgradeListener implements DialogCallback {

    final BasicActivity activity;

    BasicActivityUpgradeListener(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(int type) {
        // Cancel does nothing when there is no upgrade info or the upgrade is optional.
        if (activity.upgradeInfo != null && activity.upgradeInfo.isForceUpgrade()) {
            // 强制升级要退出系统
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public final void onConfirm(int type, Object data) {
        if (activity.downloadUpgradePackage()) {
            activity.showToast("正在下载最新版本，请稍后!");
            // A forced dialog stays on screen with its button disabled, so the download cannot be
            // queued a second time.
            if (activity.upgradeInfo.isForceUpgrade()) {
                activity.upgradeDialog.setConfirmText("下载中");
                activity.upgradeDialog.setConfirmBtnEnable(false);
            } else {
                DialogUtils.dimssDialog(activity.upgradeDialog);
            }
        } else {
            DialogUtils.dimssDialog(activity.upgradeDialog);
        }
    }

}
