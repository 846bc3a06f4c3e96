/*
 * Carries the total item count of the cart; an unset count reads as 0, which cannot be told apart
 * from an empty cart.
 */
package cn.albeza.community.logic.api.shop.data.model;

import java.io.Serializable;

/**
 * <p>Title: QueryShopCartCountRespInfo</p>
 */
public class QueryShopCartCountRespInfo implements Serializable {
	
	private static final long serialVersionUID = -337452987653437554L;
	
	private int count; // 购物车总数量

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
}
