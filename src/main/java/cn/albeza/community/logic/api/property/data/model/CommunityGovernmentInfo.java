/*
 * Serializable bean with an id, title, summary, content and an ImageInfo list, each reached
 * through a plain getter and setter; GetCommunityGovernmentResult returns lists of it.
 */
package cn.albeza.community.logic.api.property.data.model;

import cn.albeza.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 社区政务信息。
 */
public class CommunityGovernmentInfo implements Serializable {

	private static final long serialVersionUID = 4177310041879121349L;

	private String id;
	private String title;
	private String summary;
	private String content;
	/**
	 * Null until setImagelist is called; the setter stores the given list reference itself, so
	 * later changes to that list show here.
	 */
	private List<ImageInfo> imagelist;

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

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<ImageInfo> getImagelist() {
		return imagelist;
	}

	public void setImagelist(List<ImageInfo> imagelist) {
		this.imagelist = imagelist;
	}

}
