/*
 * Holds a balance response's cart entries; the list reference is stored and returned as is, so
 * changes made through either side are shared.
 */
package cn.albeza.community.logic.api.shop.data.model;

import cn.albeza.community.logic.api.life.data.model.ShopCartInfo;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Title: DoBalanceRespInfo</p>
 */
public class DoBalanceRespInfo implements Serializable {
	
	private List<ShopCartInfo> cartList;

	public List<ShopCartInfo> getCartList() {
		return cartList;
	}

	public void setCartList(List<ShopCartInfo> cartList) {
		this.cartList = cartList;
	}
	
}
