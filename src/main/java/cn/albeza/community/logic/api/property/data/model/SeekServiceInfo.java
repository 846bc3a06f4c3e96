/*
 * Serializable bean describing one adviser: id, name, title, summary, workinglife, contenth5,
 * level and phoneNum strings, plus an ImageInfo list, all with plain getters and setters;
 * GetSeekServiceResult returns lists of it.
 */
package cn.albeza.community.logic.api.property.data.model;

import cn.albeza.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 咨询服务的顾问信息。
 */
public class SeekServiceInfo implements Serializable {

	private static final long serialVersionUID = 3983859145928549649L;

	private String id;
	private String name;
	private String title;
	private String summary;
	private String workinglife;
	/**
	 * Stored as given; this class neither builds nor checks its content.
	 */
	private String contenth5;
	/**
	 * A string, not a number, so ordering advisers by it in Java compares text: "10" sorts before
	 * "2".
	 */
	private String level;
	private String phoneNum;
	/**
	 * Holds the list reference passed to setImagelist, or null if that setter was never called.
	 */
	private List<ImageInfo> imagelist;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getWorkinglife() {
		return workinglife;
	}

	public void setWorkinglife(String workinglife) {
		this.workinglife = workinglife;
	}

	public String getContenth5() {
		return contenth5;
	}

	public void setContenth5(String contenth5) {
		this.contenth5 = contenth5;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public List<ImageInfo> getImagelist() {
		return imagelist;
	}

	public void setImagelist(List<ImageInfo> imagelist) {
		this.imagelist = imagelist;
	}

}
