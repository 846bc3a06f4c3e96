/*
 * Carries the cart item ids plus member, channel and source for a balance request, with each field
 * stored exactly as given.
 */
package cn.albeza.community.logic.api.shop.data.model;

import java.io.Serializable;

/**
 * <p>Title: DoBalanceReqInfo</p>
 */
public class DoBalanceReqInfo implements Serializable {
	
	private static final long serialVersionUID = -3123999987653777554L;
	
	/**
	 * One string for all selected items, as in the delete request; its format is set outside this
	 * class.
	 */
	private String cartItemIds; // 购物车子项Id
	
	private String memberId; // 会员ID
	
	private String channel; // 渠道
	
	private String reference; // 来源

	public String getCartItemIds() {
		return cartItemIds;
	}

	public String getChannel() {
		return channel;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getReference() {
		return reference;
	}

	public void setCartItemIds(String cartItemIds) {
		this.cartItemIds = cartItemIds;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

}
