/*
 * Carries member, channel and source strings for a cart-clearing request; unlike the delete and
 * update requests it holds no item or product id.
 */
package cn.albeza.community.logic.api.shop.data.model;

import java.io.Serializable;

/**
 * <p>Title: CleanShopCartReqInfo</p>
 */
public class CleanShopCartReqInfo implements Serializable {
	
	/**
	 * Fixed serialized-form version for Java serialization; keep it stable across compatible
	 * edits.
	 */
	private static final long serialVersionUID = -3353999987653777554L;
	
	private String memberId; // 会员ID
	
	private String channel; // 渠道
	
	private String reference; // 来源

	public String getChannel() {
		return channel;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getReference() {
		return reference;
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
