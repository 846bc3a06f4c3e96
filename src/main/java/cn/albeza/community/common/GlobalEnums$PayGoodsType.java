package cn.albeza.community.common;

/**
 * @Description: 支付商品类型
 * 
 */
public enum GlobalEnums$PayGoodsType {
	/**
	 * No codes are attached; identity is the constant itself.
	 */
	WALLET, PAYMENT, SHOP_CART, ORDER, HTG
}
