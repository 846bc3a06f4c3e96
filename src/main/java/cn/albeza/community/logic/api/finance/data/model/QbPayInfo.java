package cn.albeza.community.logic.api.finance.data.model;

import java.io.Serializable;

/**
 * <p>
 * 钱包支付信息
 * </p>
 */
public class QbPayInfo implements Serializable {

	/**
	 * Fixed serial version; changing it breaks reading copies serialized earlier.
	 */
	private static final long serialVersionUID = -8840462678781377043L;

	/**
	 * 用户ID
	 */
	private String memberId;

	/**
	 * 订单号
	 */
	private String tn;

	/**
	 * 支付金额
	 */
	private double payMoney;

	/**
	 * 支付密码
	 */
	private String payPwd;

	/**
	 * @return the memberId
	 */
	public String getMemberId() {
		return memberId;
	}

	/**
	 * @return the payMoney
	 */
	public double getPayMoney() {
		return payMoney;
	}

	/**
	 * @return the payPwd
	 */
	public String getPayPwd() {
		return payPwd;
	}

	/**
	 * @return the tn
	 */
	public String getTn() {
		return tn;
	}

	/**
	 * @param memberId
	 *            the memberId to set
	 */
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	/**
	 * @param payMoney
	 *            the payMoney to set
	 */
	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}

	/**
	 * @param payPwd
	 *            the payPwd to set
	 */
	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}

	/**
	 * @param tn
	 *            the tn to set
	 */
	public void setTn(String tn) {
		this.tn = tn;
	}

	@Override
	public String toString() {
		// Logs memberId, payMoney under the label parMoney, and tn, so text matching on the log
		// must use parMoney; payPwd is not printed.
		return new StringBuffer().append("QbPayInfo[")
				.append("memberId=" + memberId)
				.append(", parMoney=" + payMoney).append(", tn=" + tn)
				.append("]").toString();
	}
}
