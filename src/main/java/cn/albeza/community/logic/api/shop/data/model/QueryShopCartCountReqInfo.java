/*
 * Carries member, channel and source strings for a cart count query, with the same fields as the
 * cart list query request.
 */
package cn.albeza.community.logic.api.shop.data.model;

import java.io.Serializable;

/**
 * <p>Title: QueryShopCartCountReqInfo</p>
 */
public class QueryShopCartCountReqInfo implements Serializable {
	
	/**
	 * Fixed serialized-form version; changing it stops earlier streams from deserializing.
	 */
	private static final long serialVersionUID = -3374711987653437554L;
	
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
