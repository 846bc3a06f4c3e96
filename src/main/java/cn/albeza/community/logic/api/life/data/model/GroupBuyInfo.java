/*
 * Serializable grouping of one merchant with the list of goods it offers plus an int showCount;
 * accessors store references as given, and toString prints the merchant and each goods item
 * through their own toString.
 */
package cn.albeza.community.logic.api.life.data.model;

import java.io.Serializable;
import java.util.List;

public class GroupBuyInfo implements Serializable {
	private static final long serialVersionUID = -597307017815025412L;
	
	private MerchantInfo merchantInfo;
	private List<GoodsInfo> goodsList;
	/**
	 * Plain int with default 0; no code here ties it to the size of goodsList.
	 */
	private int showCount;
	
	public GroupBuyInfo() {
	}
	
	public List<GoodsInfo> getGoodsList() {
		return goodsList;
	}

	public MerchantInfo getMerchantInfo() {
		return merchantInfo;
	}

	public int getShowCount() {
		return showCount;
	}

	public void setGoodsList(List<GoodsInfo> goodsList) {
		this.goodsList = goodsList;
	}

	public void setMerchantInfo(MerchantInfo merchantInfo) {
		this.merchantInfo = merchantInfo;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("GroupBuyInfo[");
		sb.append("merchantInfo=" + merchantInfo);
		sb.append(", goodsInfo=" + goodsList);
		sb.append(", showCount=" + showCount);
		sb.append("]");
		return sb.toString();
	}
}
