/*
 * Holds the reply to a withdrawal-list call: the shared CommonResult fields plus a List of
 * CashInfo in data.
 */
package cn.albeza.community.logic.api.finance.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.finance.data.model.CashInfo;

import java.util.List;

/**
 * <p>
 * 提现列表返回数据
 * </p>
 */
public class GetCashListResult extends CommonResult {

	/**
	 * 提现列表
	 */
	public List<CashInfo> data;

	@Override
	public String toString() {
		// The list's own toString is appended straight after the parent text, and a null list
		// appends the word null.
		return new StringBuilder().append(super.toString()).append(data)
				.toString();
	}
}
