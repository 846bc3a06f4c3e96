/*
 * Describes one delivery group inside a merchant order: the address, a distribution-type flag, the
 * recipient's name and mobile number, and the list of OIDTOInfo items sent together.
 */
package cn.albeza.community.logic.api.life.data.model.order;

import java.io.Serializable;
import java.util.List;

public class OSDTOInfo implements Serializable{

	private static final long serialVersionUID = -719573170826604337L;
	
	//配送地址 
	private String addressDetail;
	//配送方式标识
	private String distributeType;
	//用户名称
	private String userName;
	//用户手机号码
	private String mobPhoneNum;
	//商品信息
	private List<OIDTOInfo> oiDTOs;
	
	public String getAddressDetail() {
		return addressDetail;
	}
	public String getDistributeType() {
		return distributeType;
	}
	
	public String getMobPhoneNum() {
		return mobPhoneNum;
	}
	
	/**
	 * Returns the stored item list itself, which is null until setOiDTOs is called.
	 */
	public List<OIDTOInfo> getOiDTOs() {
		return oiDTOs;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}
	
	public void setDistributeType(String distributeType) {
		this.distributeType = distributeType;
	}
	
	public void setMobPhoneNum(String mobPhoneNum) {
		this.mobPhoneNum = mobPhoneNum;
	}
	
	public void setOiDTOs(List<OIDTOInfo> oiDTOs) {
		this.oiDTOs = oiDTOs;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
