/*
 * Serializable record of one ticket for a vehicle. It holds the vehicle's plate, identification
 * and engine numbers, and the ticket code, location, reason and time. It also holds the fine and
 * point amounts and the member, neighborhood, supplier and city ids. A canProcess string and a
 * select flag carry per-ticket state. The accessors store and return values unchanged, and
 * toString produces a debug line that covers most of the fields.
 */
package cn.albeza.community.logic.api.payment.data.model;

import java.io.Serializable;

public class TicketOnlineComfirmInfo implements Serializable
{
	private static final long serialVersionUID = 7247755834571892445L;
	/**车辆牌照*/
	private String carnumber;
	/**车辆识别码*/
	private String carcode;
	/**车辆发动机号*/
	private String cardrivenumber;
	/**罚单代码*/
	private String code;
	/**违章归属地*/
	private String archive;
	/**
	 * degree has no doc and is kept as a String, while degreePoundage is a double. toString prints
	 * degree but not degreePoundage.
	 */
	private String degree;	
	/**要交的罚款*/
	private double count;
	/**累计分数*/
	private double degreePoundage;
	/**违章地址*/
	private String location;
	/**具体违法原因*/
	private String reason;
	/**唯一标识*/
	private String secondaryUniqueCode;
	/**违章时间*/
	private String time;
	/**联系电话*/
	private String userPhone;
	
	/**
	 * menberId is left out of toString output, as are userPhone, degreePoundage and select.
	 */
	private String menberId;
	/**车辆所属小区ID*/
	private String xqId;
	/**供应商id*/
	private String comapyanyId;
	
	/**城市ID*/
	private String cityId;
	
	
	/**能否处理*/
	private String canProcess;
	
	/**是否选中*/
	private boolean select = false;
	
	
	public String getArchive() {
		return archive;
	}
	/**
	 * canProcess is a free-form String rather than a boolean. Nothing here restricts its values.
	 */
	public String getCanProcess() {
		return canProcess;
	}
	public String getCarcode() {
		return carcode;
	}
	public String getCardrivenumber() {
		return cardrivenumber;
	}
	public String getCarnumber() {
		return carnumber;
	}
	public String getCityId() {
		return cityId;
	}
	public String getCode() {
		return code;
	}
	public String getComapyanyId() {
		return comapyanyId;
	}
	/**
	 * The fine is a double. When it is printed through toString, a whole amount such as 200
	 * appears as 200.0.
	 */
	public double getCount() {
		return count;
	}
	public String getDegree() {
		return degree;
	}
	public double getDegreePoundage() {
		return degreePoundage;
	}
	public String getLocation() {
		return location;
	}
	public String getMenberId() {
		return menberId;
	}
	public String getReason() {
		return reason;
	}
	public String getSecondaryUniqueCode() {
		return secondaryUniqueCode;
	}
	public String getTime() {
		return time;
	}
	public String getUserPhone() {
		return userPhone;
	}
	public String getXqId() {
		return xqId;
	}
	/**
	 * select starts false on every new instance, so a ticket stays unselected until
	 * setSelect(true) is called.
	 */
	public boolean isSelect() {
		return select;
	}
	public void setArchive(String archive) {
		this.archive = archive;
	}
	public void setCanProcess(String canProcess) {
		this.canProcess = canProcess;
	}
	public void setCarcode(String carcode) {
		this.carcode = carcode;
	}
	public void setCardrivenumber(String cardrivenumber) {
		this.cardrivenumber = cardrivenumber;
	}
	public void setCarnumber(String carnumber) {
		this.carnumber = carnumber;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setComapyanyId(String comapyanyId) {
		this.comapyanyId = comapyanyId;
	}
	public void setCount(double count) {
		this.count = count;
	}
	public void setDegree(String degree) {
		this.degree = degree;
	}
	public void setDegreePoundage(double degreePoundage) {
		this.degreePoundage = degreePoundage;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setMenberId(String menberId) {
		this.menberId = menberId;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setSecondaryUniqueCode(String secondaryUniqueCode) {
		this.secondaryUniqueCode = secondaryUniqueCode;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
	public void setXqId(String xqId) {
		this.xqId = xqId;
	}
	
	/**
	 * The output starts with Object's default class name and hash code from super.toString(), for
	 * example TicketOnlineComfirmInfo@1b6d3586, and then the bracketed list of fields. Null
	 * strings print as null.
	 */
	@Override
	public String toString() {
		
		StringBuffer bf = new StringBuffer();
		bf.append("TicketOnlineComfirmInfo ["
				+ "carnumber = "+carnumber
				+",carcode = "+carcode
				+",cardrivenumber = "+cardrivenumber
				+",code = "+code
				+",archive = "+archive
				+",count = "+count
				+",location = "+location
				+",reason = "+reason
				+",secondaryUniqueCode = "+secondaryUniqueCode
				+",degree = "+degree
				+",time = "+time
				+",comapyanyId = "+comapyanyId
				+",cityId = "+cityId
				+",comapyanyId = "+comapyanyId
				+",xqId = "+xqId
				+",canProcess = "+canProcess
				+"]");
		
		return super.toString()+bf.toString();
	}
}
