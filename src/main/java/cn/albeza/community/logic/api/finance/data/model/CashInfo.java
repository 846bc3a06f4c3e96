package cn.albeza.community.logic.api.finance.data.model;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.model.ImageInfo;

import java.io.Serializable;

/**
 * <p>
 * 提现信息
 * </p>
 */
public class CashInfo implements Serializable {

	/**
	 * Fixed serial version, so changing it makes copies serialized earlier unreadable by this
	 * class.
	 */
	private static final long serialVersionUID = -8840462518781377043L;

	/**
	 * 提现ID
	 */
	private String id;

	/**
	 * 用户
	 */
	private String memberId;

	/**
	 * 图片信息
	 */
	private ImageInfo imageInfo;

	/**
	 * 姓名
	 */
	private String name;
	/**
	 * 月份
	 */
	private String month;

	/**
	 * 短信验证码
	 */
	private String smsCode;

	/**
	 * 提交日期
	 */
	private String dateTime;

	/**
	 * 身份证
	 */
	private String idCardNum;

	/**
	 * 手机号
	 */
	private String phoneNum;

	/**
	 * 支付密码
	 */
	private String payPass;

	/**
	 * 提现面值
	 */
	private double parValue;

	/**
	 * 交易类型
	 */
	private GlobalEnums.WalletTradeType tradeType;
	
	/**
	 * Frozen flag; it defaults to false and is not part of toString.
	 */
	private boolean freeze;

	/**
	 * @return the dateTime
	 */
	public String getDateTime() {
		return dateTime;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the idCardNum
	 */
	public String getIdCardNum() {
		return idCardNum;
	}

	/**
	 * @return the imageInfo
	 */
	public ImageInfo getImageInfo() {
		return imageInfo;
	}

	/**
	 * @return the memberId
	 */
	public String getMemberId() {
		return memberId;
	}

	/**
	 * Month has no Javadoc like the other getters and is left out of toString.
	 */
	public String getMonth() {
		return month;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the parValue
	 */
	public double getParValue() {
		return parValue;
	}

	/**
	 * @return the payPass
	 */
	public String getPayPass() {
		return payPass;
	}

	/**
	 * @return the phoneNum
	 */
	public String getPhoneNum() {
		return phoneNum;
	}

	/**
	 * @return the smsCode
	 */
	public String getSmsCode() {
		return smsCode;
	}

	/**
	 * @return the tradeType
	 */
	public GlobalEnums.WalletTradeType getTradeType() {
		return tradeType;
	}

	public boolean isFreeze() {
		return freeze;
	}

	/**
	 * @param dateTime
	 *            the dateTime to set
	 */
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setFreeze(boolean freeze) {
		this.freeze = freeze;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param idCardNum
	 *            the idCardNum to set
	 */
	public void setIdCardNum(String idCardNum) {
		this.idCardNum = idCardNum;
	}

	/**
	 * @param imageInfo
	 *            the imageInfo to set
	 */
	public void setImageInfo(ImageInfo imageInfo) {
		this.imageInfo = imageInfo;
	}

	/**
	 * @param memberId
	 *            the memberId to set
	 */
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param parValue
	 *            the parValue to set
	 */
	public void setParValue(double parValue) {
		this.parValue = parValue;
	}

	/**
	 * @param payPass
	 *            the payPass to set
	 */
	public void setPayPass(String payPass) {
		this.payPass = payPass;
	}

	/**
	 * @param phoneNum
	 *            the phoneNum to set
	 */
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	/**
	 * @param smsCode
	 *            the smsCode to set
	 */
	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	/**
	 * @param tradeType
	 *            the tradeType to set
	 */
	public void setTradeType(GlobalEnums.WalletTradeType tradeType) {
		this.tradeType = tradeType;
	}

	@Override
	public String toString() {
		// Lists the fields in declaration order but skips month and freeze; null references print
		// as "null" and parValue prints as a double, for example 100.0.
		return new StringBuffer().append("CashInfo[")
				.append("id=" + id)
				.append(", memberId=" + memberId)
				.append(", imageInfo=" + imageInfo)
				.append(", name=" + name)
				.append(", smsCode=" + smsCode)
				.append(", dateTime=" + dateTime)
				.append(", idCardNum=" + idCardNum)
				.append(", phoneNum=" + phoneNum)
				.append(", payPass=" + payPass)
				.append(", parValue=" + parValue)
				.append(", tradeType=" + tradeType).append("]").toString();
	}
}
