/*
 * Carries one product line of an order response as a serializable bean of independent fields.
 * Amount, count and unit price are stored separately; nothing here computes saleAmount from
 * unitPrice times saleNum or checks that they agree.
 */
package cn.albeza.community.logic.api.life.data.model.order;

import java.io.Serializable;

/**
 * <p>Title: OIVDTOInfo</p>
 * <p>Description: 惠通购下单返回信息，单个产品信息</p>
 */
public class OIVDTOInfo implements Serializable {

	private static final long serialVersionUID = -719573170826605677L;
	
	private String productCode;
	
	private String productName;
	
	private String promotionType;
	
	private String receiveMobile;
	
	/**
	 * A double, so binary rounding applies: 0.1 + 0.2 gives 0.30000000000000004, and sums of
	 * amounts may need rounding before display or comparison.
	 */
	private double saleAmount;
	
	/**
	 * Unset numeric fields read as 0, the same as a real zero.
	 */
	private int saleNum;
	
	private double unitPrice;

	public OIVDTOInfo() {
	}
	
	public String getProductCode() {
		return productCode;
	}

	public String getProductName() {
		return productName;
	}
	
	public String getPromotionType() {
		return promotionType;
	}

	public String getReceiveMobile() {
		return receiveMobile;
	}

	public double getSaleAmount() {
		return saleAmount;
	}

	public int getSaleNum() {
		return saleNum;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
	
	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	public void setReceiveMobile(String receiveMobile) {
		this.receiveMobile = receiveMobile;
	}

	public void setSaleAmount(double saleAmount) {
		this.saleAmount = saleAmount;
	}

	public void setSaleNum(int saleNum) {
		this.saleNum = saleNum;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}
	
}
