/*
 * Serializable record describing a topic a member is about to create: where it belongs (property,
 * community, city), who posts it, its type, title, content and images, plus status, activity type,
 * contact phone, price and trade mode. It carries data only, through plain getters and setters,
 * and toString gives a field dump for logging.
 */
package cn.albeza.community.logic.api.neighbor.data.model;

import cn.albeza.community.logic.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 新建话题
 */
public class NewTopicInfo implements Serializable {

	/**
	 * Fixed serialization id, so serialized forms stay compatible only while this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = -3374711990853437554L;
	private String propertyId;		//物业id
	private String biotopeId;		//小区id
	private String memberid;		//会员用户id
	private String type;			//话题类型
	private String title;			//话题标题
	private String content;			//话题内容
	/**
	 * List of ImageInfo for the topic's pictures; it can be null, and the getter returns that same
	 * list reference rather than a copy.
	 */
	private List<ImageInfo> imageInfo;		//图片信息
	private String status;//状态
	private String activitytype;//活动类型
	private String phone;//联系电话
	/**
	 * Price is stored as a String, so no numeric check or rounding happens in this class; callers
	 * decide its format.
	 */
	private String price;//价格
	private String transactionType;//交易方式
	private String cityid;//城市id
	/**
	 * Static accessor for the serialization id; it returns the constant above and reads no
	 * instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getActivitytype() {
		return activitytype;
	}
	public String getBiotopeId() {
		return biotopeId;
	}
	public String getCityid() {
		return cityid;
	}
	public String getContent() {
		return content;
	}
	public List<ImageInfo>  getImageInfo() {
		return imageInfo;
	}
	public String getMemberid() {
		return memberid;
	}
	public String getPhone() {
		return phone;
	}
	public String getPrice() {
		return price;
	}
	public String getPropertyId() {
		return propertyId;
	}
	public String getStatus() {
		return status;
	}
	public String getTitle() {
		return title;
	}
	public String getTransactionType() {
		return transactionType;
	}
	public String getType() {
		return type;
	}
	public void setActivitytype(String activitytype) {
		this.activitytype = activitytype;
	}
	public void setBiotopeId(String biotopeId) {
		this.biotopeId = biotopeId;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setImageInfo(List<ImageInfo>  imageInfo) {
		this.imageInfo = imageInfo;
	}
	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}
	public void setType(String type) {
		this.type = type;
	}
	@Override
	public String toString() {
		StringBuffer toString=new StringBuffer();
		// Every field except status appears in the dump, and null fields print as the text "null"
		// through string concatenation.
		toString.append("NewTopicInfo [").append("propertyId = "+propertyId)
		.append(",biotopeId = "+biotopeId)
		.append(",memberid = "+memberid)
		.append(",Type = "+type)
		.append(",title = "+title)
		.append(",content = "+content)
		.append(",ImageInfo = "+imageInfo)
		.append(", activitytype=" + activitytype)
		.append(", phone=" + phone)
		.append(", price=" + price)
		.append(",transactionType=" + transactionType)
		.append(",cityid=" + cityid)
		.append("]");
		// Object's toString supplies the class name and hash code before the bracketed field list.
		return super.toString() + toString.toString();
	}
	
}
