/*
 * Response holding one CommonTnInfo in a field named tnInfo, not data, beside the CommonResult
 * status.
 */
package cn.albeza.community.logic.api.property.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.order.CommonTnInfo;

/**
 * <p>Title: GetTnResult</p>
 */
public class GetTnResult extends CommonResult {

	public CommonTnInfo tnInfo;

}
