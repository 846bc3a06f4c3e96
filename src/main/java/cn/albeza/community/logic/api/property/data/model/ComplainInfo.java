/*
 * Serializable record used as the element type of both GetMaintenanceResult and
 * GetSuggestListResult. It holds reporter, contact and location strings, the ID, wyID, xqID,
 * cityId and userId keys, a creation time kept as a string, three separate state enums from
 * GlobalEnums and an image list. Every member is a plain field with a getter and setter, so this
 * class validates and derives nothing.
 */
package cn.albeza.community.logic.api.property.data.model;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 投诉、报修或建议信息。
 */
public class ComplainInfo implements Serializable {

	private static final long serialVersionUID = 2886015887170068031L;

	private String ID;
	private String type;
	private String reporter;
	private String phone;
	private String summary;
	private String address;
	private String community;
	/**
	 * Stored exactly as received; this class does no date parsing or formatting.
	 */
	private String createDatetime;
	private String userId;
	private String wyID;
	private String xqID;
	private String cityId;
	/**
	 * The three enum fields bstype, status and suggestStatus are independent: each is set
	 * separately and stays null until its own setter runs.
	 */
	private GlobalEnums.BsServiceStateType bstype;
	private GlobalEnums.ComplainStateType status;
	private GlobalEnums.SuggestStateType suggestStatus;
	/**
	 * Holds the caller's list reference as given, and is null until setImageInfo is called.
	 */
	private List<ImageInfo> imageInfo;

	public String getID() {
		return ID;
	}

	/**
	 * The parameter has the same name as the field, ID, so this.ID is needed to reach the field.
	 */
	public void setID(String ID) {
		this.ID = ID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getReporter() {
		return reporter;
	}

	public void setReporter(String reporter) {
		this.reporter = reporter;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(String createDatetime) {
		this.createDatetime = createDatetime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getWyID() {
		return wyID;
	}

	public void setWyID(String wyID) {
		this.wyID = wyID;
	}

	public String getXqID() {
		return xqID;
	}

	public void setXqID(String xqID) {
		this.xqID = xqID;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public GlobalEnums.BsServiceStateType getBstype() {
		return bstype;
	}

	public void setBstype(GlobalEnums.BsServiceStateType bstype) {
		this.bstype = bstype;
	}

	public GlobalEnums.ComplainStateType getStatus() {
		return status;
	}

	public void setStatus(GlobalEnums.ComplainStateType status) {
		this.status = status;
	}

	public GlobalEnums.SuggestStateType getSuggestStatus() {
		return suggestStatus;
	}

	public void setSuggestStatus(GlobalEnums.SuggestStateType suggestStatus) {
		this.suggestStatus = suggestStatus;
	}

	public List<ImageInfo> getImageInfo() {
		return imageInfo;
	}

	public void setImageInfo(List<ImageInfo> imageInfo) {
		this.imageInfo = imageInfo;
	}

}
