/*
 * Holds a user's evaluation of one order from a store. It keeps user, property and store ids, the
 * merchant's details, whole-number ratings for goods, service and logistics, and a list of
 * OrderGoodsEvaInfo entries, one per product rated. Only toString does more than get and set.
 */
package cn.albeza.community.logic.api.life.data.model.order;

import cn.albeza.community.logic.api.life.data.model.MerchantInfo;

import java.io.Serializable;
import java.util.List;

public class OrderEvaInfo implements Serializable{

	private static final long serialVersionUID = -5955545512355025412L;
	
	private String userId;
	private String wyId;
	private String storeId;
	private MerchantInfo merchantInfo;
	/**
	 * The three ratings start at 5, so a rating whose setter is never called reports 5, not 0. The
	 * setters accept any int, with no range check.
	 */
	private int goodsRate = 5;
	private int serviceRate = 5;
	private int logisticsRate = 5;
	private List<OrderGoodsEvaInfo> goodsEvaList;
	
	public List<OrderGoodsEvaInfo> getGoodsEvaList() {
		return goodsEvaList;
	}
	public int getGoodsRate() {
		return goodsRate;
	}
	public int getLogisticsRate() {
		return logisticsRate;
	}
	public MerchantInfo getMerchantInfo() {
		return merchantInfo;
	}
	public int getServiceRate() {
		return serviceRate;
	}
	public String getStoreId() {
		return storeId;
	}
	public String getUserId() {
		return userId;
	}
	public String getWyId() {
		return wyId;
	}
	public void setGoodsEvaList(List<OrderGoodsEvaInfo> goodsEvaList) {
		this.goodsEvaList = goodsEvaList;
	}
	public void setGoodsRate(int goodsRate) {
		this.goodsRate = goodsRate;
	}
	public void setLogisticsRate(int logisticsRate) {
		this.logisticsRate = logisticsRate;
	}
	public void setMerchantInfo(MerchantInfo merchantInfo) {
		this.merchantInfo = merchantInfo;
	}
	public void setServiceRate(int serviceRate) {
		this.serviceRate = serviceRate;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setWyId(String wyId) {
		this.wyId = wyId;
	}
	
	/**
	 * Prints the merchant, the three ratings and the goods list, leaving out the ids. The list
	 * prints each entry through OrderGoodsEvaInfo.toString. A fresh object prints
	 * "OrderEvaInfo[merchantInfo=null, goodsRate=5, serviceRate=5, logisticsRate=5,
	 * goodsEvaList=null]".
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("OrderEvaInfo[");
		sb.append("merchantInfo=" + merchantInfo);
		sb.append(", goodsRate=" + goodsRate);
		sb.append(", serviceRate=" + serviceRate);
		sb.append(", logisticsRate=" + logisticsRate);
		sb.append(", goodsEvaList=" + goodsEvaList);
        sb.append("]");
		return sb.toString();
	}
	
}
