/*
 * Returns the single cart entry after an update; the reference is stored and returned as is, and
 * stays null until set.
 */
package cn.albeza.community.logic.api.shop.data.model;

import cn.albeza.community.logic.api.life.data.model.ShopCartInfo;

import java.io.Serializable;

/**
 * <p>Title: UpdateShopCartItemRespInfo</p>
 */
public class UpdateShopCartItemRespInfo implements Serializable {
	
	private ShopCartInfo cartItemInfo;

	public ShopCartInfo getCartItemInfo() {
		return cartItemInfo;
	}

	public void setCartItemInfo(ShopCartInfo cartItemInfo) {
		this.cartItemInfo = cartItemInfo;
	}
	
}
