/*
 * Serializable content for sharing: a title, body text, a title link, a content url, a site url,
 * an image path and a business type. Each field is stored exactly as passed, with no check that
 * the urls are well formed.
 */
package cn.albeza.community.logic.model;

import cn.albeza.community.common.GlobalEnums.ShareBusinessType;

import java.io.Serializable;

/** 分享内容 */
public class ShareInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String text;
	private String titleUrl;
	private String url;
	private String siteUrl;
	private String imagePath;
	/**
	 * Enum values serialize by constant name, so renaming a constant breaks reading older
	 * serialized copies.
	 */
	private ShareBusinessType businessType;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTitleUrl() {
		return titleUrl;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSiteUrl() {
		return siteUrl;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setBusinessType(ShareBusinessType businessType) {
		this.businessType = businessType;
	}
}
