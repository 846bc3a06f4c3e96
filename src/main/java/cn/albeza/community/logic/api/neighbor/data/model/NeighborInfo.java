/*
 * Plain serializable record for one neighbourhood topic as shown in a list: author name and photo,
 * topic id, title, label, time, content, flower and comment counts, and attached images. Fields
 * are filled only through the setters, and toString builds a readable dump for logging.
 * NeighborDetailInfo extends this record with comments.
 */
package cn.albeza.community.logic.api.neighbor.data.model;

import cn.albeza.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class NeighborInfo implements Serializable {

	/**
	 * 邻里圈
	 */
	private static final long serialVersionUID = 48956281725505L;

	private String name;// 昵称
	private String userPhoto;//用户头像
	private String topicId;// 话题id
	private String title;// 话题标题
	private String label;// 标签
	/**
	 * Kept as a String, so any date format is whatever the caller stores; nothing here parses it.
	 */
	private String time;// 时间
	private String content;// 话题内容
	/**
	 * An int, so a record whose setter was never called reports 0 flowers rather than null.
	 */
	private int flowers;// 鲜花数量
	private int comments;// 评论数量
	/**
	 * May be null when no images were set; both the getter and toString pass it through unchanged.
	 */
	private List<ImageInfo> photoList;
	public int getComments() {
		return comments;
	}
	public String getContent() {
		return content;
	}
	public int getFlowers() {
		return flowers;
	}
	public String getLabel() {
		return label;
	}
	public String getName() {
		return name;
	}
	public List<ImageInfo>  getPhotoList() {
		return photoList;
	}
	public String getTime() {
		return time;
	}
	public String getTitle() {
		return title;
	}
	public String getTopicId() {
		return topicId;
	}
	

	public String getUserPhoto() {
		return userPhoto;
	}
	public void setComments(int comments) {
		this.comments = comments;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFlowers(int flowers) {
		this.flowers = flowers;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhotoList(List<ImageInfo>  photoList) {
		this.photoList = photoList;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	
	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}
	@Override
	public String toString() {
		StringBuffer toString=new StringBuffer();
		// photoList is printed twice, under the imgInfo and photoList labels, while topicId and
		// userPhoto are not printed at all.
		toString.append("NeighborInfo [").append("name = "+name)
		.append(",imgInfo = "+photoList)
		.append(",label = "+label)
		.append(",title = "+title)
		.append(",time = "+time)
		.append(",content = "+content)
		.append(",flowers = "+flowers)
		.append(",comments = "+comments)
		.append(",photoList = "+photoList)
		.append("]");
		// The class extends Object directly, so super.toString() yields the class name, "@" and
		// the hex hash code ahead of the field dump.
		return super.toString() + toString.toString();
	}
	
}
