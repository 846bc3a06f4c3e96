/*
 * Holds the evaluation of one product within an order: user, property, store and product ids, the
 * product's details, a whole-number rating, comment text, attached images and the order number.
 * OrderEvaInfo collects these in its goods list.
 */
package cn.albeza.community.logic.api.life.data.model.order;

import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class OrderGoodsEvaInfo implements Serializable{

	private static final long serialVersionUID = -5974445512355025412L;
	
	private String userId;
	private String wyId;
	private String storeId;
	private String productId;
	private GoodsInfo goodsInfo;
	/**
	 * The rating defaults to 5 and setRate accepts any int.
	 */
	private int rate = 5;
	private String comment;
	private List<ImageInfo> imgList;
	private String orderNo;
	
	public String getComment() {
		return comment;
	}
	public GoodsInfo getGoodsInfo() {
		return goodsInfo;
	}
	/**
	 * Returns the stored image list itself, which is null until set.
	 */
	public List<ImageInfo> getImgList() {
		return imgList;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getProductId() {
		return productId;
	}
	public int getRate() {
		return rate;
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
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setGoodsInfo(GoodsInfo goodsInfo) {
		this.goodsInfo = goodsInfo;
	}
	public void setImgList(List<ImageInfo> imgList) {
		this.imgList = imgList;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setRate(int rate) {
		this.rate = rate;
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
	 * Prints goods info, rating, comment and images, but none of the ids or the order number. A
	 * fresh object prints "OrderGoodsEvaInfo[goodsInfo=null, rate=5, comment=null, imgList=null]".
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("OrderGoodsEvaInfo[");
		sb.append("goodsInfo=" + goodsInfo);
		sb.append(", rate=" + rate);
		sb.append(", comment=" + comment);
		sb.append(", imgList=" + imgList);
        sb.append("]");
		return sb.toString();
	}
}
