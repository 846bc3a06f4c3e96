/*
 * Serializable bean for one notice: id, title, datetime string, content, type, naturetype and an
 * ImageInfo list, all with plain getters and setters; GetNoticeListResult returns lists of it.
 */
package cn.albeza.community.logic.api.property.data.model;

import cn.albeza.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 小区公告。
 */
public class NoticeInfo implements Serializable {

	private static final long serialVersionUID = 1187790214824925701L;

	private String id;
	private String title;
	private String datetime;
	private String content;
	/**
	 * type and naturetype are two separate strings; this class gives neither of them fixed values
	 * or any checks.
	 */
	private String type;
	private String naturetype;
	/**
	 * The field is spelled imageifo, so its accessors are getImageifo and setImageifo.
	 */
	private List<ImageInfo> imageifo;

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

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNaturetype() {
		return naturetype;
	}

	public void setNaturetype(String naturetype) {
		this.naturetype = naturetype;
	}

	public List<ImageInfo> getImageifo() {
		return imageifo;
	}

	public void setImageifo(List<ImageInfo> imageifo) {
		this.imageifo = imageifo;
	}

}
