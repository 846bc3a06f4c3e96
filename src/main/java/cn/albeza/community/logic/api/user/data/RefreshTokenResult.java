/*
 * Response of a token refresh: the CommonResult fields plus the returned TokenInfo in data.
 */
package cn.albeza.community.logic.api.user.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.user.data.model.TokenInfo;

public class RefreshTokenResult extends CommonResult {
	public TokenInfo data;

	public String toString() {
		return super.toString();
	}

}
