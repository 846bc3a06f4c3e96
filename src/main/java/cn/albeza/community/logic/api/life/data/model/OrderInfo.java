/*
 * Serializable order record. It ties together the order and payment numbers, the MerchantInfo and
 * GoodsInfo list, the delivery AddressInfo and LogisticsInfo, a total and a transport fee, payment
 * type, payment status and order status enums, and two timestamps. Every accessor stores or
 * returns the reference as given, so lists and nested objects are shared with whoever set them. No
 * method checks that totalMoney matches the goods prices plus transportFee.
 */
package cn.albeza.community.logic.api.life.data.model;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.community.logic.api.mine.data.model.LogisticsInfo;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {
	/**
	 * This serialVersionUID is the same value GoodsInfo and GroupBuyInfo use; each class's stream
	 * version is checked separately, so sharing the number has no effect across types.
	 */
	private static final long serialVersionUID = -597307017815025412L;
	
	private String orderNo; // 订单编号
	private String orderSubNo;
	private String payOrderNo; // 支付订单号
	private MerchantInfo merchantInfo; // 商家信息
	private List<GoodsInfo> goodsList; // 商品信息
	/**
	 * totalMoney and transportFee are independent doubles. For example, goods priced 20 and a fee
	 * of 5 leave totalMoney at 0.0 until a caller sets 25.
	 */
	private double totalMoney; // 总价
	private AddressInfo addrInfo; // 地址信息
	private GlobalEnums.PayType payType; // 支付方式
	private double transportFee;
	private LogisticsInfo logisticsInfo; // 物流信息
	/**
	 * Payment status and overall order status are separate fields, so either can be updated
	 * without the other changing.
	 */
	private GlobalEnums.OrderPayStatus orderPayStatus; // 支付状态
	private GlobalEnums.OrderStatus orderStatus;
	private String createDatetime; // 创建时间
	private String updateDatetime; // 更新时间
	
	public OrderInfo() {
	}
	
	public AddressInfo getAddrInfo() {
		return addrInfo;
	}
	
	public String getCreateDatetime() {
		return createDatetime;
	}
	
	public List<GoodsInfo> getGoodsList() {
		return goodsList;
	}
	
	
	public LogisticsInfo getLogisticsInfo() {
		return logisticsInfo;
	}

	public MerchantInfo getMerchantInfo() {
		return merchantInfo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public GlobalEnums.OrderPayStatus getOrderPayStatus() {
		return orderPayStatus;
	}

	public GlobalEnums.OrderStatus getOrderStatus() {
		return orderStatus;
	}
	
	public String getOrderSubNo() {
		return orderSubNo;
	}

	public String getPayOrderNo() {
		return payOrderNo;
	}

	public GlobalEnums.PayType getPayType() {
		return payType;
	}

	public double getTotalMoney() {
		return totalMoney;
	}

	public double getTransportFee() {
		return transportFee;
	}

	public String getUpdateDatetime() {
		return updateDatetime;
	}

	public void setAddrInfo(AddressInfo addrInfo) {
		this.addrInfo = addrInfo;
	}

	public void setCreateDatetime(String createDatetime) {
		this.createDatetime = createDatetime;
	}

	public void setGoodsList(List<GoodsInfo> goodsList) {
		this.goodsList = goodsList;
	}

	public void setLogisticsInfo(LogisticsInfo logisticsInfo) {
		this.logisticsInfo = logisticsInfo;
	}

	public void setMerchantInfo(MerchantInfo merchantInfo) {
		this.merchantInfo = merchantInfo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderPayStatus(GlobalEnums.OrderPayStatus orderPayStatus) {
		this.orderPayStatus = orderPayStatus;
	}

	public void setOrderStatus(GlobalEnums.OrderStatus orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setOrderSubNo(String orderSubNo) {
		this.orderSubNo = orderSubNo;
	}

	public void setPayOrderNo(String payOrderNo) {
		this.payOrderNo = payOrderNo;
	}

	public void setPayType(GlobalEnums.PayType payType) {
		this.payType = payType;
	}

	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public void setTransportFee(double transportFee) {
		this.transportFee = transportFee;
	}

	public void setUpdateDatetime(String updateDatetime) {
		this.updateDatetime = updateDatetime;
	}

	@Override
	public String toString() {
		// The output skips orderSubNo, address, pay type, fee, logistics and order status; the
		// nested merchant and goods print through their own toString.
		StringBuffer sb = new StringBuffer();
		sb.append("OrderInfo[");
		sb.append("orderNo=" + orderNo);
		sb.append(", payOrderNo=" + payOrderNo);
		sb.append(", merchantInfo=" + merchantInfo);
		sb.append(", totalMoney=" + totalMoney);
		sb.append(", goodsList=" + goodsList);
		sb.append(", orderPayStatus=" + orderPayStatus);
		sb.append(", createDatetime=" + createDatetime);
		sb.append(", updateDatetime=" + updateDatetime);
		sb.append("]");
		return sb.toString();
	}

}
