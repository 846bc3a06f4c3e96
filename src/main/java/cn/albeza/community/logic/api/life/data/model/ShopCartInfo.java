/*
 * Serializable cart group holding one merchant, that merchant's goods list and a cart update time.
 * Equality delegates to MerchantInfo.equals, so two distinct carts are equal only when both have a
 * merchant and those merchants have equal non-null ids, whatever goods they hold.
 */
package cn.albeza.community.logic.api.life.data.model;

import java.io.Serializable;
import java.util.List;

public class ShopCartInfo implements Serializable {
	private static final long serialVersionUID = -597307017815043412L;
	
	private String updateDatetime; //购物车更新时间
	private MerchantInfo merchantInfo; // 商家信息
	private List<GoodsInfo> goodsList; // 商品信息
	
	public ShopCartInfo() {
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean ret = false;
		if (obj != null) {
			if (this == obj) {
				ret = true;
			} else if (obj instanceof ShopCartInfo) {
				ShopCartInfo go = (ShopCartInfo) obj;
				// A cart without a merchant never equals another cart unless they are the same
				// object.
				if ((this.merchantInfo != null) && (go.merchantInfo != null)) {
					// 需要确保此两对象引用不为空
					ret = this.merchantInfo.equals(go.merchantInfo);
				}
			}
		}
		return ret;
	}

	public List<GoodsInfo> getGoodsList() {
		return goodsList;
	}

	public MerchantInfo getMerchantInfo() {
		return merchantInfo;
	}

	public String getUpdateDatetime() {
		return updateDatetime;
	}

	public void setGoodsList(List<GoodsInfo> goodsList) {
		this.goodsList = goodsList;
	}

	public void setMerchantInfo(MerchantInfo merchantInfo) {
		this.merchantInfo = merchantInfo;
	}

	public void setUpdateDatetime(String updateDatetime) {
		this.updateDatetime = updateDatetime;
	}

	@Override
	public String toString() {
		// Prints the merchant, goods list and update time, each nested object through its own
		// toString.
		StringBuffer sb = new StringBuffer();
		sb.append("GroupBuyInfo[");
		sb.append("merchantInfo=" + merchantInfo);
		sb.append(", goodsInfo=" + goodsList);
		sb.append(", updateDatetime=" + updateDatetime);
		sb.append("]");
		return sb.toString();
	}
}
