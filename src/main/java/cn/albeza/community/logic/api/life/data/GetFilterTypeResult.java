/*
 * Result holder whose data field is a list of FilterTypeInfo; toString appends that list to the
 * base text.
 */
package cn.albeza.community.logic.api.life.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.FilterTypeInfo;

import java.util.List;

public class GetFilterTypeResult extends CommonResult {

	public List<FilterTypeInfo> data;

	@Override
	public String toString() {
		return super.toString() + data;
	}
}
