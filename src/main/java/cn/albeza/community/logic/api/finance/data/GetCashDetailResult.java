/*
 * Holds the reply to a withdrawal-detail call: the shared CommonResult fields plus one CashInfo in
 * the public data field.
 */
package cn.albeza.community.logic.api.finance.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.finance.data.model.CashInfo;

/**
 * <p>
 * 提现详情接口返回数据
 * </p>
 */
public class GetCashDetailResult extends CommonResult {

	/**
	 * 提现详情
	 */
	public CashInfo data;

	@Override
	public String toString() {
		// The parent's text and the CashInfo text are joined with no separator, and a null data
		// appends the word null.
		return new StringBuilder().append(super.toString()).append(data)
				.toString();
	}
}
