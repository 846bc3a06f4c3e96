/*
 * Serializable bean for one comment: who wrote it, what it is attached to through ownerId, its
 * text, status, type and time. Callers fill it field by field through the setters and read it back
 * through the getters, and no method checks or converts any value. Besides the plain content
 * string it can hold contentEmoji, a separately set SpannableString form of the text, which
 * nothing here derives from content.
 */
package cn.albeza.community.logic.api.common.data.model;

import android.text.SpannableString;

import cn.albeza.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

public class CommentInfo implements Serializable {

	private static final long serialVersionUID = 48956833328175505L;

	/**
	 * 评论的唯一id
	 */
	private String id;
	/**
	 * 被评论内容的ID
	 */
	private String ownerId;
	/**
	 * 评论者的ID
	 */
	private String commentatorId;
	/**
	 * 评论者名称
	 */
	private String commentatorName;
	/**
	 * 评论者头像地址
	 */
	private String commentatorPhoto;
	/**
	 * 评论者头像(多张)的具体数据
	 */
	private List<ImageInfo> imageInfo;
	/**
	 * 状态
	 */
	private String status;
	/**
	 * 评论类型
	 */
	private String type;
	/**
	 * 评论内容
	 */
	private String content;
	/**
	 * 评论内容表情
	 */
	private SpannableString contentEmoji;
	/**
	 * 评论时间
	 */
	private String datetime;

	public String getCommentatorId() {
		return commentatorId;
	}

	public String getCommentatorName() {
		return commentatorName;
	}

	public String getCommentatorPhoto() {
		return commentatorPhoto;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Returns whatever setContentEmoji stored, or null if it was never set; it is never built from
	 * content.
	 */
	public SpannableString getContentEmoji() {
		return contentEmoji;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getId() {
		return id;
	}

	public List<ImageInfo> getImageInfo() {
		return imageInfo;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public void setCommentatorId(String commentatorId) {
		this.commentatorId = commentatorId;
	}

	public void setCommentatorName(String commentatorName) {
		this.commentatorName = commentatorName;
	}

	public void setCommentatorPhoto(String commentatorPhoto) {
		this.commentatorPhoto = commentatorPhoto;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentEmoji(SpannableString contentEmoji) {
		this.contentEmoji = contentEmoji;
	}
	
	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageInfo(List<ImageInfo> imageInfo) {
		this.imageInfo = imageInfo;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Builds a debug string that starts with Object's class-and-hash text, since the superclass is
	 * Object, followed by id, commentator id and name, image list, content and datetime; ownerId,
	 * status, type and contentEmoji are not included.
	 */
	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("CommentInfo [");
		str.append("id = " + id);
		str.append(",commentatorId = " + commentatorId);
		str.append(",commentatorName = " + commentatorName);
		str.append(",commentatorImgInfo = " + imageInfo);
		str.append(",content = " + content);
		str.append(",datetime = " + datetime);
		str.append("]");
		return super.toString() + str.toString();
	}

}
