/*
 * Echoes the cart item ids of a delete response as one string, which stays null until set.
 */
package cn.albeza.community.logic.api.shop.data.model;

import java.io.Serializable;

/**
 * <p>Title: DelShopCartItemsRespInfo</p>
 */
public class DelShopCartItemsRespInfo implements Serializable {
	
	private String cartItemIds; // 购物车子项Id

	public String getCartItemIds() {
		return cartItemIds;
	}

	public void setCartItemIds(String cartItemIds) {
		this.cartItemIds = cartItemIds;
	}
	
}
