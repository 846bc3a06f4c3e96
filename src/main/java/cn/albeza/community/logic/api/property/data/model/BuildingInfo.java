/*
 * Serializable bean with five string fields (id, hId, pId, houseName and addres), each with a
 * plain getter and setter and null until set; GetXqBuildingListResult returns a list of them.
 */
package cn.albeza.community.logic.api.property.data.model;

import java.io.Serializable;

/**
 * 小区的楼栋、单元或房间。
 */
public class BuildingInfo implements Serializable {

	private static final long serialVersionUID = 922861915709902432L;

	private String id;
	private String hId;
	private String pId;
	private String houseName;
	private String addres;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Accessors keep the field's lower-case first letter, as gethId and sethId, and likewise
	 * getpId and setpId.
	 */
	public String gethId() {
		return hId;
	}

	public void sethId(String hId) {
		this.hId = hId;
	}

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getHouseName() {
		return houseName;
	}

	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}

	public String getAddres() {
		return addres;
	}

	public void setAddres(String addres) {
		this.addres = addres;
	}

}
