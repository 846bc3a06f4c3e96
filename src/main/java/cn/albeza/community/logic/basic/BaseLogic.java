/*
 * Base class for logic objects. It converts a CommonResult from the API layer into a RespInfo for
 * callers, and it forwards request cancellation to the shared RequestManager. The static
 * converters are what the content callbacks call before they post a reply message.
 */
package cn.albeza.community.logic.basic;

import android.content.Context;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.base.RequestManager;
import cn.albeza.platform.base.logic.PlatformLogic;
import cn.albeza.platform.base.res.ResourceManager;
import cn.albeza.platform.util.StringUtils;

/** 逻辑 */
public abstract class BaseLogic extends PlatformLogic {

	public BaseLogic(Context mContext) {
		super(mContext);
	}

	/** 将通用结果对象转成响应对象 **/
	public static RespInfo toRespInfo(CommonResult result) {
		RespInfo info = new RespInfo();
		// A null result, or a result without an error object, produces code -1002 with the
		// API_SERVER_ERROR text. toRespInfoWithInvoker relies on this by passing null.
		if (result == null || result.error == null) { // 系统错误
			info.setErrorCode("-1002");
			info.setErrorMsg(ResourceManager.getString("API_SERVER_ERROR"));
			return info;
		}
		info.setErrorCode(result.error.getErrorCode());
		// The server's code and message are kept only when StringUtils.isNEmpty rejects the
		// message. Otherwise the code is overwritten with -1002, the same as in the null case, so
		// a reply carrying any code but a blank message ends up as -1002.
		if (!StringUtils.isNEmpty(result.error.getErrorMessage())) {
			info.setErrorMsg(result.error.getErrorMessage());
		} else {
			info.setErrorCode("-1002");
			info.setErrorMsg(ResourceManager.getString("API_SERVER_ERROR"));
		}
		return info;
	}

	public static RespInfo toRespInfoWithInvoker(Object invoker) {
		RespInfo info = toRespInfo(null);
		info.setInvoker(invoker);
		return info;
	}
	
	/** 新建带调用方标识的响应对象 */
	public RespInfo createRespInfo(String invoker) {
		// Unlike toRespInfo, this sets no error code or message; only the invoker is filled in.
		RespInfo info = new RespInfo();
		info.setInvoker(invoker);
		return info;
	}

	@Override
	public void cancelRequest(String key) {
		// Cancellation goes through the RequestManager singleton by key and touches no state held
		// by this instance.
		RequestManager.getInstance().cancelRequest(key);
	}

}
