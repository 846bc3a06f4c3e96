/*
 * Holds one appointment record as serializable state. It keeps several ids, status and time
 * strings, store and service details, contact data, a remark and an ImageInfo. Every value, cost
 * and times included, is kept exactly as set with no parsing. The accessors only store and return.
 */
package cn.albeza.community.logic.api.mine.data.model;

import cn.albeza.community.logic.model.ImageInfo;

import java.io.Serializable;

/**
 * 预约信息
 */
public class AppointmentInfo implements Serializable {

	/**
	 * Fixed serial id, so stored instances keep loading while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id and appontId are separate fields with separate accessors, and nothing here ties one to
	 * the other.
	 */
	private String id;
	private String appontId;
	private String appointOrder;
	private String status;
	/**
	 * Time values are Strings kept unparsed, in whatever format the setter received.
	 */
	private String singletime;
	private String storeName;
	private String projectId;
	private String projectName;
	/**
	 * cost is a String, not a number, so the text is stored exactly as set. Callers must parse it
	 * before doing any arithmetic.
	 */
	private String cost;
	private String serviceTime;
	private String serviceAddress;
	private String phoneNumber;
	private String userName;
	private String userId;
	private String reMark;
	private String serverId;
	/**
	 * The setter keeps the reference it is given and the getter returns that same object. Changes
	 * made through either reference are visible here.
	 */
	private ImageInfo imageInfo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppontId() {
		return appontId;
	}

	public void setAppontId(String appontId) {
		this.appontId = appontId;
	}

	public String getAppointOrder() {
		return appointOrder;
	}

	public void setAppointOrder(String appointOrder) {
		this.appointOrder = appointOrder;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSingletime() {
		return singletime;
	}

	public void setSingletime(String singletime) {
		this.singletime = singletime;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	public String getServiceAddress() {
		return serviceAddress;
	}

	public void setServiceAddress(String serviceAddress) {
		this.serviceAddress = serviceAddress;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getReMark() {
		return reMark;
	}

	public void setReMark(String reMark) {
		this.reMark = reMark;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public ImageInfo getImageInfo() {
		return imageInfo;
	}

	public void setImageInfo(ImageInfo imageInfo) {
		this.imageInfo = imageInfo;
	}
}
