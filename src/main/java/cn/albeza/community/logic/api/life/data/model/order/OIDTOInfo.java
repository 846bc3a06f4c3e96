/*
 * Describes one line item of an order: commodity id, code and name, unit price and per-unit
 * deduction, quantity and unit, weight, property flag, amount actually paid, category and
 * promotion type. OSDTOInfo holds a list of these, and OMDTOInfo holds those delivery groups.
 * Together they form the merchant, delivery and item tree carried by ShopOrderInfo.
 */
package cn.albeza.community.logic.api.life.data.model.order;

import java.io.Serializable;

public class OIDTOInfo implements Serializable{

	/**
	 * Fixed serialization id, so serialized items are checked against this value rather than one
	 * computed from the class shape.
	 */
	private static final long serialVersionUID = -719573170826603137L;
	//商品ID
	private String commodityId;
	//商品代码
	private String commodityCode;
	//商品名称
	private String commodityName;
	//单价
	private double unitPrice;
	//单价扣减额
	private double unitDeductedPrice;
	//销售数量
	private int saleNum;
	//销售单位
	private String saleUnit;
	//商品重量
	private double weight;
	//商品属性
	private String productPropertyFlag;
	//商品实际支付金额
	private double payAmount;
	//商品类别
	private String productCategory;
	//商品促销类型
	private String promotionType;
	
	/**
	 * There is no toString here, so printing an item gives Object's class-name-and-hash form.
	 */
	public String getCommodityCode() {
		return commodityCode;
	}
	
	public String getCommodityId() {
		return commodityId;
	}
	
	public String getCommodityName() {
		return commodityName;
	}
	
	/**
	 * payAmount is stored on its own. Nothing in this class derives it from unitPrice,
	 * unitDeductedPrice and saleNum, so whatever a caller sets is what is returned.
	 */
	public double getPayAmount() {
		return payAmount;
	}
	public String getProductCategory() {
		return productCategory;
	}
	public String getProductPropertyFlag() {
		return productPropertyFlag;
	}
	public String getPromotionType() {
		return promotionType;
	}
	
	/**
	 * Quantity is an int with no check for zero or negative values. It reads 0 until set.
	 */
	public int getSaleNum() {
		return saleNum;
	}
	
	public String getSaleUnit() {
		return saleUnit;
	}
	
	public double getUnitDeductedPrice() {
		return unitDeductedPrice;
	}
	
	public double getUnitPrice() {
		return unitPrice;
	}
	
	/**
	 * Weight is per item as set by the caller. OMDTOInfo keeps its own total weight, and no code
	 * here adds item weights into it.
	 */
	public double getWeight() {
		return weight;
	}
	
	public void setCommodityCode(String commodityCode) {
		this.commodityCode = commodityCode;
	}
	
	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}
	
	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}
	
	public void setPayAmount(double payAmount) {
		this.payAmount = payAmount;
	}
	
	public void setProductCategory(String productCategory) {
		this.productCategory = productCategory;
	}
	
	public void setProductPropertyFlag(String productPropertyFlag) {
		this.productPropertyFlag = productPropertyFlag;
	}
	
	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}
	
	public void setSaleNum(int saleNum) {
		this.saleNum = saleNum;
	}
	
	public void setSaleUnit(String saleUnit) {
		this.saleUnit = saleUnit;
	}
	
	public void setUnitDeductedPrice(double unitDeductedPrice) {
		this.unitDeductedPrice = unitDeductedPrice;
	}
	
	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}
	
	public void setWeight(double weight) {
		this.weight = weight;
	}
	
	
}
