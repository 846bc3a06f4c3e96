/*
 * Wraps a list of PayStatInfo in a CommonResult. data stays null until a parser assigns a list.
 */
package cn.albeza.community.logic.api.payment.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.PayStatInfo;
import java.util.List;

/**
 * <p>Title: GetPaymentStaticListResult</p>
 */
public class GetPaymentStaticListResult extends CommonResult {

	public List<PayStatInfo> data;

}
