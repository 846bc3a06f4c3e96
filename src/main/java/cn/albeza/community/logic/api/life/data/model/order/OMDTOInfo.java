/*
 * Describes one merchant's part of an order. It holds merchant code, name and type, a property
 * code, the member's code and name, and global flags for pay-on-arrival, invoice, order source and
 * order type. It also holds total pay amount, total product price, freight and weight, the
 * customer's card level, and a list of OSDTOInfo delivery groups, each holding OIDTOInfo items.
 * ShopOrderInfo keeps a list of these.
 */
package cn.albeza.community.logic.api.life.data.model.order;

import java.io.Serializable;
import java.util.List;

public class OMDTOInfo implements Serializable{
	
	private static final long serialVersionUID = -717773170826604337L;
	//商家代码
	private String merchantNo;
	//商家名称
	private String merchantName;
	//商家类别
	private String merchantType;
	//物业:物业编码 
	private String wyNo;
	//用户编码
	private String memberNo;
	//用户名称
	private String customerName;
	//全局到货付款标识
	private String ifPayOnArrival;
	//全局是否开发票
	private String needInvoice;
	//全局订单来源标识
	private String orderSource;
	//全局订单类型标识
	private String orderType;
	//总支付金额
	private double totalPayAmount;
	//总商品销售价
	private double totalProductPrice;
	//总运费
	private double transportFee;
	//商品总重量
	private double weight;
	//配送信息
	private List<OSDTOInfo> osDTOs;
	//客户会员卡级别
	private String memberVipCardLevel;
	
	public String getCustomerName() {
		return customerName;
	}
	/**
	 * The flags are free strings. No code here limits them to a set of allowed values.
	 */
	public String getIfPayOnArrival() {
		return ifPayOnArrival;
	}
	public String getMemberNo() {
		return memberNo;
	}
	public String getMemberVipCardLevel() {
		return memberVipCardLevel;
	}
	public String getMerchantName() {
		return merchantName;
	}
	public String getMerchantNo() {
		return merchantNo;
	}
	public String getMerchantType() {
		return merchantType;
	}
	public String getNeedInvoice() {
		return needInvoice;
	}
	public String getOrderSource() {
		return orderSource;
	}
	public String getOrderType() {
		return orderType;
	}
	
	/**
	 * Returns the stored delivery-group list itself. It is null until setOsDTOs is called.
	 */
	public List<OSDTOInfo> getOsDTOs() {
		return osDTOs;
	}
	
	/**
	 * totalPayAmount is set directly. No code here sums it from the delivery groups' items or adds
	 * transportFee to totalProductPrice, so callers keep these figures consistent.
	 */
	public double getTotalPayAmount() {
		return totalPayAmount;
	}
	
	public double getTotalProductPrice() {
		return totalProductPrice;
	}
	
	public double getTransportFee() {
		return transportFee;
	}
	
	/**
	 * Order-level weight, stored apart from the weight field of each OIDTOInfo item.
	 */
	public double getWeight() {
		return weight;
	}
	public String getWyNo() {
		return wyNo;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public void setIfPayOnArrival(String ifPayOnArrival) {
		this.ifPayOnArrival = ifPayOnArrival;
	}
	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}
	public void setMemberVipCardLevel(String memberVipCardLevel) {
		this.memberVipCardLevel = memberVipCardLevel;
	}
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	public void setMerchantNo(String merchantNo) {
		this.merchantNo = merchantNo;
	}
	public void setMerchantType(String merchantType) {
		this.merchantType = merchantType;
	}
	public void setNeedInvoice(String needInvoice) {
		this.needInvoice = needInvoice;
	}
	public void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	
	public void setOsDTOs(List<OSDTOInfo> osDTOs) {
		this.osDTOs = osDTOs;
	}
	
	public void setTotalPayAmount(double totalPayAmount) {
		this.totalPayAmount = totalPayAmount;
	}
	
	public void setTotalProductPrice(double totalProductPrice) {
		this.totalProductPrice = totalProductPrice;
	}
	
	public void setTransportFee(double transportFee) {
		this.transportFee = transportFee;
	}
	
	public void setWeight(double weight) {
		this.weight = weight;
	}
	public void setWyNo(String wyNo) {
		this.wyNo = wyNo;
	}
	
}
