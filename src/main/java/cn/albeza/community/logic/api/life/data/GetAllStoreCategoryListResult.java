/*
 * Result holder whose data field is a list of MenuItemInfo; toString appends that list to the base
 * text.
 */
package cn.albeza.community.logic.api.life.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.model.MenuItemInfo;

import java.util.List;

public class GetAllStoreCategoryListResult extends CommonResult {

	public List<MenuItemInfo> data;

	@Override
	public String toString() {
		return super.toString() + data;
	}
}
