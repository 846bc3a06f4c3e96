/*
 * Serializable bean for one rent listing, used as the element type of GetRentHouseResult. It keeps
 * a single header image apart from the full image list, along with a numeric price, two time
 * strings, contact and label text and a city id. It also holds three GlobalEnums values for
 * status, transaction type and a FileType-typed field. Every member is a plain field with a getter
 * and setter, so nothing is checked or derived.
 */
package cn.albeza.community.logic.api.property.data.model;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 小区租房信息。
 */
public class RentHouseInfo implements Serializable {

	private static final long serialVersionUID = 6992075105391873479L;

	private String id;
	private String name;
	/**
	 * A single ImageInfo kept separate from imagelist; setting one does not change the other.
	 */
	private ImageInfo headerImage;
	private String renthousename;
	/**
	 * A double, so 0.1 + 0.2 sums to 0.30000000000000004; round the value before displaying or
	 * comparing it.
	 */
	private double price;
	private String summary;
	private String creTime;
	private String time;
	private String label;
	private String phonemun;
	private GlobalEnums.MarketStatusType status;
	private GlobalEnums.HouseTabType transactionType;
	/**
	 * Typed as GlobalEnums.FileType, so setComplaintType accepts only FileType values.
	 */
	private GlobalEnums.FileType complaintType;
	/**
	 * Spelled cityid here, which gives getCityid and setCityid, unlike the cityId accessors in
	 * ComplainInfo.
	 */
	private String cityid;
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

	public ImageInfo getHeaderImage() {
		return headerImage;
	}

	public void setHeaderImage(ImageInfo headerImage) {
		this.headerImage = headerImage;
	}

	public String getRenthousename() {
		return renthousename;
	}

	public void setRenthousename(String renthousename) {
		this.renthousename = renthousename;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getCreTime() {
		return creTime;
	}

	public void setCreTime(String creTime) {
		this.creTime = creTime;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPhonemun() {
		return phonemun;
	}

	public void setPhonemun(String phonemun) {
		this.phonemun = phonemun;
	}

	public GlobalEnums.MarketStatusType getStatus() {
		return status;
	}

	public void setStatus(GlobalEnums.MarketStatusType status) {
		this.status = status;
	}

	public GlobalEnums.HouseTabType getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(GlobalEnums.HouseTabType transactionType) {
		this.transactionType = transactionType;
	}

	public GlobalEnums.FileType getComplaintType() {
		return complaintType;
	}

	public void setComplaintType(GlobalEnums.FileType complaintType) {
		this.complaintType = complaintType;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public List<ImageInfo> getImagelist() {
		return imagelist;
	}

	public void setImagelist(List<ImageInfo> imagelist) {
		this.imagelist = imagelist;
	}

}
