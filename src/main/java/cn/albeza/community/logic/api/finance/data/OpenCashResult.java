/*
 * Holds the reply to an open-withdrawal call: the shared CommonResult fields plus one CashInfo in
 * data.
 */
package cn.albeza.community.logic.api.finance.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.finance.data.model.CashInfo;

/**
 * <p>
 * 开通提现接口返回数据
 * </p>
 */
public class OpenCashResult extends CommonResult {

	/**
	 * Has no initial value, so it stays null until something assigns it.
	 */
	public CashInfo data;

	@Override
	public String toString() {
		return new StringBuilder().append(super.toString()).append(data)
				.toString();
	}
}
