/*
 * Reacts to the system download-complete broadcast for the upgrade package by launching the
 * package installer on it. onReceive matches the broadcast's download id with the id stored under
 * "cur_app_download_id". It then resolves a Uri for the file and starts an ACTION_VIEW intent
 * typed as an APK. If no Uri is found or anything throws, it shows a toast instead.
 */
package cn.albeza.community;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import cn.albeza.community.utils.SpUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.util.Logger;

import java.io.File;

final class ApkDownloadReceiver extends BroadcastReceiver {
	final CApplication application;

	ApkDownloadReceiver(CApplication application) {
		super();
		this.application = application;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// 处理广播跳转
		if (intent != null && DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			// 判断是否是升级包的下载广播
			if (SpUtils.getLongSPValue("cur_app_download_id") != downloadApkId) {
				return;
			}
			boolean installResult = false;
			try {
				Logger.i("CApplication", "Upgrade apk finish download, install it!");
				DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				Intent install = new Intent(Intent.ACTION_VIEW);
				Uri uri = null;
				// 低版本系统从下载记录中取文件路径
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
					DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadApkId);
					Cursor c = downloader.query(query);
					if (c != null) {
						c.moveToFirst();
						String filePath = null;
						String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
						
						Context ctx = application.appContext;
						Uri fileUri = Uri.parse(localUri);
						if (ContentResolver.SCHEME_CONTENT.equals(fileUri.getScheme())) {
							String[] filePathColumn = { MediaStore.Images.Media.DATA };
							Cursor cursor = ctx.getContentResolver().query(fileUri,
									filePathColumn, null, null, null);
							cursor.moveToFirst();
							int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							filePath = cursor.getString(columnIndex);
							cursor.close();
						} else if (ContentResolver.SCHEME_FILE.equals(fileUri.getScheme())){
							String path = fileUri.getPath();
							File file = new File(path);
							filePath = file.getAbsolutePath();
						}
						Logger.i("CApplication", "filePath=" + filePath);
						
						uri = Uri.fromFile(new File(filePath));
						c.close();
					}
				} else {
					// The Uri is null when the download did not succeed, which skips the install
					// and leads to the toast.
					uri = downloader.getUriForDownloadedFile(downloadApkId);
				}
				if (uri != null) {
					install.setDataAndType(uri, "application/vnd.android.package-archive");
					// NEW_TASK is required when starting an activity from a receiver's context,
					// and the read grant lets the installer open a content Uri.
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					context.startActivity(install);
					installResult = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!installResult) {
				if (application.appContext != null) {
					ToastUtils.showDefaultToast(application.appContext, "升级包下载失败，请重试!");
				}
			}
		} else {
			intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED);
		}
	}
}
