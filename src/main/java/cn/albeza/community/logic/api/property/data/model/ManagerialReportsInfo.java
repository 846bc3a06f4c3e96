/*
 * Serializable bean holding a report's id, title, content, time string and image list, each with a
 * plain getter and setter; GetManagerialReportsResult returns lists of it.
 */
package cn.albeza.community.logic.api.property.data.model;

import cn.albeza.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 管理报告。
 */
public class ManagerialReportsInfo implements Serializable {

	private static final long serialVersionUID = 5850849444471301385L;

	private String id;
	private String title;
	private String content;
	/**
	 * Kept as a string exactly as set; this class does no date parsing.
	 */
	private String time;
	/**
	 * The list field is spelled imglist here, so its accessors are getImglist and setImglist.
	 */
	private List<ImageInfo> imglist;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public List<ImageInfo> getImglist() {
		return imglist;
	}

	public void setImglist(List<ImageInfo> imglist) {
		this.imglist = imglist;
	}

}
