/*
 * Adds a public menu-item list to CommonResult; toString places the list's own text right after
 * the base text, or "null" if unset.
 */
package cn.albeza.community.logic.api.payment.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.model.MenuItemInfo;

import java.util.List;

/**
 * <p>Title: GetTicketProvinceListResult</p>
 */
public class GetTicketProvinceListResult extends CommonResult {

	public List<MenuItemInfo> data;
	
	@Override
	public String toString() {
		return new StringBuilder(String.valueOf(super.toString())).append(data).toString();
	}
	
}
