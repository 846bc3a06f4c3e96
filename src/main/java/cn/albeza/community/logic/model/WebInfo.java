/*
 * Serializable title and url of a web page, set and read through plain accessors.
 */
package cn.albeza.community.logic.model;

import java.io.Serializable;

/** 网页浏览信息 */
public class WebInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
