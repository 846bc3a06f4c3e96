/*
 * Base activity that registers each instance with the application object while it lives, tries an
 * automatic login on creation unless a subclass opts out, and offers shared helpers for loading
 * dialogs, toasts, navigation and session lookups. Background upgrade-check responses reach
 * handleMessage and go to checkUpgrade, which decides whether to show an upgrade prompt;
 * downloadUpgradePackage then queues the package with the system DownloadManager using the stored
 * upgradeInfo. Camera and gallery results arrive in onActivityResult and go through
 * handlePickedImage, which fixes rotation and calls the onImagePicked hook that subclasses
 * override. The camera target Uri is kept in takePhotoUri and saved across recreation so a result
 * can still be matched after the activity is rebuilt.
 */
package cn.albeza.community.ui.basic;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cn.albeza.community.CApplication;
import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.ReqSendType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.api.upgrade.data.model.UpgradeInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.cache.CacheManager;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.community.ui.basic.view.dialog.ConfirmDialog;
import cn.albeza.community.ui.basic.view.dialog.LoadingCancelCallback;
import cn.albeza.community.ui.basic.view.dialog.LoadingDialog;
import cn.albeza.community.ui.basic.view.dialog.MenuDialog;
import cn.albeza.community.ui.user.LoginActivity;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.MenuUtils;
import cn.albeza.community.utils.NetworkUtils;
import cn.albeza.community.utils.SpUtils;
import cn.albeza.community.utils.StorageUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.base.ui.BaseActivity;
import cn.albeza.platform.util.FileUtils2;
import cn.albeza.platform.util.ImageUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import com.media.utils.MediaUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BasicActivity extends BaseActivity implements
		View.OnClickListener, LoadingCancelCallback {

	public String pageName;

    /** 标志，用于Activity特殊处理 */
    public int flags = 0;
    /** Activity页面的开启时间，用于统计页面打开的时间 */
    public String startTime = String.valueOf(System.currentTimeMillis());

	/**
	 * Holds at most one loading dialog: each showDialog dismisses the previous one before
	 * replacing it, and dismissDialog closes the current one.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Last non-null upgrade info passed to checkUpgrade; downloadUpgradePackage reads its URL, so
	 * it must be set before a download starts.
	 */
	UpgradeInfo upgradeInfo;
	/**
	 * Dismissed and replaced on every non-null upgrade check, so only one upgrade prompt is
	 * visible at a time.
	 */
	ConfirmDialog upgradeDialog;
	private MenuDialog pictureMenuDialog; // 图片选择对话框

	/**
	 * File Uri that the camera result for request code 12290 is read from; it is saved in
	 * onSaveInstanceState and restored in onCreate, so it survives the activity being recreated
	 * while the camera is in front.
	 */
	Uri takePhotoUri;
	/**
	 * Empty default so subclasses override it only when they register themselves as a click
	 * listener.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // 恢复拍照Uri
        if (savedInstanceState != null) {
            String uriCache = savedInstanceState.getString("extra_key_takephoto_uri_data");
            Logger.d(tag, "uriCache = " + uriCache);
            if (StringUtils.isNotEmpty(uriCache)) {
                takePhotoUri = Uri.parse(uriCache);
            }
        }

		// The cast requires the application class to be CApplication; any other application type
		// throws ClassCastException here.
		CApplication app = (CApplication) getApplication();
		// Pairs with removeActivty in finish and onDestroy.
		app.addActivity(this);
		// Auto-login runs only when the subclass allows it, no user is logged in, and a
		// UserService is registered; a null service skips it silently.
		if (shouldAutoLogin()) {
			if (!UserSession.getInstance().isLogined()) {
				UserService service = LogicManager.getLogicByClass(UserService.class);
				if (service != null) {
					service.autoLogin();
				}
			}
		}
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (takePhotoUri != null) {
            // The key must match the one read in onCreate, or the camera Uri is lost on
            // recreation.
            outState.putString("extra_key_takephoto_uri_data", takePhotoUri.toString());
        }
    }

	/**
	 * Subclasses return false to skip the auto-login attempt in onCreate.
	 */
	protected boolean shouldAutoLogin() {
		return true;
	}

	@Override
	public void finish() {
		CApplication app = (CApplication) getApplication();
		// Unregisters before finishing; onDestroy calls removeActivty again, so a normal finish
		// removes the instance twice.
		app.removeActivty(this);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Also unregister when the instance is destroyed without finish, e.g. on recreation.
		CApplication app = (CApplication) getApplication();
		app.removeActivty(this);
		super.onDestroy();
	}

	protected final LoadingDialog showDialog(int type, String msg) {
		return showDialog(type, msg, true);
	}

	/**
	 * Dismisses any current loading dialog first, so calls never stack dialogs. A null or empty
	 * msg falls back to the default string resource. cancelable sets both the cancel-button
	 * argument and back-key cancelling; this activity is passed as the dialog's
	 * LoadingCancelCallback, and its onCancel does nothing here.
	 */
	public final LoadingDialog showDialog(int type, String msg, boolean cancelable) {
		DialogUtils.dimssDialog(loadingDialog);
		loadingDialog = new LoadingDialog(
				this,
				!StringUtils.isNotEmpty(msg) ? getString(R.string.bottommenu_item_rava_def) : msg,
				cancelable, this);// 以 cancel 为 true ，有取消按钮为 false ，没有取消按钮
		loadingDialog.setCancelable(cancelable);// 可以用“返回键”取消
		loadingDialog.setType(type);
		loadingDialog.show();

		return loadingDialog;
	}

	public final LoadingDialog showDefaultDialog() {
		return showDialog(0,
				getString(R.string.bottommenu_item_rava_def), true);
	}

	/**
	 * 显示loading dialog
	 * 
	 * @return
	 */
	protected final LoadingDialog showLoadingDialog() {
		// Type 4097 and not cancellable, unlike showDefaultDialog, which uses type 0 and can be
		// cancelled.
		return showDialog(4097,
				getString(R.string.bottommenu_item_rava_def), false);
	}

	/**
	 * 显示进度对话框 loading dialog
	 * 
	 * @param msg
	 * @return
	 */
	protected final LoadingDialog showProgressDialog(String msg) {
		return showDialog(4097, msg, false);
	}

	/**
	 * 显示带有文字的loading dialog
	 * 
	 * @param msg
	 * @return
	 */
	public final LoadingDialog showDialogWithText(String msg) {
		return showDialog(0, msg, true);
	}

	/**
	 * 销毁 loading dialog
	 */
	protected final void dismissDialog() {
		DialogUtils.dimssDialog(loadingDialog);
	}

	/**
	 * 显示错误信息
	 * 
	 * @param respInfo
	 */
	protected final void showErrorMsg(RespInfo respInfo) {
		// A null respInfo is ignored without a toast.
		if (respInfo != null) {
			Logger.i(tag, "errorMsg:" + respInfo.getErrorMsg());
			showToast(respInfo.getErrorMsg());
		}
	}

	@Override
	protected final void showToast(int msgId) {
		ToastUtils.showDefaultToast(this, msgId);
	}

	@Override
	protected final void showToast(String msg) {
		ToastUtils.showDefaultToast(this, msg);
	}

	/**
	 * 获取RespInfo对象
	 * 
	 * @param msg
	 * @return
	 */
	protected static RespInfo getRespInfo(Message msg) {
		// Returns null unless msg.obj is a RespInfo; otherwise stamps that same object with
		// msg.what so later code can tell which response type it came from.
		RespInfo info = null;
		if (msg != null && msg.obj instanceof RespInfo) {
			info = (RespInfo) msg.obj;
			info.setRespMsgType(msg.what);
		}
		return info;
	}

	/**
	 * 动态网络判断
	 * 
	 * @return 是否有网络
	 */
	public final boolean isNetworkAvailable() {
		// Shows the no-network toast itself when offline, so callers only need to check the
		// result.
		boolean available = true;
		if (!NetworkUtils.isNetworkConnected(this)) {
			available = false;
			showToast(R.string.net_network_none);
		}
		return available;
	}

	@Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // info may be null; the switch still runs on msg.what and each case checks info.
        RespInfo info = getRespInfo(msg);
        switch (msg.what) {
            // Only this message type is handled. A response is used only when it was sent as a
            // background check and this activity is the application's current one, so a result
            // that arrives for a hidden screen shows no dialog.
            case -1879048191:
                if (info != null) {
                    if (info.getReqSendType() != null
                            && info.getReqSendType() == ReqSendType.BACKGROUND) { // 后台检测
                        CApplication app = CApplication.getInstance();
                        // A null application instance counts as not current.
                        if (app != null ? app.isCurrentActivity(this) : false) {
                            // 显示更新提示对话框
                            UpgradeInfo upgradeInfo = (UpgradeInfo) info.getData();
                            checkUpgrade(upgradeInfo, false);
                        }
                    }
                }
                break;

        }
    }

	/************************* 升级相关 ***************************/
	/**
	 * 检测升级
	 * 
	 * @param upgradeInfo
	 *            升级信息，如果没有升级信息，需要传入null
	 * @param neededToast
	 *            如果没有升级，是否需要提示
	 */
	final protected void checkUpgrade(UpgradeInfo upgradeInfo, boolean neededToast) {
		// A dialog appears only when the info is non-null, has a non-empty URL and a versionCode
		// above the installed one; every other path shows the no-upgrade toast, and only if
		// neededToast. Example: installed 5 and info 6 gives the dialog; installed 5 and info 5
		// gives the toast when asked for.
		Logger.i(tag, "UpgradeInfo = " + upgradeInfo);
		if (upgradeInfo != null) {
			// Stored before the URL and version checks, so upgradeInfo always reflects the latest
			// non-null info even when no dialog is shown.
			this.upgradeInfo = upgradeInfo;

			// The old prompt is dismissed even if the new info leads to no dialog.
			DialogUtils.dimssDialog(upgradeDialog);

			if (StringUtils.isNotEmpty(upgradeInfo.getUrl())) {
				// 对比版本号
				if (KeyboardUtils.getVersionCode(this) < upgradeInfo.getVersionCode()) {
					// For a forced upgrade the second button gets the cancel label, otherwise the
					// confirm label; button presses go to BasicActivityUpgradeListener, which is
					// built with this activity.
					upgradeDialog = DialogUtils.showConfirmDialog(this, 
							getString(R.string.app_upgrade_tip),
							this.upgradeInfo.getDescription(), 
							getString(R.string.app_upgrade_action),
							this.upgradeInfo.isForceUpgrade() ? getString(R.string.dialog_cancel_button)
									: getString(R.string.dialog_confirm_button), 
							new BasicActivityUpgradeListener(this));

					upgradeDialog
							.setTitle(getString(this.upgradeInfo.isForceUpgrade() ? R.string.ui_dlg_common_upgrade_force
									: R.string.ui_dlg_common_upgrade_normal));
                    upgradeDialog.setAutoCloseConfirmAction(false);
					// A forced-upgrade prompt cannot be dismissed with the back key.
					upgradeDialog.setCancelable(!this.upgradeInfo.isForceUpgrade());
				} else {
					if (neededToast) {
						ToastUtils.showDefaultToast(this, R.string.app_upgrade_toast);
					}
				}
			} else {
				if (neededToast) {
					ToastUtils.showDefaultToast(this, R.string.app_upgrade_toast);
				}
			}
		} else {
			if (neededToast) {
				ToastUtils.showDefaultToast(this, R.string.app_upgrade_toast);
			}
		}
	}

	@SuppressLint("NewApi")
	boolean downloadUpgradePackage() {
		// Reads upgradeInfo, so checkUpgrade must have stored one first; any exception inside the
		// try, including a null upgradeInfo or a bad URL, ends in a failure toast and a false
		// result.
		boolean result = true;
		DownloadManager dm;
		DownloadManager.Request request;
		try {
			dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
			request = new DownloadManager.Request(Uri.parse(upgradeInfo.getUrl()));
			// 允许在mobile和WIFI情况下下载
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
			// On SDK 11 and below the older running-notification call is used; newer versions set
			// notification visibility and allow media scanning.
			if (Build.VERSION.SDK_INT <= 11) {
				request.setShowRunningNotification(true);
			} else {
				// 下载时在通知栏显示
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
				// 告诉系统多媒体数据库可以扫描这个文件，这个文件会出现在音乐，视频或者是图片类
				request.allowScanningByMediaScanner();
			}
			// 设置title，在下载的通知栏里面会看到
			request.setTitle("邻里通升级包");
			request.setDescription("邻里通版本升级");
			// 设置在漫游的情况下不允许下载
			request.setAllowedOverRoaming(false);
			request.setVisibleInDownloadsUi(true);
			// 下载到应用外部文件目录的upgrade子目录
			request.setDestinationInExternalFilesDir(this, "upgrade", "O2OCommunity_SSJ.apk");
			long downloadId = dm.enqueue(request);
			// The id returned by enqueue is stored in shared preferences so other code can find
			// this download later.
			SpUtils.setSPValue("cur_app_download_id", downloadId);
		} catch (Exception e) {
			result = false;
			ToastUtils.showDefaultToast(this, "下载失败,请重试!");
		}
		return result;
	}

	/**************************** 图片相关方法 ******************************/
	/**
	 * 弹出图片菜单对话框
	 */
	protected final void showPictureMenu() {
		// Replaces any open picture menu; menu type 8194, and the choice goes to
		// PictureSourceMenuListener.
		DialogUtils.dimssDialog(pictureMenuDialog);
		pictureMenuDialog = new MenuDialog(this, MenuUtils.getTypeListForPicture(this),
				new PictureSourceMenuListener(this));
		pictureMenuDialog.setMenuType(8194);
		pictureMenuDialog.setTitle(getString(R.string.ui_dlg_common_picture_menu_title));
		pictureMenuDialog.show();
	}

	/**
	 * 生成拍照图片保存的Uri
	 * 
	 * @return
	 */
	static Uri createTakePhotoUri() {
		// Creates the temp directory under the available sdcard if needed. File names are built
		// from a timestamp to the second, so two captures in the same second map to the same file.
		File dir = new File(String.valueOf(StorageUtils.getAvailableSdcard()) + "/community_ssj/temp/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		return Uri.fromFile(new File(dir.getPath() + File.separator + "IMG_" + time + ".jpg"));
	}

	/**
	 * 按需校正旋转角度后回调onImagePicked
	 * 
	 * @param bitmap
	 * @param path
	 */
	private void handlePickedImage(Bitmap bitmap, String path) {
		// An empty path, or a null bitmap or one with zero row bytes, ends in a toast and
		// onImagePicked is not called. Otherwise the rotation stored for the file at path is read
		// and applied unless it is a multiple of 360: 90 rotates the bitmap, while 0 or 360 passes
		// it through.
		Bitmap resultBm = null;
		if (StringUtils.isEmpty(path)) {
			ToastUtils.showDefaultToast(this, "所选图片路径不存在，请重新选择!");
		} else if (bitmap == null || bitmap.getRowBytes() == 0) {
			ToastUtils.showDefaultToast(this, "所选图片无效，请重新选择!");
		} else {
			// 获取旋转角度
			int degree = ImageUtils.readPictureDegree(path);
			if (degree % 360 != 0) { // 需要旋转图片
				resultBm = ImageUtils.rotaingImageView(degree, bitmap);
			} else {
				resultBm = bitmap;
			}
			onImagePicked(resultBm, path);
		}
	}

	/**
	 * 图片选择完成后的回调
	 * 
	 * @param bitmap
	 * @param imagePath
	 */
	protected void onImagePicked(Bitmap bitmap, String imagePath) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
        Logger.d(tag, "onActivityResult: reqCode = " + requestCode + ", respCode = " + resultCode);
		// Request code 12290 reads the image from takePhotoUri rather than from the intent, and
		// 12289 reads the Uri from data. Any other code, and any result that is not RESULT_OK,
		// does nothing here.
		switch (requestCode) {
		case 12290: {
            if (resultCode == RESULT_OK) {
                Uri photoUri = takePhotoUri;
                Logger.i(tag, "TakePhoto: Uri = " + (photoUri != null ? photoUri.toString() : null));
                File imageFile = null;
                Bitmap bitmap = null;
                if (photoUri != null) {
                    imageFile = FileUtils2.getFileFromUri(photoUri);
                    bitmap = ImageUtils.getBitmap(imageFile.getAbsolutePath(), 10000);
                    Logger.i(tag, "TakePhoto: File = " + imageFile + ", Bitmap = " + bitmap);
                }
                // A null takePhotoUri gives a null path, which handlePickedImage reports with a
                // toast.
                handlePickedImage(bitmap, imageFile != null ? imageFile.getAbsolutePath() : null);
            }
			break;
		}
		case 12289: {
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				Logger.i(tag, "GetPhoto: Uri = " + uri.toString());

				Bitmap bitmap = null;
				String path = null;

				// When MediaUtils.isKitKat is true, the path is resolved first and the bitmap is
				// decoded from it; otherwise a thumbnail is loaded from the Uri and the path is
				// looked up separately.
				if (MediaUtils.isKitKat()) {
					path = MediaUtils.getPath(this, uri);
					bitmap = MediaUtils.getBitmap(path);
				} else {
					bitmap = ImageUtils.getThumbnailImage(this, uri);
					path = ImageUtils.getImagePath(this, uri);
				}

				Logger.i(tag, "GetPhoto: File = " + path + ", Bitmap = "
						+ bitmap);
				handlePickedImage(bitmap, path);
			}
			break;
		}

		default:
			break;
		}
	}

	/** ===============================系统调用接口 start================================= */
	/**
	 * 打开指定的activity
	 * 
	 * @param cls
	 */
	protected final void openActivity(Class<?> cls) {
		openActivityWithBundle(cls, null);
	}

	/**
	 * 以指定flags打开activity
	 *
	 * @param cls
	 * @param flags
	 */
	protected final void openActivityWithFlags(Class<?> cls, int flags) {
		Intent intent = new Intent(this, cls);
		intent.addFlags(flags);
		startActivity(intent);
	}

	/**
	 * The result comes back to onActivityResult with this requestCode, and 12289 and 12290 are
	 * already handled there as image results.
	 */
	public final void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 打开指定的activity并传递参数
	 * 
	 * @param cls
	 * @param bundle
	 */
	public final void openActivityWithBundle(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/** ===============================系统调用接口 end================================= */

	// ----------------------------------用户模块接口使用-----------------------------------
	/**
	 * 获取当前所选小区Id
	 * 
	 * @return
	 */
	protected static String getCurNeighborhoodId() {
        // Returns null when no neighborhood is selected in the session.
        NeighborhoodInfo info = UserSession.getInstance().getCurNeighborhoodInfo();
        return info != null ? info.getId() : null;
	}

	/**
	 * 获取当前所选小区的公司Id
	 * 
	 * @return
	 */
	protected static String getCurCompanyId() {
        NeighborhoodInfo info = UserSession.getInstance().getCurNeighborhoodInfo();
        return info != null ? info.getComapyanyId() : null;
	}

    protected static void setCursorToEnd(EditText editText) {
        if (editText != null) {
            int len = editText.getText().toString().length();
            // Puts the caret after the last character; a null EditText is ignored.
            editText.setSelection(len);
        }
    }

	/**
	 * Throws with the id in hex when no view matches. The cast is unchecked, so asking for the
	 * wrong view type fails with ClassCastException where the result is assigned.
	 */
	public <T extends View> T getView(int id) {
		View v = findViewById(id);

		if (v == null) {
			throw new IllegalArgumentException("view 0x"
					+ Integer.toHexString(id) + " doesn't exist");
		}

		return (T) v;
	}

    public <T extends View> T getView(View parent, int id) {
        return KeyboardUtils.getView(parent, id);
    }

	/**
	 * 退出登录
	 */
	public final void logout() {
		// Cache and session are cleared before the login screen opens. On newer SDKs CLEAR_TASK is
		// added so the back key cannot return to screens from the old session, and finish also
		// unregisters this activity.
		CacheManager.getInstance().clean();
		UserSession.getInstance().cleanUserInfo();
        if (Build.VERSION.SDK_INT <= 11) {
            openActivityWithFlags(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            openActivityWithFlags(LoginActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        finish();
	}

    @Override
    public void onCancel(int type, DialogInterface dialog) {
    }
}
