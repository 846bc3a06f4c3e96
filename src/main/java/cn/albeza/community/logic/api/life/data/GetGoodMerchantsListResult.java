/*
 * Result holder whose data field is a list of MerchantInfo; toString appends that list to the base
 * text.
 */
package cn.albeza.community.logic.api.life.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;

import java.util.List;

public class GetGoodMerchantsListResult extends CommonResult {

	public List<MerchantInfo> data;

	@Override
	public String toString() {
		return super.toString() + data;
	}
}
