/*
 * Settings screen showing the app version and the size of the app data directory. Its rows call a
 * phone number, open FeedbackActivity, check for an upgrade, clear the data directory and log out
 * through a confirm dialog. The upgrade check sends a FOREGROUND request through SettingService.
 * handleMessage reacts only to responses marked FOREGROUND, closing the progress dialog and then
 * calling checkUpgrade or showing the error. Clearing deletes the directory contents and
 * recomputes the displayed size.
 */
package cn.albeza.community.ui.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.ReqSendType;
import cn.albeza.community.common.PathConfig;
import cn.albeza.community.logic.api.upgrade.data.model.UpgradeInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.setting.SettingService;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.ListTextItemView;
import cn.albeza.community.ui.basic.view.dialog.LoadingDialog;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.FileUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.platform.base.manager.LogicManager;

import java.io.File;

/**
 * 设置
 */
@SuppressLint("NewApi")
public class SystemSettingActivity extends BasicActivity {
    private ListTextItemView versionItem, cacheSizeItem;
	private SettingService upgradeLogic;
	private Dialog confirmDialog;
	private LoadingDialog clearCacheDialog;
	private DownloadManager downloadManager;
	/**
	 * The response data of the last foreground upgrade check, stored before checkUpgrade runs.
	 */
	private UpgradeInfo latestUpgradeInfo;
	/**
	 * Writes the total size of PathConfig.appDataDir to the cache row, formatted by
	 * FileUtils.FormetFileSize. A missing directory shows "0KB". If the size computation throws,
	 * the trace is printed and 0 is formatted instead.
	 */
	private void refreshCacheSize() {
		long fileSize = 0;
		File f = new File(PathConfig.appDataDir);
		if (!f.exists()) {
			cacheSizeItem.getContentTextView().setText("0KB");
		} else {
			try {
				fileSize = FileUtils.getFileSize(f,null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String fileSizeString = FileUtils.FormetFileSize(fileSize);
			cacheSizeItem.getContentTextView().setText(fileSizeString);
		}
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo info = getRespInfo(msg);
		switch (msg.what) {
		// 获取数据成功
		case -1879048191:
			// Responses sent with any other ReqSendType are ignored, so they neither close this
			// screen's dialog nor trigger prompts.
			if (info != null && info.getReqSendType() != null && info.getReqSendType() == ReqSendType.FOREGROUND) {
				dismissDialog();
				latestUpgradeInfo = (UpgradeInfo) info.getData();
				checkUpgrade(latestUpgradeInfo,true);
			}
			break;
		// 获取数据失败
		case -1879048190:
			// Uses the same FOREGROUND filter as the success case. Only failures of a check
			// started from this screen show an error.
			if (info != null && info.getReqSendType() != null && info.getReqSendType() == ReqSendType.FOREGROUND) {
				dismissDialog();
				showErrorMsg(info);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected final void initLogic() {
		upgradeLogic = LogicManager.getLogicByClass(SettingService.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.ly_back:
			finish();
			break;
		// 拨打电话
		case R.id.rly_tel:
            KeyboardUtils.dial(this, "4001234567");
			break;
		// 意见反馈
		case R.id.rly_feedback:
			openActivity(FeedbackActivity.class);
			break;
			// 检查更新
		case R.id.rly_update:
			if(isNetworkAvailable()){
				KeyboardUtils.hideKeyboard(this);
                showDialogWithText(getString(R.string.common_handle_progress));
				// The version code is sent as text; for example, 12 becomes "12".
				upgradeLogic.getAppUpgradeInfo(ReqSendType.FOREGROUND, String.valueOf(KeyboardUtils.getVersionCode(this)), "shengshijia", "APP");
			}
			break;
			// 清理缓存
		case R.id.rly_cache:
            // Any dialog left from an earlier tap is dismissed first, so repeated taps do not
            // stack loading dialogs.
            DialogUtils.dimssDialog(clearCacheDialog);
			clearCacheDialog = new LoadingDialog(this,getString(R.string.common_handle_progress));
			clearCacheDialog.show();
			File f = new File(PathConfig.appDataDir);
			// With no directory, the dialog closes and the method returns with no toast and no
			// size refresh.
			if (!f.exists()) {
				clearCacheDialog.dismiss();
				return;
			}
			FileUtils.delDirFiles(f,FileUtils.FileFlag._R);
			clearCacheDialog.dismiss();
			// The size in the toast is read from the row before refreshCacheSize runs. It
			// therefore reports the value last shown, such as "2.5MB", as the amount freed.
			Toast.makeText(this, "缓存已清除干净了!" + ",共释放"+cacheSizeItem.getContentTextView().getText().toString()+"的缓存", Toast.LENGTH_SHORT).show();
			refreshCacheSize();
			break;
			// 退出当前登录
		case R.id.txt_exit:
            // The previous confirm dialog is dismissed before a new one is shown. Its listener
            // receives this activity.
            DialogUtils.dimssDialog(confirmDialog);
            confirmDialog = DialogUtils.showConfirmDialog(this,  getString(R.string.setting_person_exit),  getString(R.string.setting_person_confirm),  new SystemSettingDialogListener(this));
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		((TextView) getView(R.id.tv_title)).setText("设置");
		getView(R.id.ly_back).setOnClickListener(this);
		getView(R.id.rly_tel).setOnClickListener(this);
		getView(R.id.rly_feedback).setOnClickListener(this);
		versionItem = (ListTextItemView) getView(R.id.rly_update);
		versionItem.setOnClickListener(this);
		cacheSizeItem = (ListTextItemView) getView(R.id.rly_cache);
		cacheSizeItem.setOnClickListener(this);
		getView(R.id.txt_exit).setOnClickListener(this);
		// 设置显示的缓存
		refreshCacheSize();
		// 设置版本号
		versionItem.getContentTextView().setText("V"+KeyboardUtils.getVersionName(this));
		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
	}
}
