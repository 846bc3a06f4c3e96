/*
 * Serializable merchant or store record: identity and contact fields, location, images, several
 * star ratings, timestamps, favorite and certification states, freight values and a cart selection
 * flag. It is reused by the favorite, cart, group-buy and order types in this package. Identity is
 * the id string alone: equals is true for the same object, or for two MerchantInfo instances whose
 * ids are both non-null and equal, and FavMerchantInfo compares the same way. ShopCartInfo
 * equality delegates to this method, so carts match when their merchant ids match.
 */
package cn.albeza.community.logic.api.life.data.model;

import cn.albeza.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class MerchantInfo implements Serializable {
	private static final long serialVersionUID = 8032719235354983304L;

	private String id; // 门店ID
	private String name; // 名称
	private String summary; // 简述
	private String businessHours; // 营业时常
	private String type; // 门店类型
	/**
	 * The merchant's own services list; FavMerchantInfo adds a separate serviceList, and the two
	 * are not linked.
	 */
	private List<ServiceInfo> serviceInfo; // 服务相关信息
	private String address; // 地址
	private String summaryAddress;
	private String phoneNumber; // 手机号
	private ImageInfo imageInfo; // 店铺图片
	private ImageInfo licenseImg; // 营业执照照片
	/**
	 * Distance is a stored double that nothing here computes from longitude and latitude. The four
	 * ratings that follow are independent floats, and evaRate is not derived from the other three.
	 */
	private double distance; // 距离
	/** 评星 */
	private float evaRate;
	/** 产品星 */
	private float productRate;
	/** 速度星 */
	private float speedRate;
	/** 服务星 */
	private float serviceRate;
	/**
	 * Timestamps are kept as plain strings, so no format is enforced, and ordering them compares
	 * text, not time.
	 */
	private String updateDatetime; // 更新下时间
	private String finishDatetime; // 完成时间
	private String catUpdateDatetime; //购置车更新时间
	private String favoriteState; // 收藏状态
	private String rzStatus; // 认证状态
	/**
	 * Longitude and latitude default to 0.0 until set, which is a valid coordinate, so an unset
	 * location cannot be told apart from one at 0,0 by value alone.
	 */
	private double longitude; // 经度
	private double latitude; // 纬度
	/**
	 * Freight fields match those on GoodsInfo and are only stored; no total is calculated in this
	 * class.
	 */
	private double totalMoneyForFreight;
	private double freight;
	/**
	 * Defaults to true, so a freshly built merchant reads as selected until setSelected(false) is
	 * called.
	 */
	private boolean isSelected = true; // 是否选中标示，购物车专用
	private String businessType; // 经营类型
	
	public MerchantInfo() {
	}

	@Override
	public boolean equals(Object obj) {
		boolean ret = false;
		if (obj != null) {
			if (this == obj) {
				ret = true;
			} else if (obj instanceof MerchantInfo) {
				MerchantInfo mi = (MerchantInfo) obj;
				// Checking both ids for null first avoids a NullPointerException and makes two
				// id-less records unequal unless they are the same object.
				if ((this.id != null) && (mi.id != null)) {
					// 需要确保此两对象引用不为空
					ret = this.id.equals(mi.id);
				}
			}
		}
		return ret;
	}

	public String getAddress() {
		return address;
	}

	public String getBusinessHours() {
		return businessHours;
	}

	public String getBusinessType() {
		return businessType;
	}

	public String getCatUpdateDatetime() {
		return catUpdateDatetime;
	}

	public double getDistance() {
		return distance;
	}
	public float getEvaRate() {
		return evaRate;
	}
	/** 获取当前收藏状态 */
	public String getFavoriteState() {
		return favoriteState;
	}

	public String getFinishDatetime() {
		return finishDatetime;
	}

	/**
	 * 获取运费
	 * @return
	 */
	public double getFreight() {
		return freight;
	}

	public String getId() {
		return id;
	}

	public ImageInfo getImageInfo() {
		return imageInfo;
	}

	public double getLatitude() {
		return latitude;
	}

	public ImageInfo getLicenseImg() {
		return licenseImg;
	}
	public double getLongitude() {
		return longitude;
	}
	public String getName() {
		return name;
	}
	
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public float getProductRate() {
		return productRate;
	}
	
	public String getRzStatus() {
		return rzStatus;
	}

	public List<ServiceInfo> getServiceInfo() {
		return serviceInfo;
	}

	public float getServiceRate() {
		return serviceRate;
	}
	
	public float getSpeedRate() {
		return speedRate;
	}
	
	public String getSummary() {
		return summary;
	}

	public String getSummaryAddress() {
		return summaryAddress;
	}

	public double getTotalMoneyForFreight() {
		return totalMoneyForFreight;
	}

	public String getType() {
		return type;
	}

	public String getUpdateDatetime() {
		return updateDatetime;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setAddress(String address) {
		this.address = address;
	}

	public void setBusinessHours(String businessHours) {
		this.businessHours = businessHours;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
	public void setCatUpdateDatetime(String catUpdateDatetime) {
		this.catUpdateDatetime = catUpdateDatetime;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}
	public void setEvaRate(float evaRate) {
		this.evaRate = evaRate;
	}
	public void setFavoriteState(String favoriteState) {
		this.favoriteState = favoriteState;
	}
	public void setFinishDatetime(String finishDatetime) {
		this.finishDatetime = finishDatetime;
	}
	
	
	public void setFreight(double freight) {
		this.freight = freight;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImageInfo(ImageInfo imageInfo) {
		this.imageInfo = imageInfo;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLicenseImg(ImageInfo licenseImg) {
		this.licenseImg = licenseImg;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
	public void setProductRate(float productRate) {
		this.productRate = productRate;
	}
	
	public void setRzStatus(String rzStatus) {
		this.rzStatus = rzStatus;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public void setServiceInfo(List<ServiceInfo> serviceInfo) {
		this.serviceInfo = serviceInfo;
	}
	
	public void setServiceRate(float serviceRate) {
		this.serviceRate = serviceRate;
	}
	public void setSpeedRate(float speedRate) {
		this.speedRate = speedRate;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setSummaryAddress(String summaryAddress) {
		this.summaryAddress = summaryAddress;
	}
	
	public void setTotalMoneyForFreight(double totalMoneyForFreight) {
		this.totalMoneyForFreight = totalMoneyForFreight;
	}
	public void setType(String type) {
		this.type = type;
	}

	public void setUpdateDatetime(String updateDatetime) {
		this.updateDatetime = updateDatetime;
	}

	@Override
	public String toString() {
		// The label is MerchantsInfo and only a subset of fields is printed; serviceInfo is
		// rendered through each ServiceInfo's own toString.
		StringBuffer sb = new StringBuffer();
		sb.append("MerchantsInfo[");
		sb.append("id=" + id);
		sb.append(", name=" + name);
		sb.append(", summary=" + summary);
		sb.append(", address=" + address);
		sb.append(", phoneNumber=" + phoneNumber);
		sb.append(", imageInfo=" + imageInfo);
		sb.append(", distance=" + distance);
		sb.append(", updateDatetime=" + updateDatetime);
		sb.append(", isSelected=" + isSelected);
		sb.append(", favoriteState=" + favoriteState);
		sb.append(", serviceInfo=" + serviceInfo);
		sb.append(", type=" + type);
		sb.append("]");
		return sb.toString();
	}

}
