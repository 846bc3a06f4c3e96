/*
 * Wraps a list of TicketOnlineComfirmInfo in a CommonResult. data stays null until a parser
 * assigns a list.
 */
package cn.albeza.community.logic.api.payment.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.payment.data.model.TicketOnlineComfirmInfo;
import java.util.List;

/**
 * <p>Title: GetTicketBillListResult</p>
 */
public class GetTicketBillListResult extends CommonResult {

	public List<TicketOnlineComfirmInfo> data;

}
