/*
 * Base fragment with the same helpers as the activity base: toasts, a loading dialog, navigation,
 * a network check and session lookups, all using the Context captured in onAttach. Subclasses
 * implement initView, initListener and initData, but only initView is called here, from onCreate,
 * so the other two must be called by subclasses. getView(int) searches the root view, so
 * setRootView must be called first. The loading dialog here is never cancellable.
 */
package cn.albeza.community.ui.basic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.ui.basic.view.dialog.LoadingCancelCallback;
import cn.albeza.community.ui.basic.view.dialog.LoadingDialog;
import cn.albeza.community.utils.DialogUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.NetworkUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.ui.BaseFragment;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

public abstract class BasicFragment extends BaseFragment implements
		View.OnClickListener, LoadingCancelCallback {
    protected String pageName;
    /**
     * Set in onAttach and not cleared in onDetach; it is null before attach, and the toast, dialog
     * and network helpers depend on it.
     */
    public Context context;
    /**
     * Set only through setRootView; getView(int) searches inside it.
     */
    private View rootView;
    /** 标志，用于Fragment特殊处理 */
    protected int flags = 0;
    /** Fragment页面的开启时间，用于统计页面打开的时间 */
    protected String startTime = String.valueOf(System.currentTimeMillis());

	/** ===================抽象方法  start=================================== */
	/**
	 * 初始化自定义控件
	 */
	protected abstract void initView();

	/**
	 * 初始化监听
	 */
	protected abstract void initListener();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs during onCreate, so it cannot use getView(int) unless setRootView has already been
		// called.
		this.initView();
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Throws if setRootView was never called or no view has this id; the cast is unchecked, as in
	 * the activity base.
	 */
	public <T extends View> T getView(int id) {
		if (rootView == null) {
			throw new IllegalArgumentException(
					"mRootView must be not null, please call method 'setContentView()' first!");
		} else {
			View v = rootView.findViewById(id);
			if (v == null) {
				throw new IllegalArgumentException("view 0x"
						+ Integer.toHexString(id) + " doesn't exist");
			}
			return (T) v;
		}
	}
	
	public <T extends View> T getView(View parent, int id) {
        return KeyboardUtils.getView(parent, id);
    }

	// ---------------------------公共回调事件------------------------------------
	/**
	 * 设置根布局
	 * 
	 * @param v
	 */
	protected final void setRootView(View v) {
		this.rootView = v;
	}
	/** =================================================================== */

	/**
	 * 显示错误信息
	 * 
	 * @param respInfo
	 */
	protected final void showErrorMsg(RespInfo respInfo) {
		if (respInfo != null) {
			Logger.i(tag, "errorMsg:" + respInfo.getErrorMsg());
			showToast(respInfo.getErrorMsg());
		}
	}

	@Override
	protected final void showToast(int msgId) {
		ToastUtils.showDefaultToast(context, msgId);
	}

	@Override
	protected final void showToast(String msg) {
		ToastUtils.showDefaultToast(context, msg);
	}

	/**
	 * 获取RespInfo对象
	 * 
	 * @param msg
	 * @return
	 */
	protected static RespInfo getRespInfo(Message msg) {
		// Same as in the activity base: returns null unless msg.obj is a RespInfo, then stamps it
		// with msg.what.
		RespInfo info = null;
		if (msg != null && msg.obj instanceof RespInfo) {
			info = (RespInfo) msg.obj;
			info.setRespMsgType(msg.what);
		}
		return info;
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
	 * 打开指定的activity,并关闭从启的
	 * 
	 * @param cls
	 */
	protected final void openActivityClearTop(Class<?> cls) {
		// Uses getActivity, so the fragment must be attached; the CLEAR_TOP flag is added to the
		// intent.
		Intent intent = new Intent(getActivity(), cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}


	/**
	 * Always uses request code 12296, so callers check that code when the result comes back.
	 */
	public final void openActivityForResult(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, 12296);

	}

	/**
	 * 打开指定的activity
	 * 
	 * @param cls
	 */
	protected final void openActivityWithBundle(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(getActivity(), cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/** ===============================系统调用接口 end================================= */

	/**
	 * 动态网络判断
	 * 
	 * @return 是否有网络
	 */
	public final boolean isNetworkAvailable() {
		boolean available = true;
		if (!NetworkUtils.isNetworkConnected(context)) {
			available = false;
			showToast(R.string.net_network_none);
		}
		return available;
	}

	/** ===============================对话框 start================================= */
	/** 加载网络数据对话框 */
	protected LoadingDialog loadingDialog;

	/**
	 * Replaces any current loading dialog; unlike the activity version it is always
	 * non-cancellable, and a null or empty msg falls back to the default string resource.
	 */
	public final LoadingDialog showDialog(int type, String msg) {
		DialogUtils.dimssDialog(loadingDialog);
		loadingDialog = new LoadingDialog(
				context,
				!StringUtils.isNotEmpty(msg) ? getString(R.string.bottommenu_item_rava_def) : msg,
				false, this);// 以 cancel 为 true ，有取消按钮为 false ，没有取消按钮
		loadingDialog.setCancelable(false);// 不可以用“返回键”取消
		loadingDialog.setType(type);
		loadingDialog.show();
		return loadingDialog;
	}

	/**
	 * 销毁 loading dialog
	 */
	protected final void dismissDialog() {
		DialogUtils.dimssDialog(loadingDialog);
	}

	/** ===============================对话框 end================================= */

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

    @Override
    public void onCancel(int type, DialogInterface dialog) {
    }
}
