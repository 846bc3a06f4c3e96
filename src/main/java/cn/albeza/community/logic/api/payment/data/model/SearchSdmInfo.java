/*
 * Serializable set of search criteria: a numeric supplier type, a searchType string, the cityId
 * and comminityId, the user's id and number, and a supplier id. Values are only stored and read
 * back, with no checks. toString renders all seven of them for logging.
 */
package cn.albeza.community.logic.api.payment.data.model;

import java.io.Serializable;

public class SearchSdmInfo implements Serializable
{
	
	private static final long serialVersionUID = -2443898498057736736L;
	
	/**智慧城市服务器供应商类型*/
	private int sdmType;
	
	private String searchType;

	private String cityId;
	private String comminityId;
	private String userId;
	private String userNumber;
	private String sdmCompanyId;
	public String getCityId() {
		return cityId;
	}
	public String getComminityId() {
		return comminityId;
	}
	public String getSdmCompanyId() {
		return sdmCompanyId;
	}
	/**
	 * sdmType is an int here but a String in SdmCompanyInfo, so copying between the two needs an
	 * explicit conversion. When it is never set, it reads as 0.
	 */
	public int getSdmType() {
		return sdmType;
	}
	public String getSearchType() {
		return searchType;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserNumber() {
		return userNumber;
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
	public void setSdmType(int sdmType) {
		this.sdmType = sdmType;
	}
	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserNumber(String userNumber) {
		this.userNumber = userNumber;
	}
	
	
	/**
	 * Prints all seven fields, including the int sdmType, inside SearchSdmInfo[...]. Each call
	 * uses its own local buffer, so no state is shared between calls.
	 */
	@Override
	public String toString() {

		StringBuffer bf = new StringBuffer();
		bf.append("SearchSdmInfo[")
		.append("sdmType=" + sdmType)
		.append("searchType=" + searchType)
		.append("cityId=" + cityId)
		.append("comminityId=" + comminityId)
		.append("userId=" + userId)
		.append("userNumber=" + userNumber)
		.append("sdmCompanyId=" + sdmCompanyId)
		.append("]");


		return bf.toString();
	}
}
