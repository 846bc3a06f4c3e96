/*
 * Serializable bean describing one Xq entry, together with the user's bound floor, unit and room,
 * a permission object and an image list. Apart from its plain getters and setters, it defines
 * equality and hashing on id alone. As a result, hashed collections and equals-based list lookups
 * treat two entries with the same id as one item, whatever their other fields hold.
 * GetCityXqListResult and GetMyXqListResult both carry lists of it.
 */
package cn.albeza.community.logic.api.property.data.model;

import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.logic.model.PermissionInfo;

import java.io.Serializable;
import java.util.List;

/** 小区及用户在该小区绑定的房屋 */
public class NeighborhoodInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String beanId;
	private String comapyanyId;
	private String cityId;
	private String areaid;
	private String communityName;
	private String communityAddress;
	private String communityTel;
	/**
	 * A plain int with no range check; it is 0 until setIsCheck is called.
	 */
	private int isCheck;
	private boolean binded;
	private boolean cooperation;
	private String floorNumber;
	private String unitNumber;
	private String roomNumber;
	private String roomName;
	private String floorName;
	private String unitName;
	private String xqHouse;
	private PermissionInfo permissionInfo;
	private List<ImageInfo> imagelist;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBeanId() {
		return beanId;
	}

	public void setBeanId(String beanId) {
		this.beanId = beanId;
	}

	public String getComapyanyId() {
		return comapyanyId;
	}

	public void setComapyanyId(String comapyanyId) {
		this.comapyanyId = comapyanyId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public String getCommunityAddress() {
		return communityAddress;
	}

	public void setCommunityAddress(String communityAddress) {
		this.communityAddress = communityAddress;
	}

	public void setCommunityTel(String communityTel) {
		this.communityTel = communityTel;
	}

	public int getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(int isCheck) {
		this.isCheck = isCheck;
	}

	public boolean isBinded() {
		return binded;
	}

	public void setBinded(boolean binded) {
		this.binded = binded;
	}

	public void setCooperation(boolean cooperation) {
		this.cooperation = cooperation;
	}

	public String getFloorNumber() {
		return floorNumber;
	}

	public void setFloorNumber(String floorNumber) {
		this.floorNumber = floorNumber;
	}

	public String getUnitNumber() {
		return unitNumber;
	}

	public void setUnitNumber(String unitNumber) {
		this.unitNumber = unitNumber;
	}

	public String getRoomNumber() {
		return roomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getFloorName() {
		return floorName;
	}

	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getXqHouse() {
		return xqHouse;
	}

	public void setXqHouse(String xqHouse) {
		this.xqHouse = xqHouse;
	}

	public PermissionInfo getPermissionInfo() {
		return permissionInfo;
	}

	public void setPermissionInfo(PermissionInfo permissionInfo) {
		this.permissionInfo = permissionInfo;
	}

	public List<ImageInfo> getImagelist() {
		return imagelist;
	}

	public void setImagelist(List<ImageInfo> imagelist) {
		this.imagelist = imagelist;
	}

	/** 同一小区（id相同）即相等，用于过滤已有的小区 */
	@Override
	public boolean equals(Object obj) {
		// The same reference is equal at once, which skips the id comparison.
		if (this == obj) {
			return true;
		}
		// This check also catches null, because null instanceof any type is false; subclasses of
		// NeighborhoodInfo pass it.
		if (!(obj instanceof NeighborhoodInfo)) {
			return false;
		}
		// Null-safe id comparison. Two entries with null ids are equal, and two entries with id
		// "12" are equal even if one is bound to room 301 and the other is unbound.
		return id == null ? ((NeighborhoodInfo) obj).id == null : id.equals(((NeighborhoodInfo) obj).id);
	}

	/**
	 * Derived from id alone, so equal objects share a hash. Changing id with setId while the
	 * object is held in a HashSet or as a HashMap key leaves it in the wrong bucket.
	 */
	@Override
	public int hashCode() {
		// A null id hashes to 0, which matches the case above where two null ids are equal.
		return id == null ? 0 : id.hashCode();
	}
}
