/*
 * Serializable record of one user comment on goods: the commenter's id, name and avatar image,
 * attached images, comment text, time and star score. Plain getters and setters hold the state,
 * and toString renders a subset of it for logging.
 */
package cn.albeza.community.logic.api.life.data.model;

import cn.albeza.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class GoodsCommentInfo implements Serializable {
	private static final long serialVersionUID = -6699565237709591770L;
	
	private String userId; // 用户id
	private String name; // 用户名
	private ImageInfo headerImage; // 头像
	private List<ImageInfo> imageInfo; // 图片
	private String commentInfo; // 评论说明
	private String commentTime; // 评论时间
	/**
	 * Star score is a float, so fractional scores such as 4.5 are kept; it is 0 when never set.
	 */
	private float startNumber; // 评星分数
	
	public GoodsCommentInfo() {
	}

	public String getCommentInfo() {
		return commentInfo;
	}

	public String getCommentTime() {
		return commentTime;
	}

	/**
	 * Returns the headerImage field; because the accessor pair is named
	 * getHeaderimge/setHeaderimge, JavaBeans introspection sees the property as headerimge rather
	 * than headerImage.
	 */
	public ImageInfo getHeaderimge() {
		return headerImage;
	}

	public List<ImageInfo> getImageInfo() {
		return imageInfo;
	}

	public String getName() {
		return name;
	}

	public float getStartNumber() {
		return startNumber;
	}

	public String getUserId() {
		return userId;
	}
	
	public void setCommentInfo(String commentInfo) {
		this.commentInfo = commentInfo;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public void setHeaderimge(ImageInfo headerimge) {
		this.headerImage = headerimge;
	}

	public void setImageInfo(List<ImageInfo> imageInfo) {
		this.imageInfo = imageInfo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStartNumber(float startNumber) {
		this.startNumber = startNumber;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// The output leaves out name and commentTime; null fields print as null.
		StringBuffer sb = new StringBuffer();
		sb.append("GoodsCommentInfo[");
		sb.append("userId=" + userId);
		sb.append(", headerimge=" + headerImage);
		sb.append(", imageInfo=" + imageInfo);
		sb.append(", commentInfo=" + commentInfo);
		sb.append(", startNumber=" + startNumber);
		sb.append(", imageInfo=" + imageInfo);
		sb.append("]");
		return sb.toString();
	}
}
