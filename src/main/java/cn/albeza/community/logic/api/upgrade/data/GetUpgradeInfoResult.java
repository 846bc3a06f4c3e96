/*
 * Carries the outcome of the upgrade query, with the parsed UpgradeInfo in data when the server
 * sent one.
 */
package cn.albeza.community.logic.api.upgrade.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.upgrade.data.model.UpgradeInfo;

public class GetUpgradeInfoResult extends CommonResult {
	private static final long serialVersionUID = -2137635269006451365L;
	public UpgradeInfo data;

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// When data is null, StringBuffer.append(Object) adds the text "null" after the base
		// description.
		sb.append(super.toString());
		sb.append(data);
		return sb.toString();
	}
}
