/*
 * Result of a login. Its data is filled by LoginApi.parseResult.
 */
package cn.albeza.community.logic.api.user.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.user.data.model.UserInfo;

/**
 * 登录返回对象
 * 
 */
public class LoginResult extends CommonResult {

	/**
	 * Set only when the reply has a success code and a "member" object. Otherwise it stays null.
	 */
	public UserInfo data;

	@Override
	public String toString() {
		return super.toString() + data;
	}

}
