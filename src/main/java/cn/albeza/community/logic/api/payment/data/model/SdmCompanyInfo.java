/*
 * Serializable record for one supplier entry: a supplier type held as a string, the cityId and
 * comminityId it is tied to, and the supplier's id and name. The accessors only store and return
 * values, with no validation. toString builds a one-line debug text of all five fields.
 */
package cn.albeza.community.logic.api.payment.data.model;

import java.io.Serializable;

public class SdmCompanyInfo implements Serializable
{
	private static final long serialVersionUID = 6198404839356810273L;
	
	/**智慧城市服务器供应商类型*/
	private String sdmType;
	private String cityId;
	private String comminityId;
	/**供应商id*/
	private String sdmCompanyId;
	/**供应商名*/
	private String sdmCompanyName;
	public String getCityId() {
		return cityId;
	}
	public String getComminityId() {
		return comminityId;
	}
	public String getSdmCompanyId() {
		return sdmCompanyId;
	}
	public String getSdmCompanyName() {
		return sdmCompanyName;
	}
	public String getSdmType() {
		return sdmType;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public void setComminityId(String comminityId) {
		this.comminityId = comminityId;
	}
	public void setSdmCompanyId(String sdmCompanyId) {
		this.sdmCompanyId = sdmCompanyId;
	}
	public void setSdmCompanyName(String sdmCompanyName) {
		this.sdmCompanyName = sdmCompanyName;
	}
	public void setSdmType(String sdmType) {
		this.sdmType = sdmType;
	}
	
	/**
	 * Appends every field as name=value, starting with sdmType, inside SdmCompanyInfo[...]. A null
	 * field prints as the text null through string concatenation.
	 */
	@Override
	public String toString() {

		StringBuffer bf = new StringBuffer();
		bf.append("SdmCompanyInfo[")
		.append("sdmType=" + sdmType)
		.append("cityId=" + cityId)
		.append("comminityId=" + comminityId)
		.append("sdmCompanyId=" + sdmCompanyId)
		.append("sdmCompanyName=" + sdmCompanyName)
		.append("]");


		return bf.toString();
	}
}
