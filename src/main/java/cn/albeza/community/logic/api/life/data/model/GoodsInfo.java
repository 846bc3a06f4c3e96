/*
 * Serializable, cloneable description of a product as shown in listings, carts and orders:
 * merchant contact fields, pricing, sale and stock counts, cart quantity and selection, freight
 * values, descriptive text, images and ratings. Identity is the id string: equals matches two
 * instances only when both ids are non-null and equal. clone produces a shallow copy that shares
 * the image and list references. Two fields start with non-default values, selection true and
 * validation status DOWN_MARKET, so a fresh instance has those values until they are set
 * otherwise.
 */
package cn.albeza.community.logic.api.life.data.model;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class GoodsInfo implements Serializable, Cloneable {
	private static final long serialVersionUID = -597307017815025412L;
	
	/**
	 * Set independently of updateDatetime; the class never updates either timestamp itself.
	 */
	private String cartUpdateDatetime; //购物车更新时间
	private String id; // id
	private String merchantId; // 商家Id
	private String name; // 商品名称
	private String merchantName; // 商家名称
	private String merchantPhone; // 商家手机号
	private String merchantAddress; // 商家地址
	private String summary; // 简述
	private String htmlSummary; // 简述
	private ImageInfo imageInfo; // 图片
	private String type;
	/**
	 * Prices are doubles, so sums such as 0.1 + 0.2 give 0.30000000000000004; round or format
	 * before display or comparison.
	 */
	private double price; // 销售价格
	private double originPrice; // 原价
	/**
	 * Sale, stock and cart counts are stored as given; this class does not relate cartCount to
	 * stockNum.
	 */
	private int saledNum; // 销售数量
	private int stockNum; // 剩余数量
	private int cartCount; // 购物车中数量
	/**
	 * Starts true, so any new instance reads as selected until setSelected(false) is called; the
	 * accessor pair is isSelected/setSelected.
	 */
	private boolean isSelected= true; // 是否选中标示，默认选中
	private String status; // 开启状态
	private String serverId; // 服务器号
	/**
	 * The freight amounts are only stored; nothing here derives freight from totalMoneyForFreight
	 * or the price.
	 */
	private double totalMoneyForFreight;
	private double freight;
	private String spec; // 规格
	private String origin; // 产地
	
	/** 评星 */
	private float evaRate;
	
	private String updateDatetime; //更新时间
	private String finishDatetime; //完成时间

	private String userTime; // 可使用时间
	private GlobalEnums.GoodsInfoType goodsInfoType; // 商品分类
	private String rule; // 使用规则;
	private String tip; // 温馨提示
	
	private GlobalEnums.GoodsValidteStatus validateStatus = GlobalEnums.GoodsValidteStatus.DOWN_MARKET; //验证货品的状态，默认为已下架
	private String rzStatus; // 认证状态
	
	private List<ImageInfo> imgelist; //图片列表
	
	public GoodsInfo() {
	}
	
	@Override
	public Object clone() {
		GoodsInfo ret = null;
		try {
			ret = (GoodsInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public boolean equals(Object o) {
		boolean ret = false;
		if (o != null) {
			if (this == o) {
				ret = true;
			} else if (o instanceof GoodsInfo) {
				GoodsInfo go = (GoodsInfo) o;
				// Both ids are checked for null before equals is called on one of them; if either
				// is null, ret stays false.
				if ((this.id != null) && (go.id != null)) {
					// 需要确保此两对象引用不为空
					ret = this.id.equals(go.id);
				}
			}
		}
		return ret;
	}

	public int getCartCount() {
		return cartCount;
	}

	public String getCartUpdateDatetime() {
		return cartUpdateDatetime;
	}

	public float getEvaRate() {
		return evaRate;
	}

	public String getFinishDatetime() {
		return finishDatetime;
	}

	/**
	 * 运费
	 * @return
	 */
	public double getFreight() {
		return freight;
	}
	
	public GlobalEnums.GoodsInfoType getGoodsInfoType() {
		return goodsInfoType;
	}

	public String getHtmlSummary() {
		return htmlSummary;
	}

	public String getId() {
		return id;
	}

	public ImageInfo getImageInfo() {
		return imageInfo;
	}

	public List<ImageInfo> getImgelist() {
		return imgelist;
	}

	public String getMerchantAddress() {
		return merchantAddress;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getMerchantPhone() {
		return merchantPhone;
	}

	public String getName() {
		return name;
	}

	public String getOrigin() {
		return origin;
	}

	public double getOriginPrice() {
		return originPrice;
	}

	public double getPrice() {
		return price;
	}

	public String getRule() {
		return rule;
	}

	public String getRzStatus() {
		return rzStatus;
	}

	/**
	 * 销售数量
	 */
	public int getSaledNum() {
		return saledNum;
	}
	
	public String getServerId() {
		return serverId;
	}

	public String getSpec() {
		return spec;
	}
	
	/**
	 * 剩余数量
	 * @return
	 */
	public int getStockNum() {
		return stockNum;
	}
	public String getSummary() {
		return summary;
	}
	
	public String getTip() {
		return tip;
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
	
	public String getUserTime() {
		return userTime;
	}
	
	public GlobalEnums.GoodsValidteStatus getValidateStatus() {
		return validateStatus;
	}
	
	/**
	 * Returns the status field. Because the getter is named getisStatus while the setter is
	 * setStatus, JavaBeans introspection treats them as two different properties.
	 */
	public String getisStatus() {
		return status;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setCartCount(int cartCount) {
		this.cartCount = cartCount;
	}

	public void setCartUpdateDatetime(String cartUpdateDatetime) {
		this.cartUpdateDatetime = cartUpdateDatetime;
	}

	public void setEvaRate(float evaRate) {
		this.evaRate = evaRate;
	}

	public void setFinishDatetime(String finishDatetime) {
		this.finishDatetime = finishDatetime;
	}
	
	public void setFreight(double freight) {
		this.freight = freight;
	}

	public void setGoodsInfoType(GlobalEnums.GoodsInfoType goodsInfoType) {
		this.goodsInfoType = goodsInfoType;
	}
	public void setHtmlSummary(String htmlSummary) {
		this.htmlSummary = htmlSummary;
	}
	public void setId(String id) {
		this.id = id;
	}

	public void setImageInfo(ImageInfo imageInfo) {
		this.imageInfo = imageInfo;
	}

	public void setImgelist(List<ImageInfo> imgelist) {
		this.imgelist = imgelist;
	}

	public void setMerchantAddress(String merchantAddress) {
		this.merchantAddress = merchantAddress;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setMerchantPhone(String merchantPhone) {
		this.merchantPhone = merchantPhone;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setOriginPrice(double originPrice) {
		this.originPrice = originPrice;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public void setRzStatus(String rzStatus) {
		this.rzStatus = rzStatus;
	}
	
	public void setSaledNum(int saledNum) {
		this.saledNum = saledNum;
	}
	
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStockNum(int stockNum) {
		this.stockNum = stockNum;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTip(String tip) {
		this.tip = tip;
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

	public void setUserTime(String userTime) {
		this.userTime = userTime;
	}
	
	public void setValidateStatus(GlobalEnums.GoodsValidteStatus validateStatus) {
		this.validateStatus = validateStatus;
	}

	@Override
	public String toString() {
		// Logs a subset of fields; stockNum is labelled restNum and status is labelled isStatus in
		// the output, so search logs by those labels.
		StringBuffer sb = new StringBuffer();
		sb.append("GoodsInfo[");
		sb.append("id=" + id);
		sb.append(", merchantId=" + merchantId);
		sb.append(", name=" + name);
		sb.append(", merchantName=" + merchantName);
		sb.append(", merchantPhone=" + merchantPhone);
		sb.append(", merchantAddress=" + merchantAddress);
		sb.append(", summary=" + summary);
		sb.append(", imageInfo=" + imageInfo);
		sb.append(", price=" + price);
		sb.append(", originPrice=" + originPrice);
		sb.append(", saledNum=" + saledNum);
		sb.append(", restNum=" + stockNum);
		sb.append(", cartCount=" + cartCount);
		sb.append(", isSelected=" + isSelected);
		sb.append(", isStatus=" + status);
		sb.append(", serverId=" + serverId);
		sb.append("]");
		return sb.toString();
	}

}
