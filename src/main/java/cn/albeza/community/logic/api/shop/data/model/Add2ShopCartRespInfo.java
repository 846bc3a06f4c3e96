/*
 * Carries the cart's total item count after an add; an unset value reads as 0.
 */
package cn.albeza.community.logic.api.shop.data.model;

import java.io.Serializable;

/**
 * <p>Title: Add2ShopCartRespInfo</p>
 */
public class Add2ShopCartRespInfo implements Serializable {
	
	private int totalCount; // 购物车总数量

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
}
