/*
 * Holds one delivery address as plain serializable state: identifiers, recipient contact details,
 * region parts and a default flag. The accessors store and return values unchanged, with no checks
 * or formatting.
 */
package cn.albeza.community.logic.api.mine.data.model;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressInfo implements Serializable {

	/**
	 * Fixed serial id. Changing it stops previously serialized addresses from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	private String addressId;
	private String memberId;
	private String userName;
	private String phoneNumber;
	private String userProvince;
	private String userCommunity;
	private String userDistrict;
	private String userAddress;
	/**
	 * A primitive boolean, so a new address is non-default until setDefault(true) is called.
	 */
	private boolean isDefault;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getUserProvince() {
		return userProvince;
	}

	public void setUserProvince(String userProvince) {
		this.userProvince = userProvince;
	}

	public String getUserCommunity() {
		return userCommunity;
	}

	public void setUserCommunity(String userCommunity) {
		this.userCommunity = userCommunity;
	}

	public String getUserDistrict() {
		return userDistrict;
	}

	public void setUserDistrict(String userDistrict) {
		this.userDistrict = userDistrict;
	}

	public String getUserAddress() {
		return userAddress;
	}

	public void setUserAddress(String userAddress) {
		this.userAddress = userAddress;
	}

	/**
	 * Under JavaBeans naming, isDefault() and setDefault() expose a property called default, not
	 * isDefault. This matters to getter-based serializers and binders.
	 */
	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
