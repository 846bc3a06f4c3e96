/*
 * Serializable image reference that can point at a cloud image (id, thumbnail url, full url), a
 * local file or an app resource id. The constructors fill only the cloud urls; everything else is
 * set later through setters.
 */
package cn.albeza.community.logic.model;

import java.io.File;
import java.io.Serializable;

/** 图片信息：云端图片的id和缩略图地址，或本地文件/资源图 */
public class ImageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cloudId;
	private String cloudThumbnailUrl;
	private String cloudUrl;
	private File localFile;
	/**
	 * Stays 0, the int default, when no resource was set.
	 */
	private int resID;
	/** 本地图片的Bitmap等，不随对象序列化 */
	private transient Object obj;

	public ImageInfo() {
	}

	/**
	 * Sets the thumbnail url alone; cloudUrl stays null.
	 */
	public ImageInfo(String cloudThumbnailUrl) {
		this.cloudThumbnailUrl = cloudThumbnailUrl;
	}

	public ImageInfo(String cloudThumbnailUrl, String cloudUrl) {
		this.cloudThumbnailUrl = cloudThumbnailUrl;
		this.cloudUrl = cloudUrl;
	}

	public String getCloudId() {
		return cloudId;
	}

	public void setCloudId(String cloudId) {
		this.cloudId = cloudId;
	}

	public String getCloudThumbnailUrl() {
		return cloudThumbnailUrl;
	}

	public void setCloudThumbnailUrl(String cloudThumbnailUrl) {
		this.cloudThumbnailUrl = cloudThumbnailUrl;
	}

	public File getLocalFile() {
		return localFile;
	}

	public void setLocalFile(File localFile) {
		this.localFile = localFile;
	}

	public int getResID() {
		return resID;
	}

	public void setResID(int resID) {
		this.resID = resID;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
