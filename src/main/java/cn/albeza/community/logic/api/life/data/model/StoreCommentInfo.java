/*
 * Extends CommentInfo with the fields of a store review. It adds user, store, product, image,
 * server and order-item ids, float ratings for product, speed and service, a description and a
 * store type. Everything is plain get and set except toString, which joins the parent's text with
 * a summary of the store-side fields.
 */
package cn.albeza.community.logic.api.life.data.model;

import cn.albeza.community.logic.api.common.data.model.CommentInfo;

public class StoreCommentInfo extends CommentInfo {

	/**
	 * A fixed id for Java serialization, so that changing methods alone does not alter the id the
	 * serialized form is checked against.
	 */
	private static final long serialVersionUID = 1224167968856072135L;
	
	private String userId;
	private String storeId;
	private String productId;
	private String imagetId;
	private String serverId;
	/**
	 * The three ratings are floats with no range check and read 0.0 until set.
	 */
	private float productRate;
	private float speedRate;
	private float serviceRate;
	private String description;
	private String storeType;
	private String orderItemId;
	
	public String getDescription() {
		return description;
	}
	public String getImagetId() {
		return imagetId;
	}
	public String getOrderItemId() {
		return orderItemId;
	}
	public String getProductId() {
		return productId;
	}
	public float getProductRate() {
		return productRate;
	}
	public String getServerId() {
		return serverId;
	}
	public float getServiceRate() {
		return serviceRate;
	}
	public float getSpeedRate() {
		return speedRate;
	}
	public String getStoreId() {
		return storeId;
	}
	public String getStoreType() {
		return storeType;
	}
	public String getUserId() {
		return userId;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setImagetId(String imagetId) {
		this.imagetId = imagetId;
	}
	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductRate(float productRate) {
		this.productRate = productRate;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public void setServiceRate(float serviceRate) {
		this.serviceRate = serviceRate;
	}
	public void setSpeedRate(float speedRate) {
		this.speedRate = speedRate;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * Builds a bracketed summary of store id, server id, the three ratings, description and store
	 * type, then puts the parent's toString in front of it. userId, productId, imagetId and
	 * orderItemId do not appear. For example, with a parent text "P", storeId "s1" and all else
	 * unset, the result starts "PStoreCommentInfo [storeId = s1,serverId = null,productRate =
	 * 0.0". Null fields print as "null" through string concatenation.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("StoreCommentInfo [");
		sb.append("storeId = " + storeId);
		sb.append(",serverId = " + serverId);
		sb.append(",productRate = " + productRate);
		sb.append(",speedRate = " + speedRate);
		sb.append(",serviceRate = " + serviceRate);
		sb.append(",description = " + description);
		sb.append(",storeType = " + storeType);
        sb.append("]");
		return super.toString() + sb.toString();
	}
}
