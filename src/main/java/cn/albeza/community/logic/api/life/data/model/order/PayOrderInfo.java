/*
 * Gathers what is needed to pay for a cart: the PayType value, the user, the list of cart entries,
 * a total amount, a property code and the delivery address. Apart from toString it only stores and
 * returns these references.
 */
package cn.albeza.community.logic.api.life.data.model.order;

import cn.albeza.community.common.GlobalEnums.PayType;
import cn.albeza.community.logic.api.life.data.model.ShopCartInfo;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.community.logic.api.user.data.model.UserInfo;

import java.io.Serializable;
import java.util.List;

public class PayOrderInfo implements Serializable{

	private static final long serialVersionUID = -597307017815025412L;
	
	private PayType payType;
	private UserInfo userInfo;
	private List<ShopCartInfo> shopCartInfoList;
	private double totalMoney;
	private String wyNo;
	private AddressInfo addrInfo;
	
	public AddressInfo getAddrInfo() {
		return addrInfo;
	}
	public PayType getPayType() {
		return payType;
	}
	
	public List<ShopCartInfo> getShopCartInfoList() {
		return shopCartInfoList;
	}
	
	/**
	 * totalMoney is set by the caller. Nothing here sums it from shopCartInfoList.
	 */
	public double getTotalMoney() {
		return totalMoney;
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
	
	public String getWyNo() {
		return wyNo;
	}
	public void setAddrInfo(AddressInfo addrInfo) {
		this.addrInfo = addrInfo;
	}
	public void setPayType(PayType payType) {
		this.payType = payType;
	}
	
	public void setShopCartInfoList(List<ShopCartInfo> shopCartInfoList) {
		this.shopCartInfoList = shopCartInfoList;
	}
	
	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	
	public void setWyNo(String wyNo) {
		this.wyNo = wyNo;
	}
	
	/**
	 * Prints pay type, user, cart list and address. totalMoney and wyNo are not included. A fresh
	 * object prints "PayOrderInfo[payType=null, userInfo=null, shopCartInfoList=null,
	 * addrInfo=null]".
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("PayOrderInfo[");
		sb.append("payType=" + payType);
		sb.append(", userInfo=" + userInfo);
		sb.append(", shopCartInfoList=" + shopCartInfoList);
		sb.append(", addrInfo=" + addrInfo);
        sb.append("]");
		return sb.toString();
	}
	
}
