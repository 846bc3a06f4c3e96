/*
 * Carries an update to one cart entry: the entry id, its product, the member, channel, source and
 * new quantity, all stored without checks.
 */
package cn.albeza.community.logic.api.shop.data.model;

import java.io.Serializable;

/**
 * <p>Title: UpdateShopCartItemReqInfo</p>
 */
public class UpdateShopCartItemReqInfo implements Serializable {
	
	/**
	 * Fixed serialized-form version.
	 */
	private static final long serialVersionUID = -3374999987653437554L;
	
	/**
	 * Names the cart entry to change, while productId names the product; the class does not check
	 * that they match.
	 */
	private String cartItemId;
	
	private String memberId; // 会员ID
	
	private String productId; // 商品ID
	
	private String channel; // 渠道
	
	private String reference; // 来源
	
	/**
	 * Primitive int, so an unset quantity reads 0.
	 */
	private int count; // 数量

	public String getCartItemId() {
		return cartItemId;
	}

	public String getChannel() {
		return channel;
	}

	public int getCount() {
		return count;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getProductId() {
		return productId;
	}

	public String getReference() {
		return reference;
	}

	public void setCartItemId(String cartItemId) {
		this.cartItemId = cartItemId;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

}
