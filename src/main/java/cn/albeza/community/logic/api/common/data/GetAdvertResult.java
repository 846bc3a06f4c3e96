/*
 * Result holder for an advert request: the base result plus a public list of advert items in data.
 */
package cn.albeza.community.logic.api.common.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.model.AdvertItemInfo;

import java.util.List;

public class GetAdvertResult extends CommonResult {

	public List<AdvertItemInfo> data;

	@Override
	public String toString() {
		return super.toString();
	}

}
