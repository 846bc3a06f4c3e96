/*
 * Collects the member, product, channel, source and quantity for an add-to-cart request as a
 * serializable bean; values are stored as given with no checks.
 */
package cn.albeza.community.logic.api.shop.data.model;

import java.io.Serializable;

/**
 * <p>Title: Add2ShopCartReqInfo</p>
 */
public class Add2ShopCartReqInfo implements Serializable {
	
	/**
	 * Fixed serialized-form version; changing it breaks reading streams written earlier.
	 */
	private static final long serialVersionUID = -3544999987653437554L;
	
	private String memberId; // 会员ID
	
	private String productId; // 商品ID
	
	private String channel; // 渠道
	
	private String reference; // 来源
	
	/**
	 * Primitive int, so an unset count reads 0; zero or negative values are not rejected here.
	 */
	private int count; // 数量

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
