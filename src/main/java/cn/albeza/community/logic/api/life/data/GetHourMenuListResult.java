/*
 * Result holder for a list of MenuItemInfo in data; toString appends the list, or "null" when
 * unset, after the base text.
 */
package cn.albeza.community.logic.api.life.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.model.MenuItemInfo;

import java.util.List;

/**
 * 菜单列表
 * 
 */
public class GetHourMenuListResult extends CommonResult {

	private static final long serialVersionUID = -6813629368746999921L;

	public List<MenuItemInfo> data;

	@Override
	public String toString() {
		return super.toString() + data;
	}
}
