/*
 * Holds the cart entries of a query response; the getter returns the stored list itself, null if
 * never set, so callers should check before iterating.
 */
package cn.albeza.community.logic.api.shop.data.model;

import cn.albeza.community.logic.api.life.data.model.ShopCartInfo;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Title: QueryShopCartRespInfo</p>
 */
public class QueryShopCartRespInfo implements Serializable {
	
	private List<ShopCartInfo> cartList;

	public List<ShopCartInfo> getCartList() {
		return cartList;
	}

	public void setCartList(List<ShopCartInfo> cartList) {
		this.cartList = cartList;
	}
	
}
