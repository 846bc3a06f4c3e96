/*
 * Response carrying one PhoneNumInfo in data rather than a list, plus the inherited CommonResult
 * status.
 */
package cn.albeza.community.logic.api.property.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.model.PhoneNumInfo;

/**
 * <p>Title: GetPhoneLocationResult</p>
 */
public class GetPhoneLocationResult extends CommonResult {

	public PhoneNumInfo data;

}
