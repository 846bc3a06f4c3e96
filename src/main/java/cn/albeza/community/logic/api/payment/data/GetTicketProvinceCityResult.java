/*
 * Adds a public TicketInitInfo payload to CommonResult; toString joins the base text and payload
 * with no separator, so a null payload shows as "null".
 */
package cn.albeza.community.logic.api.payment.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.payment.data.model.TicketInitInfo;

/**
 * <p>Title: GetTicketProvinceCityResult</p>
 */
public class GetTicketProvinceCityResult extends CommonResult {

	public TicketInitInfo data;
	
	@Override
	public String toString() {
		return new StringBuilder(String.valueOf(super.toString())).append(data).toString();
	}
	
}
