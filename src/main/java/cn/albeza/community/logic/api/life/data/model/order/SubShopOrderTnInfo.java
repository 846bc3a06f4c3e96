/*
 * One sub-transaction of a payment: its serial number and amount. ShopOrderTnInfo holds a list of
 * these.
 */
package cn.albeza.community.logic.api.life.data.model.order;

import java.io.Serializable;

public class SubShopOrderTnInfo implements Serializable{

	private static final long serialVersionUID = -597307017815025412L;
	
	private String subTn;           //子交易流水号                                
	private double money;           //子交易金额
	
	
	public double getMoney() {
		return money;
	}
	public String getSubTn() {
		return subTn;
	}
	public void setMoney(double money) {
		this.money = money;
	}
	public void setSubTn(String subTn) {
		this.subTn = subTn;
	}
	/**
	 * Formats as "SubOrderTnInfo[subTn=..., money=...]". For example, subTn "A" with money 12.5
	 * prints "SubOrderTnInfo[subTn=A, money=12.5]".
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("SubOrderTnInfo[");
		sb.append("subTn=" + subTn);
		sb.append(", money=" + money);
        sb.append("]");
		return sb.toString();
	}
	
}
