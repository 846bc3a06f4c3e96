/*
 * Holds a shipment's company id, company name and order number as plain serializable state.
 */
package cn.albeza.community.logic.api.mine.data.model;

import java.io.Serializable;

/**
 * 物流信息
 */
public class LogisticsInfo implements Serializable {

	/**
	 * Fixed serial id. Changing it breaks loading of previously serialized instances.
	 */
	private static final long serialVersionUID = 1L;

	private String companyId;
	private String companyName;
	private String orderNo;

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
