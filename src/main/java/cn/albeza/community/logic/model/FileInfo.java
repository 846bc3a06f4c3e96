/*
 * Serializable record of a file being transferred: the local file, a business type string, its
 * cloud id and url, a transfer status and a free attached object, all stored as given.
 */
package cn.albeza.community.logic.model;

import java.io.File;
import java.io.Serializable;

/** 上传/下载的文件信息 */
public class FileInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private File file;
	private String businessType;
	private String cloudId;
	private String cloudUrl;
	/**
	 * Starts at NONE, so a new record reads as not yet transferred until SUCCESS or ERROR is set.
	 */
	private FileStatus uploadStatus = FileStatus.NONE;
	/**
	 * Transient: skipped by serialization, so it comes back null after a round trip.
	 */
	private transient Object obj;

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getCloudId() {
		return cloudId;
	}

	public void setCloudId(String cloudId) {
		this.cloudId = cloudId;
	}

	public String getCloudUrl() {
		return cloudUrl;
	}

	public FileStatus getUploadStatus() {
		return uploadStatus;
	}

	public void setUploadStatus(FileStatus uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	/** 传输状态 */
	public enum FileStatus {
		NONE, SUCCESS, ERROR
	}
}
