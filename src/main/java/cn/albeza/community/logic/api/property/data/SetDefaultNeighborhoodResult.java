/*
 * Adds a public UserInfo payload to CommonResult; toString appends that payload's text directly
 * after the base text, or "null" if unset.
 */
package cn.albeza.community.logic.api.property.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.user.data.model.UserInfo;

/**
 * <p>Title: SetDefaultNeighborhoodResult</p>
 */
public class SetDefaultNeighborhoodResult extends CommonResult {

	public UserInfo data;
	
	@Override
	public String toString() {
		return new StringBuilder(String.valueOf(super.toString())).append(data).toString();
	}
	
}
