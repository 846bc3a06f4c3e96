/*
 * Base activity for fragment screens. On create it registers with the application and starts an
 * automatic login when there is no session; it unregisters on finish and on destroy. Responses
 * arrive as Messages in handleMessage, and getRespInfo unwraps each one into a RespInfo. A
 * background version-check response stores upgradeInfo and shows upgradeDialog, whose buttons go
 * to BasicFragmentActivityUpgradeListener, which reads both fields and calls
 * downloadUpgradePackage. It also provides one shared loading dialog, toast helpers, activity
 * launching, and fragment lookup and switching inside R.id.layout_right.
 */
package cn.albeza.community.ui.basic;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.albeza.community.CApplication;
import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.upgrade.data.model.UpgradeInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.community.ui.basic.view.dialog.ConfirmDialog;
import cn.albeza.community.ui.basic.view.dialog.LoadingCancelCallback;
import cn.albeza.community.ui.basic.view.dialog.LoadingDialog;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.NetworkUtils;
import cn.albeza.community.utils.SpUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.ui.BaseFragmentActivity;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

/**
 * 基础Activity，处理版本升级检测、Fragment切换、loading窗口与通用提示
 */
public abstract class BasicFragmentActivity extends BaseFragmentActivity implements View.OnClickListener, LoadingCancelCallback {

    protected String pendingRequestId;

    // 统一loading窗口
    protected LoadingDialog messageDialog;

    protected int requestState = 0;

    /**
     * Milliseconds since the epoch at the moment this instance is built, kept as a decimal string.
     */
    protected String createTimeStamp = String.valueOf(System.currentTimeMillis());

    // 系统版本升级弹出窗口
    UpgradeInfo upgradeInfo;
    /**
     * Both fields are package-private so the upgrade listener can read upgradeInfo and update or
     * close upgradeDialog; upgradeDialog is replaced each time a newer version is reported.
     */
    ConfirmDialog upgradeDialog;

    /**
     * Returns null when msg is null or its obj is not a RespInfo; otherwise it writes msg.what
     * into that same RespInfo before returning it, so callers can tell which message delivered it.
     */
    protected static RespInfo getRespInfo(Message msg) {
        RespInfo respInfo = null;
        if (msg != null && msg.obj instanceof RespInfo) {
            respInfo = (RespInfo) msg.obj;
            respInfo.setRespMsgType(msg.what);
        }
        return respInfo;
    }

    /**
     * 启动Android系统提供的下载功能,用于下载版本升级包
     *
     * @return 下载请求是否成功加入队列
     */
    @SuppressLint("NewApi")
    boolean downloadUpgradePackage() {
        boolean ret = false;
        // Any exception in the block, such as one caused by a missing upgradeInfo or an unusable
        // URL, shows a failure toast and returns false instead of propagating.
        try {
            // upgradeInfo must already be set by handleMessage; the listener calls this only after
            // the dialog built from it was shown.
            DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(
                    Uri.parse(upgradeInfo.getUrl()));
            // 设置允许使用的网络类型，这里是移动网络和wifi都可以
            request.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI);
            // 设置通知的显示类型，下载进行时显示通知
            if (android.os.Build.VERSION.SDK_INT <= 11) {
                request.setShowRunningNotification(true);
            } else {
                request.setNotificationVisibility(Request.VISIBILITY_VISIBLE);
                request.allowScanningByMediaScanner();
            }
            request.setTitle("示例社区升级包");
            request.setDescription("示例社区版本升级");
            // 设置漫游状态下是否可以下载
            request.setAllowedOverRoaming(false);
            request.setVisibleInDownloadsUi(true);
            // 设置文件存放目录
            request.setDestinationInExternalFilesDir(this, "upgrade", "O2OCommunity_SSJ.apk");
            // 将下载请求放入队列,DownloadManager也可以同时处理多个下载请求，每个下载请求将被放入队列中
            long downloadId = dm.enqueue(request);
            // 保存下载ID，供后续查询状态用
            SpUtils.setSPValue("cur_app_download_id", downloadId);
            ret = true;
        } catch (Exception e) {
            ToastUtils.showDefaultToast(this, "下载失败,请重试!");
            ret = false;
        }
        return ret;
    }

    @Override
    protected final void showToast(int resID) {
        ToastUtils.showDefaultToast(this, resID);
    }

    @Override
    protected final void showToast(String toastMessage) {
        ToastUtils.showDefaultToast(this, toastMessage);
    }

    /**
     * 打开一个Activity
     *
     * @param clazz 待启动的Activity类
     */
    protected final void openActivity(Class<?> clazz) {
        openActivityWithExtras(clazz, null);
    }

    /**
     * 打开一个Activity
     *
     * @param clazz  待启动的Activity类
     * @param extras 待传递的参数
     */
    protected final void openActivityWithExtras(Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(this, clazz);
        if (extras != null)
            intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * 以CLEAR_TOP方式打开一个Activity
     *
     * @param clazz 待启动的Activity类
     */
    protected final void openActivityClearTop(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//FLAG_ACTIVITY_CLEAR_TOP-->清除目标activity之上的所有activity
        startActivity(intent);
    }

    /**
     * Closes only the shared loading dialog, never upgradeDialog.
     */
    protected final void dismissDialog() {
        DialogUtils.dimssDialog(messageDialog);
    }

    /**
     * Dismisses any previous loading dialog before building a new one, so only one messageDialog
     * is kept. A null or empty message falls back to the bottommenu_item_rava_def string. The
     * activity is passed as the LoadingCancelCallback, and type is stored on the dialog.
     */
    protected final LoadingDialog showMessageDialog(int type, String message) {
        DialogUtils.dimssDialog(messageDialog);
        messageDialog = new LoadingDialog(this, !StringUtils.isNotEmpty(message) ? getString(R.string.bottommenu_item_rava_def)
                : message, true, this);
        messageDialog.setCancelable(true);
        messageDialog.setType(type);
        messageDialog.show();
        return messageDialog;
    }

    /**
     * 网络请求提示，无网络状态检测
     *
     * @return 网络是否已连接
     */
    protected final boolean checkNetworkConnected() {
        boolean ret = NetworkUtils.isNetworkConnected(this);
        // The toast appears only when offline, so callers can simply return on false.
        if (!ret) {
            showToast(R.string.net_network_none);
        }
        return ret;
    }

    /**
     * Logs and toasts the response's error message; a null respInfo is ignored without any
     * message.
     */
    protected final void showRespError(RespInfo respInfo) {
        if (respInfo != null) {
            Logger.i(tag, "errorMsg:" + respInfo.getErrorMsg());
            showToast(respInfo.getErrorMsg());
        }
    }

    /**
     * 处理消息，后台检测到新版本时弹出升级窗口
     *
     * @param msg
     */
    @Override
    protected void handleMessage(Message msg) {
        // Subclasses that override this should call super so upgrade responses keep being handled;
        // every other message code passes through untouched.
        super.handleMessage(msg);
        RespInfo respInfo = getRespInfo(msg);
        switch (msg.what) {
            case -1879048191:
                // Only responses sent as BACKGROUND requests can open the upgrade dialog.
                if (respInfo != null && respInfo.getReqSendType() != null
                        && respInfo.getReqSendType() == GlobalEnums.ReqSendType.BACKGROUND) {
                    CApplication cApplication = CApplication.getInstance();
                    // When CApplication.getInstance() returns null the response is ignored;
                    // otherwise only the current activity shows the dialog, so several open
                    // activities do not each open one.
                    if (cApplication != null ? cApplication.isCurrentActivity(this) : false) {
                        // 后台请求版本检测信息,当前界面在Activity栈顶
                        UpgradeInfo upgradeInfo = (UpgradeInfo) respInfo.getData();
                        Logger.i(tag, "UpgradeInfo = " + upgradeInfo);
                        if (upgradeInfo != null) {
                            this.upgradeInfo = upgradeInfo;
                            // 有新版本信息
                            DialogUtils.dimssDialog(upgradeDialog);
                            // The old dialog has already been closed at this point. A new one
                            // appears only if the URL is non-empty and the server version code is
                            // greater than the installed one: installed 12 and server 13 shows it,
                            // while 13 and 13 does not.
                            if (StringUtils.isNotEmpty(upgradeInfo.getUrl())) {
                                if (KeyboardUtils.getVersionCode(this) < upgradeInfo.getVersionCode()) {
                                    // 当前系统版本小于后台最新版本，弹出升级窗口
                                    upgradeDialog = DialogUtils.showConfirmDialog(this,
                                            getString(R.string.app_upgrade_tip),
                                            upgradeInfo.getDescription(),
                                            getString(R.string.app_upgrade_action),
                                            upgradeInfo.isForceUpgrade() ? getString(R.string.dialog_cancel_button)
                                                    : getString(R.string.dialog_confirm_button),
                                            new BasicFragmentActivityUpgradeListener(this));
                                    // A forced upgrade gets the force title and a non-cancelable
                                    // dialog, so back or outside taps cannot dismiss it. Closing
                                    // after confirm is left to the listener, which either
                                    // dismisses the dialog or shows the downloading state.
                                    upgradeDialog.setTitle(getString(upgradeInfo.isForceUpgrade() ? R.string.ui_dlg_common_upgrade_force
                                            : R.string.ui_dlg_common_upgrade_normal));
                                    upgradeDialog.setAutoCloseConfirmAction(false);
                                    upgradeDialog.setCancelable(!upgradeInfo.isForceUpgrade());
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Does nothing here; subclasses override it to handle clicks on views that use the activity as
     * their listener.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 通过指定id获取Fragment
     *
     * @param id 待获取的fragment的id
     * @return 指定id的Fragment(若没有，则抛出IllegalArgumentException）
     */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T getFragment(int id) {
        FragmentManager fm = getSupportFragmentManager();
        // The cast is unchecked: if the fragment has another type, the ClassCastException surfaces
        // at the caller's assignment, not here.
        T fragment = (T) fm.findFragmentById(id);

        if (fragment == null) {
            throw new IllegalArgumentException("fragment 0x" + Integer.toHexString(id) + " doesn't exist");
        }
        return fragment;
    }

    /**
     * 通过指定tag获取Fragment
     *
     * @param id 待获取的fragment的tag
     * @return 指定tag的Fragment(若没有，则返回null）
     */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T getFragment(String id) {
        FragmentManager fm = getSupportFragmentManager();
        T fragment = (T) fm.findFragmentByTag(id);
        return fragment;
    }

    /**
     * Hides each already-added fragment in fragments, adds current into R.id.layout_right under
     * currentTag the first time only, then shows it, all in one transaction. Fragments stay added
     * and are only hidden, so their views and state survive switches. commitAllowingStateLoss lets
     * the switch run even after state is saved, but the change is then lost if that state is
     * restored. If current is also in fragments, it is hidden and shown again in the same
     * transaction.
     */
    protected final void showFragment(Fragment current, String currentTag, Fragment... fragments) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (CollectionUtils.isNotEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (fragment.isAdded()) ft.hide(fragment);
            }
        }
        if (!current.isAdded()) {
            ft.add(R.id.layout_right, current, currentTag);
        }
        ft.show(current);
        ft.commitAllowingStateLoss();
    }

    /**
     * Receives cancellation from the loading dialog, which gets this activity as its
     * LoadingCancelCallback; it does nothing unless a subclass overrides it.
     */
    @Override
    public void onCancel(int type, DialogInterface dialog) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is added to the application's list here and removed in both finish and
        // onDestroy, so the list drops it as soon as finishing starts.
        super.onCreate(savedInstanceState);
        //添加所有的activity
        ((CApplication) getApplication()).addActivity(this);
        // Auto login runs only when no session exists and LogicManager returns a UserService; a
        // null service skips the login without notice.
        if (!UserSession.getInstance().isLogined()) {
            // 进行自动登录
            UserService userService = LogicManager.getLogicByClass(UserService.class);
            if (userService != null) {
                userService.autoLogin();
            }
        }
    }

    @Override
    public void finish() {
        CApplication cApplication = (CApplication) getApplication();
        cApplication.removeActivty(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        ((CApplication) getApplication()).removeActivty(this);
        super.onDestroy();
    }

    /**
     * Throws IllegalArgumentException with the id in hex instead of returning null, so a wrong
     * layout id fails at once; the cast is unchecked, as in getFragment.
     */
    public <T extends View> T getView(int id) {
        T view = (T) findViewById(id);

        if (view == null) {
            throw new IllegalArgumentException("view 0x" + Integer.toHexString(id) + " doesn't exist");
        }
        return view;
    }

    /**
     * Searches inside rootView rather than the activity's content view, delegating the lookup to
     * KeyboardUtils.
     */
    public <T extends View> T getView(View rootView, int id) {
        return KeyboardUtils.getView(rootView, id);
    }


}
