/*
 * Serializable description of one advertisement: its text, the product and merchant it points at,
 * a cover image, a content type and a link target given as a code plus a list of images. The
 * accessors only store and return references, so the ImageInfo objects and the list passed in stay
 * shared with the caller rather than copied.
 */
package cn.albeza.community.logic.model;

import cn.albeza.community.common.GlobalEnums.AdvertContentType;

import java.io.Serializable;
import java.util.List;

/** 广告项 */
public class AdvertItemInfo implements Serializable {

	/**
	 * Fixed version, so serialized adverts keep reading back as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String description;
	private String productId;
	private String merchantId;
	private String merchantType;
	/**
	 * ImageInfo is itself Serializable, so the image travels with the advert.
	 */
	private ImageInfo imgInfo;
	private AdvertContentType contentType;
	private String linkCode;
	/**
	 * Serialization succeeds only if the List implementation stored here is serializable, as
	 * ArrayList is.
	 */
	private List<ImageInfo> linkImgList;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantType(String merchantType) {
		this.merchantType = merchantType;
	}

	public ImageInfo getImgInfo() {
		return imgInfo;
	}

	public void setImgInfo(ImageInfo imgInfo) {
		this.imgInfo = imgInfo;
	}

	public AdvertContentType getContentType() {
		return contentType;
	}

	public void setContentType(AdvertContentType contentType) {
		this.contentType = contentType;
	}

	public String getLinkCode() {
		return linkCode;
	}

	public void setLinkCode(String linkCode) {
		this.linkCode = linkCode;
	}

	public List<ImageInfo> getLinkImgList() {
		return linkImgList;
	}

	public void setLinkImgList(List<ImageInfo> linkImgList) {
		this.linkImgList = linkImgList;
	}
}
