/*
 * Wraps one BillDetailInfo in a CommonResult. data stays null until a parser assigns it.
 */
package cn.albeza.community.logic.api.payment.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.payment.data.model.BillDetailInfo;

/**
 * <p>Title: GetBillDetailInfoResult</p>
 */
public class GetBillDetailInfoResult extends CommonResult {

	public BillDetailInfo data;

}
