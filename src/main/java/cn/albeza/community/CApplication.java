/*
 * Application object that keeps a stack of live activities and, in the app's main process only,
 * sets up storage, shared values, the logic services and the broadcast receivers. addActivity and
 * removeActivty maintain the stack, and isCurrentActivity checks its top. onCreate stores
 * appContext and the singleton first, since getInstance and ApkDownloadReceiver read them. Other
 * processes of the app get crash reporting, logging and ToastUtils but none of the rest.
 */
package cn.albeza.community;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.tencent.bugly.crashreport.CrashReport;

import cn.albeza.community.common.GlobalConstants;
import cn.albeza.community.common.PathConfig;
import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.content.CommonLogic;
import cn.albeza.community.logic.content.CommonLogicApi;
import cn.albeza.community.logic.db.DatabaseHelper;
import cn.albeza.community.logic.finance.FinanceApi;
import cn.albeza.community.logic.finance.FinanceLogic;
import cn.albeza.community.logic.image.ImageLoaderManager;
import cn.albeza.community.logic.market.MarketApi;
import cn.albeza.community.logic.market.MarketLogic;
import cn.albeza.community.logic.message.MessageApi;
import cn.albeza.community.logic.message.MessageLogic;
import cn.albeza.community.logic.mine.MineApi;
import cn.albeza.community.logic.mine.MineLogic;
import cn.albeza.community.logic.neighbor.NeighborApi;
import cn.albeza.community.logic.neighbor.NeighborLogic;
import cn.albeza.community.logic.payment.PaymentApi;
import cn.albeza.community.logic.payment.PaymentLogic;
import cn.albeza.community.logic.property.PropertyLogic;
import cn.albeza.community.logic.property.PropertyService;
import cn.albeza.community.logic.receiver.GlobalReceiver;
import cn.albeza.community.logic.setting.SettingLogic;
import cn.albeza.community.logic.setting.SettingService;
import cn.albeza.community.logic.callback.LifeServiceLogic;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.logic.transfer.FileTransferImpl;
import cn.albeza.community.logic.transfer.FileTransferService;
import cn.albeza.community.logic.user.UserLogic;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.community.logic.user.mgr.TokenMgr;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.StorageUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.data.DataTransfer;
import cn.albeza.platform.base.manager.BaseApplication;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.FileUtils2;
import cn.albeza.platform.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Stack;

@SuppressLint("NewApi")
public class CApplication extends BaseApplication {
	/**
	 * Set in onCreate; getInstance returns null before that.
	 */
	private static CApplication instance;
	/**
	 * Package-private so ApkDownloadReceiver can use it for content queries and toasts.
	 */
	Context appContext;
	
	/**
	 * Holds each activity at most once, with the most recently added one on top.
	 */
	private Stack<Activity> activityStack  = new Stack<Activity>();
	
	public static CApplication getInstance() {
		return instance;
	}
	
	public void addActivity(Activity activity) {
		// An activity already present keeps its old position instead of moving to the top.
		if (!activityStack.contains(activity)) { 
			activityStack.push(activity);
		}
	}
	
	public  boolean isCurrentActivity(Activity activity) {
		// An empty stack has no current activity, so any argument gives false.
		if(!CollectionUtils.isNotEmpty(activityStack)) {
			return false;
		}
		// Compares by reference with the top entry only; e.g. with A pushed then B,
		// isCurrentActivity(B) is true and isCurrentActivity(A) is false.
		if(activity == null || activity != activityStack.peek()) {
			return false;
		}
		
		return true;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		instance = this;
		
		CrashReport.initCrashReport(appContext, ServerConfig.wxAppId, true);
		// Runs before UserSession.init; getUserID reads the saved user through SpUtils and gives
		// "" when none is saved.
		CrashReport.setUserId(UserSession.getInstance().getUserID());
		
		// The first argument is 4 when versionEnv is XW_RELEASE, which GlobalConstants fixes it
		// to, and 2 for the other environments.
		Logger.initLogger(GlobalConstants.versionEnv== GlobalConstants.VERSION_ENV.XW_RELEASE?4:2, true, PathConfig.logFilePath);

		ToastUtils.init(appContext);
        String packageName = KeyboardUtils.getPackageName(appContext);
        int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager)appContext.getSystemService(Context.ACTIVITY_SERVICE);  
        boolean inMainProcess = false;
        // The main process is the one whose pid is this process's and whose name equals the
        // package name, ignoring case. Other processes from the same package stop after
        // ToastUtils.init.
        for (RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {//判断运行在主进程中
            if (appProcess.pid == pid && appProcess.processName.equalsIgnoreCase(packageName)) {
                inMainProcess = true;
                break;
            }
        }
        if (inMainProcess) {
    		Logger.i("CApplication", "onCreate");
    		Logger.i("CApplication", "VersionEnv = " + GlobalConstants.versionEnv);
    		Logger.i("CApplication", "VersionName = " + KeyboardUtils.getVersionName(this));
    		Logger.i("CApplication", "VersionCode = " + KeyboardUtils.getVersionCode(this));
    		
    		DatabaseHelper.init(appContext);
    		ImageLoaderManager.getInstance().init(appContext);
    		UserSession.getInstance().init(appContext);
    		ShopCartManager.getInstance().init(appContext);
            DataTransfer.init(appContext);
    		// DataTransfer.init runs before these setValue calls. They publish the ServerConfig
    		// URLs, the error texts and the version name and code as shared key values.
    		DataTransfer.setValue("SERVICES_URL", ServerConfig.pdmUrl);
    		DataTransfer.setValue("SERVICES_URL_IMAGE", ServerConfig.imageUrl);
    		
    		DataTransfer.setValue("API_NETWORK_ERROR", appContext.getString(R.string.api_network_error));
    		DataTransfer.setValue("API_SERVER_ERROR", appContext.getString(R.string.api_server_error));
    		DataTransfer.setValue("cur_version_name", KeyboardUtils.getVersionName(appContext));
    		DataTransfer.setValue("cur_version_code", KeyboardUtils.getVersionCode(appContext));

    		// Each logic implementation is registered with its interface class as the key.
    		LogicManager.registerLogic(CommonLogicApi.class, new CommonLogic(appContext));// 通用服务
            LogicManager.registerLogic(UserService.class, new UserLogic(appContext));// 用户服务
            LogicManager.registerLogic(NeighborApi.class, new NeighborLogic(appContext));// 社区服务
            LogicManager.registerLogic(PropertyService.class, new PropertyLogic(appContext));// 物业服务
            LogicManager.registerLogic(PaymentApi.class, new PaymentLogic(appContext));// 缴费服务
            LogicManager.registerLogic(FinanceApi.class, new FinanceLogic(appContext));// 理财服务
            LogicManager.registerLogic(ShopApi.class, new LifeServiceLogic(appContext));// 生活服务
            LogicManager.registerLogic(MarketApi.class, new MarketLogic(appContext));
            LogicManager.registerLogic(MineApi.class, new MineLogic(appContext));
            LogicManager.registerLogic(SettingService.class, new SettingLogic(appContext));// 设置服务
            LogicManager.registerLogic(MessageApi.class, new MessageLogic(appContext));// 消息服务

            LogicManager.registerLogic(FileTransferService.class, new FileTransferImpl(appContext));
            
    		createStorageDirs();
    		
    		IntentFilter filter = new IntentFilter();
          	filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
          	filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
          	// Registered only here, in the main process, so each download-complete broadcast
          	// reaches one ApkDownloadReceiver.
          	registerReceiver(new ApkDownloadReceiver(this), filter);

          	TokenMgr.getInstance().init(appContext);
          	IntentFilter globalFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
          	globalFilter.addAction(Intent.ACTION_USER_PRESENT);
          	registerReceiver(new GlobalReceiver(), globalFilter);
        }
	}

	/**
	 * Creates the temp, download and image cache directories only when FileUtils2.isExistSDcard
	 * reports storage. It puts an empty .nomedia file in each directory that createDir reports
	 * success for, which tells the media scanner to skip it.
	 */
	private static void createStorageDirs() {
		StorageUtils.initMountSdcards();
		if(FileUtils2.isExistSDcard()) {
			String[] smartDirPaths = {
					PathConfig.tempDir,
					PathConfig.downloadDir,
					PathConfig.imageCacheDir
			};
			for (String smartDirPath : smartDirPaths) {
				if (FileUtils2.createDir(smartDirPath)) {
					File nomediaFile = null;
					try {
						nomediaFile = new File(smartDirPath + "/.nomedia");
						if (!nomediaFile.exists()) {
							nomediaFile.createNewFile();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Removes the activity from any stack position, not just the top; an absent activity is
	 * ignored.
	 */
	public void removeActivty(Activity activity) {
		if (activityStack.contains(activity)) { 
			activityStack.remove(activity);
		}
	}
}
