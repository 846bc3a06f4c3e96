/*
 * Drives app upgrades as a singleton. checkUpgrade asks UpgradeLogic for upgrade info, and
 * downloadApp passes that info to ApkDownloader with a listener bound to this manager. The
 * package-private notify and handle methods post fixed MessageManager codes and show, update or
 * clear a single download notification. The manager also holds the upgrade status and the
 * browser-upgrade flag for callers to read and set. init must supply a Context before checkUpgrade
 * or any notification method runs.
 */
package cn.albeza.community.logic.upgrade.mgr;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.ReqSendType;
import cn.albeza.community.logic.api.upgrade.data.model.UpgradeInfo;
import cn.albeza.community.logic.upgrade.UpgradeLogic;
import cn.albeza.community.ui.basic.notification.NotificationHelper;
import cn.albeza.community.utils.AppUtil;
import cn.albeza.platform.base.manager.MessageManager;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import java.io.File;

public final class UpgradeMgr {
	/**
	 * Marked volatile so the double-checked getInstance publishes a fully built instance to other
	 * threads.
	 */
	private static volatile UpgradeMgr instance;

	/** 当前最高升级程度 */
	private UpgradeStatus upgradeStatus = UpgradeStatus.NONE;

	/**
	 * Package-private, like lastProgress, pendingProgress, downloadStatus and handler, so other
	 * classes in this package can reach it; it stays null until init.
	 */
	Context context;
	/** 进度 */
	int lastProgress = 0;

	int pendingProgress;


	private String downloadPath;
	/** 下载状态 */
	DownloadStatus downloadStatus = DownloadStatus.INIT;
	/** 是否是浏览器版本,默认是客户端 */
	private boolean browseUpgrade = false;

	/** 处理下载过程中的消息 */
	Handler handler = new Handler(new UpgradeHandlerCallback(this));

	private UpgradeLogic upgradeLogic;

	/**
	 * Runs on the first getInstance call, and the handler field binds to that thread's Looper, so
	 * that thread must have one. Registering the handler with MessageManager lets it receive that
	 * manager's messages.
	 */
	private UpgradeMgr() {
		upgradeLogic = LogicManager.getLogicByClass(UpgradeLogic.class);
		MessageManager.getInstance().addHandler(handler);
	}

	/**
	 * 开始下载
	 */
	final void showStartNotification() {
		MessageManager.getInstance().sendEmptyMesage(-1879048188);// 下载开始

		Notification notification = NotificationHelper.getDefaultNotification(
				context,
				context.getString(R.string.notification_download_title),
				context.getString(R.string.notification_download_content),
				context.getString(R.string.notification_download_content));
		// Assigning flags replaces any flags the helper set, so FLAG_AUTO_CANCEL is the only one
		// left.
		setContentIntent(notification);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		NotificationHelper.notifyCommon(context, getNotificationId(),
				notification);
	}

	private void notifyProgress(int progress) {
		Logger.i("UpgradeMgr", "notifyProgress: progress = %" + progress);
		Notification notification = NotificationHelper.getDefaultNotification(
				context,
				context.getString(R.string.notification_download_title),
				context.getString(R.string.notification_download_progress) + " "
						+ progress + "%", "", progress);
		setContentIntent(notification);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		NotificationHelper.notifyCommon(context, getNotificationId(),
				notification);
	}

	private void setContentIntent(Notification notification) {
		Intent notificationIntent = new Intent();
		// Wraps an empty Intent with request code 0 and no flags, so it names no target activity.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		notification.contentIntent = contentIntent;
	}

	/**
	 * 下载完成，通知安装
	 * 
	 * @param path
	 *            安装包路径
	 */
	private void notifyInstallReady(String path) {
		// Stored so installUpgradeApk can start the install for this file later.
		downloadPath = path;
		MessageManager.getInstance().sendEmptyMesage(-1879048186);// 下载完成
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// The view intent pairs the file URI with the APK MIME type, which Android routes to the
		// package installer; NEW_TASK lets it start from a non-activity context.
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		NotificationHelper.notify(
				context,
				getNotificationId(),
				context.getString(R.string.notification_download_title),
				context.getString(R.string.notification_download_complete),
				intent);
	}

	/**
	 * Posts the cancel code and removes the notification; unlike cancelDownload, it leaves
	 * downloadStatus and the downloader alone.
	 */
	final void handleDownloadStopped() {
		MessageManager.getInstance().sendEmptyMesage(-1879048184);// 下载取消
		clearNotification();
	}

	/**
	 * 下载失败通知
	 * 
	 * @param failCode
	 *            失败原因
	 */
	final void notifyDownloadFailed(int failCode) {
		MessageManager.getInstance().sendEmptyMesage(-1879048185);// 下载失败
		Intent intent = new Intent();
		NotificationHelper.notify(
				context,
				getNotificationId(),
				context.getString(R.string.notification_download_title),
				context.getString(R.string.notification_download_failed),
				intent);
	}

	/**
	 * Every upgrade notification uses this one id, so the start, progress, ready and failed
	 * notices replace one another, and clearNotification removes whichever is showing.
	 */
	private int getNotificationId() {
		return 8193;
	}

	final void clearNotification() {
		NotificationHelper.clearById(getNotificationId());
	}

	/**
	 * Double-checked locking: the lock is taken only while instance is null, and the second check
	 * stops two threads from both constructing one.
	 */
	public static UpgradeMgr getInstance() {
		if (instance == null) {
			synchronized (UpgradeMgr.class) {
				if (instance == null) {
					instance = new UpgradeMgr();
				}
			}
		}
		return instance;
	}

	/**
	 * 取消检查版本更新
	 * 
	 * @param requestId
	 *            请求Id
	 */
	public void cancelCheckUpgrade(String requestId) {
		upgradeLogic.cancelRequest(requestId);
	}

	/**
	 * 取消下载
	 */
	public void cancelDownload() {
		// The status is marked CANCELED before the downloader is told to stop, so anything that
		// reads downloadStatus during the cancel already sees it.
		downloadStatus = DownloadStatus.CANCELED;
		ApkDownloader.getInstance().cancel();
		clearNotification();
	}

	/**
	 * 获取升级信息
	 * 
	 * @param reqType 请求方式
	 * 
	 * @return 请求Id
	 */
	public String checkUpgrade(ReqSendType reqType) {
		// Sends the current version code as a string along with two fixed string arguments; the
		// returned request ID is what cancelCheckUpgrade takes.
		return upgradeLogic.getAppUpgradeInfo(reqType,
				String.valueOf(AppUtil.getVersionCode(context)), "shengshijia", "APP");
	}

	/**
	 * 下载应用
	 * 
	 * @param response
	 *            升级信息
	 */
	public void downloadApp(UpgradeInfo response) {
		ApkDownloader.getInstance().download(response, new UpgradeDownloadListener(this));
	}

	public UpgradeStatus getUpgradeStatus() {
		return upgradeStatus;
	}

	public void init(Context context) {
		this.context = context;
	}

	public void installUpgradeApk() {
		// Does nothing until notifyInstallReady has recorded a path.
		if (!StringUtils.isNEmpty(downloadPath)) {
			AppUtil.installApk(context, downloadPath);
		}
	}

	public boolean isBrowseUpgrade() {
		return browseUpgrade;
	}

	public boolean isForceUpgrade() {
		// True for both the forced prompt and forced in-progress states; false for NONE and the
		// two optional states.
		return upgradeStatus == UpgradeStatus.SHOW_FORCE_UPGRADE
				|| upgradeStatus == UpgradeStatus.FORCE_UPGRADING;
	}

	public void setBrowseUpgrade(boolean browseUpgrade) {
		this.browseUpgrade = browseUpgrade;
	}

	public void setUpgradeStatus(UpgradeStatus upgradeStatus) {
		this.upgradeStatus = upgradeStatus;
	}

	/** 下载状态 */
	public static enum DownloadStatus {
		/** 初始化 */
		INIT,
		/** 下载中 */
		DOWNLOADING,
		/** 下载成功 */
		SUCCESSED,
		/** 下载失败 */
		FAILED,
		/** 取消下载 */
		CANCELED;
	}

	/** 升级状态 */
	public static enum UpgradeStatus {
		/** 0:不需要升级 */
		NONE,
		/** 1:可选升级 */
		SHOW_NORMAL_UPGRADE,
		/** 2:强制升级 */
		SHOW_FORCE_UPGRADE,
		/** 3:进入可选升级 */
		NORMAL_UPGRADING,
		/** 4:进入强制升级 */
		FORCE_UPGRADING;
	}
}
