/*
 * Wraps a list of PropertyInfo bills in a CommonResult. data stays null until a parser assigns it.
 */
package cn.albeza.community.logic.api.payment.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.payment.data.model.PropertyInfo;
import java.util.List;

/**
 * <p>Title: GetProPertyBillResult</p>
 */
public class GetProPertyBillResult extends CommonResult {

	public List<PropertyInfo> data;

}
