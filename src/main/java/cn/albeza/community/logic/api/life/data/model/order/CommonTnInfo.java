/*
 * Carries the serial numbers of a payment: the transaction number, the internal merged number and
 * the amount still to pay. The amount is a string. ShopOrderTnInfo extends it with a list of
 * sub-transactions.
 */
package cn.albeza.community.logic.api.life.data.model.order;

import java.io.Serializable;

public class CommonTnInfo implements Serializable{

	private static final long serialVersionUID = -5976565512355025412L;
	
	private String payTn;           //支付交易流水号
	private String innerTn;         //内部合并流水号
	private String payMoney;        //待支付金额

	public String getInnerTn() {
		return innerTn;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public String getPayTn() {
		return payTn;
	}

	public void setInnerTn(String innerTn) {
		this.innerTn = innerTn;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public void setPayTn(String payTn) {
		this.payTn = payTn;
	}
	
	/**
	 * Prints all three fields as "CommonTnInfo[payTn=..., innerTn=..., payMoney=...]", with unset
	 * fields shown as "null".
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("CommonTnInfo[");
		sb.append("payTn=" + payTn);
		sb.append(", innerTn=" + innerTn);
		sb.append(", payMoney=" + payMoney);
        sb.append("]");
		return sb.toString();
	}
}
