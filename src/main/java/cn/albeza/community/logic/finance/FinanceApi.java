/*
 * Declares the finance operations a caller can start: payment, card activation, fund detail and
 * list queries, recharge, and three pay-password flows. All but getCashDetail return the id of the
 * request they start.
 */
package cn.albeza.community.logic.finance;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.finance.data.model.CashInfo;
import cn.albeza.community.logic.api.finance.data.model.QbPayInfo;
import cn.albeza.platform.base.logic.ILogic;

public interface FinanceApi extends ILogic {
	
	public String payByQb(QbPayInfo qbPayInfo);
	
	public String openCash(CashInfo cashInfo);
	
	/**
	 * 获取我的资金详情
	 */
	public void getCashDetail(String memberId);
	/**
	 * 我的资金列表请求
	 * @return 请求ID
	 */
	public String getCashList(String invoker, GlobalEnums.DataReqType reqDataType, String memberId,QueryInfo queryInfo);
	
	public String getTnCash(CashInfo cashInfo);
	
	public String findCashPassWord(CashInfo cashInfo);
	
	public String resetCashPassWord(String memberId,String payPassword);
	
	/**
	 * Needs the old password as well as the new one, unlike resetCashPassWord, which takes only
	 * the new one.
	 */
	public String modifyCashPassWord(String memberId,String oldPayPassword,String payPassword);

}
