/*
 * Serializable holder for a signed-in member's account, profile, wallet and community data, filled
 * by LoginApi from the login reply. It is sent in update requests through its getters.
 */
package cn.albeza.community.logic.api.user.data.model;

import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.model.ImageInfo;

import java.io.Serializable;

public class UserInfo implements Serializable {

	/**
	 * Fixed so that serialized copies stay readable while the class shape is unchanged.
	 */
	private static final long serialVersionUID = -4220431850572769068L;

	private String userId;
	private String account;
	private String phone;
	private String nickName;
	private String userName;
	/**
	 * LoginApi never sets this, so after a login it stays null unless set elsewhere.
	 */
	private String userType;
	/**
	 * Null when the login reply had no header URL.
	 */
	private ImageInfo headImgInfo;

	/**
	 * Taken from the member's "isCardActivate" flag.
	 */
	private boolean openCash;
	private String payPass;
	/**
	 * Filled from the vip card's "integral" value. It stays 0 when the card section is missing.
	 */
	private float flowerCount;
	/**
	 * Filled from the vip card's "tradeMenoy" value. It stays 0 when the card section is missing.
	 */
	private double money;

	/**
	 * Null when the member had no xqId at login. Serialization also requires NeighborhoodInfo and
	 * ImageInfo to be Serializable.
	 */
	private NeighborhoodInfo neighborhoodInfo;

	public String getAccount() {
		return account;
	}

	public float getFlowerCount() {
		return flowerCount;
	}

	public ImageInfo getHeadImgInfo() {
		return headImgInfo;
	}

	public double getMoney() {
		return money;
	}

	public NeighborhoodInfo getNeighborhoodInfo() {
		return neighborhoodInfo;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPayPass() {
		return payPass;
	}

	public String getPhone() {
		return phone;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserType() {
		return userType;
	}

	public boolean isOpenCash() {
		return openCash;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setFlowerCount(float flowerCount) {
		this.flowerCount = flowerCount;
	}

	public void setHeadImgInfo(ImageInfo headImgInfo) {
		this.headImgInfo = headImgInfo;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setNeighborhoodInfo(NeighborhoodInfo neighborhoodInfo) {
		this.neighborhoodInfo = neighborhoodInfo;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOpenCash(boolean openCash) {
		this.openCash = openCash;
	}

	public void setPayPass(String payPass) {
		this.payPass = payPass;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	/**
	 * Shows only userId, account, phone and nickName, after the identity text from
	 * Object.toString. Payment password, money and neighborhood are left out.
	 */
	@Override
	public String toString() {
		StringBuffer sbuff = new StringBuffer();
		sbuff.append("UserInfo [").append("userId = " + userId).append(",account = " + account)
				.append(",phone = " + phone).append(",nickName = " + nickName).append("]");
		return super.toString() + sbuff.toString();
	}

}
