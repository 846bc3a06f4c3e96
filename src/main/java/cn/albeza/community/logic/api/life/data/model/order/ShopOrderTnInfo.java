/*
 * Extends CommonTnInfo with the list of sub-transactions that make up a payment.
 */
package cn.albeza.community.logic.api.life.data.model.order;

import java.util.List;

public class ShopOrderTnInfo extends CommonTnInfo{

	private static final long serialVersionUID = -597307012355025412L;
	
	private List<SubShopOrderTnInfo> subOrderList;  //子订单列表
	
	public List<SubShopOrderTnInfo> getSubOrderList() {
		return subOrderList;
	}
	
	public void setSubOrderList(List<SubShopOrderTnInfo> subOrderList) {
		this.subOrderList = subOrderList;
	}
	
	/**
	 * The output is labelled "OrderTnInfo[". It prints payTn and innerTn through the inherited
	 * getters, then the sub-order list. payMoney does not appear.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("OrderTnInfo[");
		sb.append("payTn=" + getPayTn());
		sb.append(", innerTn=" + getInnerTn());
		sb.append(", subOrderList=" + subOrderList);
		sb.append("]");
		return sb.toString();
	}
}
