/*
 * Asks the server whether a newer app version exists by sending the current version code, app name
 * and version source as GET parameters. With built-in parsing switched on, the success flag and
 * error come from the response code before parseResult runs. parseResult only turns a "bean"
 * object into an UpgradeInfo, and stores it on GetUpgradeInfoResult.data when the code is
 * "success".
 */
package cn.albeza.community.logic.api.upgrade;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.upgrade.data.GetUpgradeInfoResult;
import cn.albeza.community.logic.api.upgrade.data.model.UpgradeInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;

public final class UpgradeInfoApi extends ApiRequest {

	/**
	 * The three public fields are sent as the query parameters dqVersioncode, appname and
	 * versionSource, so they must be set before the request is prepared.
	 */
	public String currentVersionCode;
	public String appName;
	public String versionSource;

	public UpgradeInfoApi(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected final CommonResult createResult() {
		return new GetUpgradeInfoResult();
	}

	@Override
	protected final void parseResult(CommonResult result, ResultItem resultItem) {
		GetUpgradeInfoResult getUpgradeInfoResult = (GetUpgradeInfoResult) result;
		if (CollectionUtils.isNotEmpty(resultItem)) {
			String code = resultItem.getString("code");

			// data stays null unless the code is "success" and "bean" is non-empty, so a null data
			// means no upgrade details came back.
			if ("success".equals(code) && !resultItem.isValueNEmpty("bean")) {
				ResultItem dataBean = (ResultItem) resultItem.get("bean");
				if (dataBean != null) {
					UpgradeInfo upgradeInfo = new UpgradeInfo();
						upgradeInfo.setVersionCode(dataBean.getInt("versioncode"));
						upgradeInfo.setVersionName(dataBean.getString("versionname"));
						upgradeInfo.setVersionSource(dataBean.getString("versionSource"));
						upgradeInfo.setSize(dataBean.getLong("upgradesize"));
						upgradeInfo.setUrl(dataBean.getString("upgradeurl"));
						upgradeInfo.setMd5(dataBean.getString("md5"));
						// Only "Y" in any letter case, such as "y", means a forced upgrade; any
						// other value, including a missing one, gives false.
						upgradeInfo.setIsForceUpgrade("Y".equalsIgnoreCase(dataBean.getString("isforceupgrade")));
					upgradeInfo.setDescription(dataBean.getString("description"));
					getUpgradeInfoResult.data = upgradeInfo;
				}
			}
			// isSuccess and error are left as the built-in result check set them from code.
		} else {
			// Only an empty response item reaches this branch, and it is marked as a failure with
			// code "-1002".
			getUpgradeInfoResult.error = new ResultError("-1002", resultItem.getString("message"));
			getUpgradeInfoResult.isSuccess = false;
		}
	}

	@Override
	protected final void prepareRequest() {
		// This turns on the built-in code check that the comment in parseResult relies on.
		httpRequest.setEnableBuildinParseResult(true);
		httpRequest.setMethod(HttpMethod.GET);
		httpRequest.addParam("dqVersioncode" , this.currentVersionCode);
		httpRequest.addParam("appname" , this.appName);
		httpRequest.addParam("versionSource" , this.versionSource);
	}

	@Override
	protected final String getUrl() {
		 return ServerConfig.supUrl + "/input/findUpgrade";
	}
}
