/*
 * Adds a public list of menu items to CommonResult; toString appends it straight after the base
 * text, printing "null" when unset.
 */
package cn.albeza.community.logic.api.payment.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.model.MenuItemInfo;

import java.util.List;

/**
 * <p>Title: GetTicketCityListResult</p>
 */
public class GetTicketCityListResult extends CommonResult {

	public List<MenuItemInfo> data;
	
	@Override
	public String toString() {
		return new StringBuilder(String.valueOf(super.toString())).append(data).toString();
	}
	
}
